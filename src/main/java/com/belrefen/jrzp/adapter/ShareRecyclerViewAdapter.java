/*
 * Lists QABeansNewCpa items as plain rows showing a title and the publish date string from
 * getPubdate. The constructor's list is kept by reference and read on every bind and count, so
 * changes to it show only after an adapter notification. The rows have no click handling.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.QABeansNewCpa;

import java.util.List;

public class ShareRecyclerViewAdapter extends RecyclerView.Adapter<ShareRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Leaves the context, inflater and list unassigned; only the two-argument constructor sets all
     * three.
     */
    public ShareRecyclerViewAdapter(){

    }

    private List<QABeansNewCpa> listData;

    public ShareRecyclerViewAdapter(Context context, List<QABeansNewCpa> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_share, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvTitle = view.findViewById(R.id.tv_title);
        holder.tvDate = view.findViewById(R.id.tv_time);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvTitle.setText(listData.get(position).getTitle());
        // The bean's date string is shown exactly as stored, with no parsing or formatting in this
        // adapter.
        holder.tvDate.setText(listData.get(position).getPubdate());

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        TextView tvTitle,tvDate;
    }

}
