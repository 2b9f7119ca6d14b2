/*
 * Shows a flat list that mixes chapter titles and lesson rows for a pinned-header RecyclerView. A
 * bean whose id is "none" is a chapter title, and isPinnedPosition reports those positions so the
 * pinned-header base class can hold them at the top while scrolling. Lesson rows show one of three
 * states: "学习中" when isClicked is "1", otherwise "未学习" when study is "0", otherwise "已学完". Their
 * icon and colours follow that state.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.ClassDetailBeansNewCpa;
import com.tuacy.pinnedheader.PinnedHeaderAdapter;

import java.util.List;

public class ClassDetailRecyclerViewAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    private LayoutInflater inflater;
    private List<ClassDetailBeansNewCpa> listData;
    /**
     * Titles and lessons are the only types that get their own layouts; onCreateViewHolder treats
     * any type other than 0 as a lesson row.
     */
    private static final int VIEW_TYPE_ITEM_TITLE = 0;//标题item
    private static final int VIEW_TYPE_ITEM_CONTENT = 1;//章节item
    /**
     * getItemViewType returns this only when the list is empty.
     */
    private static final int VIEW_TYPE_ITEM = 2;//没有数据显示


    /**
     * Leaves the context, inflater and list unset; only the two-argument constructor provides what
     * binding and counting read.
     */
    public ClassDetailRecyclerViewAdapter() {
    }

    public ClassDetailRecyclerViewAdapter(Context mContext, List<ClassDetailBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }
    // 标题item的viewHolder
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_class_title);
        }
    }
    // 章节item的viewHolder
    class ContentHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        ImageView ivState;
        TextView tvState;
        public ContentHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_content);
            ivState= itemView.findViewById(R.id.iv_state);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
    @Override
    public boolean isPinnedPosition(int position) {
        // The pinned-header base calls this to choose which rows stay at the top, so any change to
        // how titles are detected must stay in getItemViewType.
        return getItemViewType(position) == VIEW_TYPE_ITEM_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the title type gets a lesson layout, so a new view type needs its
        // own branch here and in onBindViewHolder.
        if (viewType == VIEW_TYPE_ITEM_TITLE){
            View view = inflater.inflate(R.layout.class_detail_title,parent,false);
            return new TitleHolder(view);
        }else {
            View view = inflater.inflate(R.layout.class_detail_content,parent,false);
            return new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding switches on the holder class, not on the view type, so it always matches the
        // layout chosen in onCreateViewHolder.
        if (holder instanceof TitleHolder){
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.tvTitle.setText(listData.get(position).getTitle());

        }else {
            ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.tvTitle.setText(listData.get(position).getTitle());
            /*
            * 当前是否点击
            * */
            if (listData.get(position).getIsClicked().equals("1")){
                contentHolder.tvState.setText("学习中");
                contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                contentHolder.ivState.setBackgroundResource(R.drawable.icon_video);
                contentHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            }else {
                // Only "0" means not studied; every other study value, including an empty one,
                // shows the finished state. Each branch sets both text colours, because a recycled
                // row may carry the colours of another state.
                if (listData.get(position).getStudy().equals("0")){

                    contentHolder.tvState.setText("未学习");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.grey999999));
                    contentHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black333333));
                    // A substring test: a URL such as ".../a.mp4?t=1" gets the video icon, and any
                    // URL without "mp4" anywhere gets the web-page icon.
                    if (listData.get(position).getUrl().contains("mp4")){
                        contentHolder.ivState.setBackgroundResource(R.drawable.icon_video0);
                    }else {
                        contentHolder.ivState.setBackgroundResource(R.drawable.icon_h5_0);
                    }
                }else {
                    contentHolder.tvState.setText("已学完");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color8EDEBD));
                    contentHolder.ivState.setBackgroundResource(R.drawable.icon_wancheng);
                    contentHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color8EDEBD));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The id "none" marks a title row; every other id, including an empty one, is a lesson.
        if (listData.size() != 0){
            if (listData.get(position).getId().equals("none")){
                return VIEW_TYPE_ITEM_TITLE;
            }else{
                return VIEW_TYPE_ITEM_CONTENT;
            }
        }else{
            return VIEW_TYPE_ITEM;
        }
    }
}
