/*
 * Shows a list of kinds as one text label per row. onCreateViewHolder inflates rv_item_qz_kind and
 * caches its name view, and onBindViewHolder writes the name of the kind at that position.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.QzKindBeansNewCpa;

import java.util.List;

/**
 * QzKindRecyclerViewAdapter
 */
public class QzKindRecyclerViewAdapter extends RecyclerView.Adapter<QzKindRecyclerViewAdapter.ViewHolder> {
    //获取上下文
    private Context mContext;
    //声明数据列表
    private List<QzKindBeansNewCpa> listData;
    //获取系统service并起名inflater
    private LayoutInflater inflater;

    /**
     * 初始化数据
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public QzKindRecyclerViewAdapter(Context context, List<QzKindBeansNewCpa> listData) {
        // The list is kept by reference, and the inflater is created once from the context.
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = inflater.inflate(R.layout.rv_item_qz_kind, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textView = view.findViewById(R.id.tv_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is shown, and the bean's other data is not used by this adapter.
        holder.textView.setText(listData.get(position).getName());


    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the shared list.
        return listData.size();
    }

    /**
     * 建立ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once in onCreateViewHolder to the view with id tv_name.
         */
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
