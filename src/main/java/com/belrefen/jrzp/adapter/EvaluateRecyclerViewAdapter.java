/*
 * Shows a list of EvaluateBeansNewCpa courses as rv_item_evaluate rows in a RecyclerView, with a
 * name, a lesson count and an evaluate label chosen from the record's status. onCreateViewHolder
 * inflates the row and caches its three TextViews; onBindViewHolder fills them from the list given
 * to the constructor, whose size getItemCount reports.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.EvaluateBeansNewCpa;

import java.util.List;

public class EvaluateRecyclerViewAdapter extends RecyclerView.Adapter<EvaluateRecyclerViewAdapter.ViewHolder> {

    public static final String TAG = EvaluateRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<EvaluateBeansNewCpa> listData;

    public EvaluateRecyclerViewAdapter(Context mContext, List<EvaluateBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.rv_item_evaluate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tvNum = (TextView) view.findViewById(R.id.tv_num);
        viewHolder.tvEvaluate = (TextView) view.findViewById(R.id.tv_evaluate);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(this.listData.get(position).getName());
        // The class number is wrapped in a Chinese phrase, so a value of 12 is shown as "共计12课时",
        // twelve lessons in total.
        holder.tvNum.setText("共计" + this.listData.get(position).getClass_number() + "课时");

        // Status "2" shows an evaluate-course label on order_pay_rid32_bg and status "4" shows an
        // already-evaluated label on order_pay_rid32_bg1; the status is compared with equals on
        // the returned value, so getStatus() has to return a non-null string.
        if (this.listData.get(position).getStatus().equals("2")) {
            holder.tvEvaluate.setText("评价课程");
            holder.tvEvaluate.setBackgroundResource(R.drawable.order_pay_rid32_bg);
        } else if (this.listData.get(position).getStatus().equals("4")) {
            holder.tvEvaluate.setText("已评价");
            holder.tvEvaluate.setBackgroundResource(R.drawable.order_pay_rid32_bg1);
        } else {
            // A recycled holder drops the label and background of the row it showed before.
            holder.tvEvaluate.setText("");
            holder.tvEvaluate.setBackgroundResource(0);
        }

    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvNum, tvEvaluate;

        public ViewHolder(View view) {
            super(view);
        }

    }
}
