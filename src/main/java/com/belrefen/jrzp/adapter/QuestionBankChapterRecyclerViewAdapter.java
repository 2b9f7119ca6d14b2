/*
 * Shows the question-bank chapters with their progress. onCreateViewHolder inflates
 * rv_item_chapter and caches its views. onBindViewHolder sets the title, the total count, a
 * progress bar and a "current/total" label, then picks the button text and background from the
 * chapter's type and answered count.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.QuestionChapterBeansNewCpa;

import java.util.List;

/**
 * QuestionBankChapterRecyclerViewAdapter
 *
 * @描述 RecyclerView的自定义适配器
 */
public class QuestionBankChapterRecyclerViewAdapter extends RecyclerView.Adapter<QuestionBankChapterRecyclerViewAdapter.ViewHolder> {
    //获取上下文
    private Context mContext;
    //声明数据列表
    private List<QuestionChapterBeansNewCpa> listData;
    //获取系统service并起名inflater
    private LayoutInflater inflater;

    /**
     * 默认构造函数
     */
    public QuestionBankChapterRecyclerViewAdapter() {
    }

    /**
     * 初始化数据
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public QuestionBankChapterRecyclerViewAdapter(Context context, List<QuestionChapterBeansNewCpa> listData) {
        // The list is held by reference, and one inflater serves all rows.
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
        View view = inflater.inflate(R.layout.rv_item_chapter, parent, false);
        //建立VH并关联视图
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvCount = view.findViewById(R.id.tv_count);
        // tvBtn is a TextView that is styled as a button by the background set in
        // onBindViewHolder.
        viewHolder.tvBtn = view.findViewById(R.id.tv_btn);
        viewHolder.tvCurrent = view.findViewById(R.id.tv_current);
        viewHolder.progressBar = view.findViewById(R.id.progressBar);
        return viewHolder;
    }

    /**
     * 此处根据章节状态，进行逻辑判断，然后赋值
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(listData.get(position).getTitle());
        holder.tvCount.setText(listData.get(position).getCount()+"题");
        // Both counts are strings and must hold decimal integers, or Integer.valueOf throws
        // NumberFormatException. For example, a count of "20" with a current count of "5" shows
        // "20题", a bar at 5 of 20, and "5/20".
        holder.progressBar.setMax(Integer.valueOf(listData.get(position).getCount()));
        holder.progressBar.setProgress(Integer.valueOf(listData.get(position).getCurrentCount()));
        holder.tvCurrent.setText(listData.get(position).getCurrentCount() + "/" + listData.get(position).getCount());
        // The type "1" gets the "查看报告" button with its own background. The other cases share the
        // quzuoti background and differ only in text.
        if (listData.get(position).getType().equals("1")){
            holder.tvBtn.setText("查看报告");
            holder.tvBtn.setBackgroundResource(R.drawable.chakanbaogao_rid24_bg);
        }else {
            // A current count of exactly "0" shows "去做题". Any other value, such as "5", shows
            // "继续做题".
            if (listData.get(position).getCurrentCount().equals("0")){
                holder.tvBtn.setText("去做题");
                holder.tvBtn.setBackgroundResource(R.drawable.quzuoti_rid24_bg);
            }else {
                holder.tvBtn.setText("继续做题");
                holder.tvBtn.setBackgroundResource(R.drawable.quzuoti_rid24_bg);
            }
        }
    }

    /**
     * 得到项目个数
     */
    @Override
    public int getItemCount() {
        // The row count equals the size of the chapter list.
        return listData.size();
    }

    /**
     * 建立ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are filled once per inflated row in onCreateViewHolder.
         */
        TextView tvTitle;
        TextView tvCount;
        TextView tvCurrent;
        ProgressBar progressBar;
        TextView tvBtn;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
