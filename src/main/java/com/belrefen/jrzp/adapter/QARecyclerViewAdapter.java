/*
 * Shows a list of question-and-answer entries, each row having a picture, a title and a
 * publication date. onCreateViewHolder inflates rv_item_qa and caches the three views, and
 * onBindViewHolder fills them from the entry at that position. The rows reflect whatever list was
 * passed to the two-argument constructor.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.QABeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * QARecyclerViewAdapter
 *
 * @描述 RecyclerView的自定义适配器
 */
public class QARecyclerViewAdapter extends RecyclerView.Adapter<QARecyclerViewAdapter.ViewHolder> {
    //获取上下文
    private Context mContext;
    //声明数据列表
    private List<QABeansNewCpa> listData;
    //获取系统service并起名inflater
    private LayoutInflater inflater;

    /**
     * 默认构造函数
     */
    public QARecyclerViewAdapter() {
    }

    /**
     * 初始化数据
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public QARecyclerViewAdapter(Context context, List<QABeansNewCpa> listData) {
        // The list is kept by reference, so changes made by the caller show up after the adapter
        // is notified.
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    /**
     * 对RecyclerView进行初始化，将自定义的ViewHolder实例传入其中
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取布局
        View view = inflater.inflate(R.layout.rv_item_qa, parent, false);
        //建立VH并关联视图
        ViewHolder viewHolder = new ViewHolder(view);
        // The date field is bound to the view with id tv_time.
        viewHolder.ivPic = view.findViewById(R.id.iv_img);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvDate = view.findViewById(R.id.tv_time);
        return viewHolder;
    }

    /**
     * 赋值
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The entry's lit pic is loaded with a placeholder during loading and on error. fit()
        // scales it to the view, and the context tag groups the requests for pausing or
        // cancelling.
        Picasso.get().load(listData.get(position).getLitPic())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(holder.ivPic);
        holder.tvTitle.setText(listData.get(position).getTitle());
        // The publication date string is shown unchanged.
        holder.tvDate.setText(listData.get(position).getPubdate());
    }

    /**
     * 得到项目个数
     */
    @Override
    public int getItemCount() {
        // The row count is the current size of the list.
        return listData.size();
    }

    /**
     * 建立ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are set once in onCreateViewHolder and reused on every bind of a recycled
         * row.
         */
        RoundedImageView ivPic;
        TextView tvTitle;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
