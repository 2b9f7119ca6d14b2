/*
 * Fills the answer-card grid with one numbered circle per question. It highlights a circle in the
 * main colour when its state is "1" and shows grey on a light background otherwise. The number
 * shown is the bean's zero-based index plus one.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.AnswerCardBeansNewCpa;
import com.belrefen.jrzp.view.CircleTextView;

import java.util.List;

public class AnswerCardRecyclerViewAdapter extends RecyclerView.Adapter<AnswerCardRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<AnswerCardBeansNewCpa> listData;

    /**
     * Keeps the caller's list itself; the grid shows its changes after a notify call.
     */
    public AnswerCardRecyclerViewAdapter(Context mContext, List<AnswerCardBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;

    }
    class ViewHolder extends RecyclerView.ViewHolder{
        CircleTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_datika,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textView = view.findViewById(R.id.tv_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the exact string "0"… rather, only "1" counts as highlighted; any other value gets
        // the grey style, and a null state throws. Both branches set both colours, because a
        // recycled circle may still carry the other style.
        if (listData.get(position).getState().equals("1")){
            holder.textView.setMyTextColor(mContext.getResources().getColor(R.color.white100));
            holder.textView.setBackColor(mContext.getResources().getColor(R.color.mainColor));
        }else{
            holder.textView.setMyTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.textView.setBackColor(mContext.getResources().getColor(R.color.eeeeee));
        }
        //添加数字
        holder.textView.setText(String.valueOf(Integer.valueOf(listData.get(position).getIndex())+1));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
