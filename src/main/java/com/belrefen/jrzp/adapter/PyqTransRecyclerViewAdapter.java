/*
 * Lists the forward records of one post, one row per record. onCreateViewHolder inflates
 * pyq_rv_trans and caches its five views, and onBindViewHolder loads the avatar with Picasso and
 * writes the name, date, department and forward count. Row data comes only from the list passed to
 * the two-argument constructor.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.PyqTransBeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * PyqTransRecyclerViewAdapter
 *
 * @描述 RecyclerView的自定义适配器
 */
public class PyqTransRecyclerViewAdapter extends RecyclerView.Adapter<PyqTransRecyclerViewAdapter.ViewHolder> {
    //获取上下文
    private Context mContext;
    //声明数据列表
    private List<PyqTransBeansNewCpa> listData;
    //获取系统service并起名inflater
    private LayoutInflater inflater;

    /**
     * 默认构造函数
     */
    public PyqTransRecyclerViewAdapter() {
    }

    /**
     * 初始化数据
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public PyqTransRecyclerViewAdapter(Context context, List<PyqTransBeansNewCpa> listData) {
        // The list is held by reference, and the inflater is built once from the context for all
        // rows.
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
        View view = inflater.inflate(R.layout.pyq_rv_trans, parent, false);
        //建立VH并关联视图
        ViewHolder viewHolder = new ViewHolder(view);
        // The avatar view is found by the id riv_person_head and stored in the field ivPic.
        viewHolder.ivPic = view.findViewById(R.id.riv_person_head);
        viewHolder.tvName = view.findViewById(R.id.tv_person_name);
        viewHolder.tvDate = view.findViewById(R.id.tv_date);
        viewHolder.tvCount = view.findViewById(R.id.tv_count);
        viewHolder.tvDepart = view.findViewById(R.id.tv_depart);
        return viewHolder;
    }

    /**
     * 赋值
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The placeholder covers both loading and failure, fit() scales to the view's size, and
        // the context tag lets the screen's requests be paused or cancelled as a group.
        Picasso.get().load(listData.get(position).getAvatar())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(holder.ivPic);
        holder.tvName.setText(listData.get(position).getName());
        // The creation time is shown as given, with no formatting.
        holder.tvDate.setText(listData.get(position).getCreateTime());
        holder.tvDepart.setText(listData.get(position).getDepartment());
        // The count string is placed between "已转发" and "次". For example, a count of "3" shows
        // "已转发3次".
        holder.tvCount.setText("已转发" + listData.get(position).getCount() + "次");
    }

    /**
     * 得到项目个数
     */
    @Override
    public int getItemCount() {
        // The number of rows equals the size of the shared list at the time RecyclerView asks.
        return listData.size();
    }

    /**
     * 建立ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are filled once in onCreateViewHolder, so binding only sets their content.
         */
        RoundedImageView ivPic;
        TextView tvName;
        TextView tvDate;
        TextView tvDepart;
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
