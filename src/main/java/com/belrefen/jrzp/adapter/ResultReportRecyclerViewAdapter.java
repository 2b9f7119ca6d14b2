/*
 * Shows ResultReportBeansNewCpa entries as numbered circles coloured by each entry's state. State
 * "1" uses the chengjidanright text and background colours, and any other state uses the
 * chengjidanerror pair. Each label is the entry's 1-based position in the list.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.ResultReportBeansNewCpa;
import com.belrefen.jrzp.view.CircleTextView;

import java.util.List;

public class ResultReportRecyclerViewAdapter extends RecyclerView.Adapter<ResultReportRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ResultReportBeansNewCpa> listData;

    public ResultReportRecyclerViewAdapter(Context context, List<ResultReportBeansNewCpa> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;
    }

    @NonNull
    @Override
    public ResultReportRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_datika, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.textView = view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set text and background colours, so a recycled circle never keeps the
        // previous entry's colours. The state is compared by calling equals on it, so each entry
        // needs a non-null state.
        if (listData.get(position).getState().equals("1")) {
            holder.textView.setMyTextColor(mContext.getResources().getColor(R.color.chengjidanright));
            holder.textView.setBackColor(mContext.getResources().getColor(R.color.chengjidanrightbg));
        } else {
            holder.textView.setMyTextColor(mContext.getResources().getColor(R.color.chengjidanerror));
            holder.textView.setBackColor(mContext.getResources().getColor(R.color.chengjidanerrorbg));
        }
        // Position 0 shows "1" and position 9 shows "10". The number comes from the entry's place
        // in the list, not from any field of the entry.
        holder.textView.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        CircleTextView textView;
    }

}
