/*
 * Binds course beans to catalogue rows showing a cover image, name, introduction, learner count
 * and price. No click handling is set here, so a list that opens courses must handle taps
 * elsewhere.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.ClassMain1BeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
* 全部课程适配器
* */
public class ClassAllRecyclerViewAdapter extends RecyclerView.Adapter<ClassAllRecyclerViewAdapter.ViewHolder> {
    public static final String TAG = ClassAllRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<ClassMain1BeansNewCpa> listData;

    /**
     * Stores the caller's list reference, so changes to it appear after the caller sends a notify
     * call.
     */
    public ClassAllRecyclerViewAdapter(Context mContext, List<ClassMain1BeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;

    }
    class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView ivPic;
        TextView tvTitle;
        TextView tvDes;
        TextView tvNum;
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.class_all_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivPic = view.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvDes = view.findViewById(R.id.tv_des);
        viewHolder.tvNum = view.findViewById(R.id.tv_num);
        viewHolder.tvPrice = view.findViewById(R.id.tv_price);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The placeholder covers both loading and failed loads. Tagging with the context lets
        // every load from this screen be paused or cancelled together.
        Picasso.get()
                .load(listData.get(position).getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(holder.ivPic);
        holder.tvTitle.setText(listData.get(position).getName());
        holder.tvDes.setText(listData.get(position).getIntro());
        // Example: number "120" shows "120人学过"; a null number shows "null人学过".
        holder.tvNum.setText(listData.get(position).getNumber()+"人学过");
        // The price is shown exactly as given after the currency sign, so "99.00" becomes "¥99.00"
        // and no rounding or formatting happens.
        holder.tvPrice.setText("¥"+listData.get(position).getPrice());

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
