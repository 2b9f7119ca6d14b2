/*
 * Shows subject names as rows in a pop-up list. Rows whose item is flagged as clicked are
 * highlighted, and every row but the last has a divider under it. Rows have no click handling.
 * Selection comes only from each item's clicked flag, so a new selection shows only after the
 * items change and the rows are rebound.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.SubjectBeansNewCpa;

import java.util.List;

public class PopRecyclerViewAdapter extends RecyclerView.Adapter<PopRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SubjectBeansNewCpa> listData;

    /**
     * Leaves the context, inflater and list null.
     */
    public PopRecyclerViewAdapter() {
    }

    public PopRecyclerViewAdapter(Context context, List<SubjectBeansNewCpa> list) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = list;

    }

    @Override
    public PopRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = inflater.inflate(R.layout.pop_recyclerview_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemview);
        viewHolder.tvTitle = (TextView) itemview.findViewById(R.id.tv_subject);
        viewHolder.vLine = itemview.findViewById(R.id.view_line);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set a colour because holders are recycled and would otherwise keep an
        // earlier row's highlight.
        if (listData.get(position).isClicked()) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black333333));
        }
        holder.tvTitle.setText(listData.get(position).getName());
        // With 3 items, position 2 gives 3 == 3 and hides the divider. INVISIBLE still takes up
        // space, so the last row keeps the same height as the others.
        if (position+1==listData.size()){
            holder.vLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in, which the adapter does not copy.
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
