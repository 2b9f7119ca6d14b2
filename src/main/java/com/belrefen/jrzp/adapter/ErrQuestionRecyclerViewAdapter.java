/*
 * Feeds a RecyclerView from a list of ErrorQuestionBeansNewCpa records, one rv_item_tiku_cuoti row
 * per record, showing its content, update time and points name. onCreateViewHolder inflates a row
 * and caches its three TextViews in the holder, onBindViewHolder fills them for one position, and
 * getItemCount reports the list size, so the list passed to the constructor is kept by reference
 * and read on every bind.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.ErrorQuestionBeansNewCpa;

import java.util.List;

public class ErrQuestionRecyclerViewAdapter extends RecyclerView.Adapter<ErrQuestionRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ErrorQuestionBeansNewCpa> listData;

    public ErrQuestionRecyclerViewAdapter() {
        super();
    }

    public ErrQuestionRecyclerViewAdapter(Context mContext, List<ErrorQuestionBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while the
        // parent still lets the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.rv_item_tiku_cuoti, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvCount = view.findViewById(R.id.tv_count);
        viewHolder.tvSign = view.findViewById(R.id.tv_sign);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(this.listData.get(position).getContent());
        holder.tvCount.setText(this.listData.get(position).getUpdate_time());
        // An empty points name hides the sign with INVISIBLE, which keeps its space in the row;
        // both branches set visibility, so a recycled holder does not carry over its previous
        // row's visibility.
        if (this.listData.get(position).getPointsName().isEmpty()) {
            holder.tvSign.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSign.setVisibility(View.VISIBLE);
            holder.tvSign.setText(this.listData.get(position).getPointsName());
        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvCount, tvSign;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
