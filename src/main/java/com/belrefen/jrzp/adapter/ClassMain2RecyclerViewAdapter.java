/*
 * Binds a list of course beans to rows of the class_main_item2 layout, each showing a cover
 * picture, title, intro text and a count. onCreateViewHolder finds the row's views once and stores
 * them in the holder. onBindViewHolder fills them from the bean at the given position and sets a
 * tap listener that opens NewClassDetailActivityCopy with the bean's id as goodsId. The caller's
 * list and context come from the only constructor.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.beans.ClassMain1BeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassMain2RecyclerViewAdapter
        extends RecyclerView.Adapter<ClassMain2RecyclerViewAdapter.ViewHolder> {

    public static final String TAG = ClassMain2RecyclerViewAdapter.class.getSimpleName();

    /**
     * Kept by reference from the constructor, so the caller's later changes need a notify call
     * before rows update.
     */
    private List<ClassMain1BeansNewCpa> listData;

    private LayoutInflater inflater;

    private Context mContext;

    public ClassMain2RecyclerViewAdapter(Context c, List<ClassMain1BeansNewCpa> listData) {
        this.mContext = c;
        inflater = LayoutInflater.from(c);
        this.listData = listData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row; the parent is passed only
        // so layout params resolve.
        View view = inflater.inflate(R.layout.class_main_item2, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivPic = view.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvDes = view.findViewById(R.id.tv_des);
        viewHolder.tvNum = view.findViewById(R.id.tv_num);
        viewHolder.linAll = view.findViewById(R.id.lin_all);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Shows the placeholder while loading and after a failure. fit() waits for the view to be
        // measured, and requests are grouped under the mContext tag.
        Picasso.get()
                .load(listData.get(i).getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(viewHolder.ivPic);

        viewHolder.tvTitle.setText(listData.get(i).getName());
        viewHolder.tvDes.setText(listData.get(i).getIntro());
        viewHolder.tvNum.setText(listData.get(i).getNumber());

        // The bean is read at position i when the tap happens. The intent has no
        // FLAG_ACTIVITY_NEW_TASK, so mContext needs to be an Activity context.
        viewHolder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                intent.putExtra("goodsId", listData.get(i).getId());
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Holds the views found in onCreateViewHolder. As a non-static inner class, each holder keeps
     * a reference to the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivPic;
        TextView tvTitle;
        TextView tvDes;
        TextView tvNum;
        LinearLayout linAll;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
