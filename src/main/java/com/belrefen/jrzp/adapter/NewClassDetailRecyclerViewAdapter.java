/*
 * Shows a course's chapters and lessons in one flat list. A row whose subset id is the string
 * "none" is a chapter title, which the pinned-header base keeps pinned; every other row is a
 * lesson. Lesson rows show a study state or a lock, depending on whether the course is bought and
 * whether the lesson allows preview. Tapping a lesson fills the shared
 * newClassVideoBeansNewCpaListDataOne list with video beans and sends it, with a start index and
 * the three live-code strings, to NewClassVideoActivityNewCpa. The list is then cleared for the
 * next tap.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewClassVideoActivityNewCpa;
import com.belrefen.jrzp.beans.NewClassDetailBeansNewCpa;
import com.belrefen.jrzp.beans.NewClassVideoBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tuacy.pinnedheader.PinnedHeaderAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewClassDetailRecyclerViewAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM_TITLE = 0;
    private static final int VIEW_TYPE_ITEM_CONTENT = 1;
    /**
     * Returned by getItemViewType only when listData is empty; onCreateViewHolder gives this type
     * the lesson layout.
     */
    private static final int VIEW_TYPE_ITEM = 2;
    private Context mContext;
    private LayoutInflater inflater;
    private List<NewClassDetailBeansNewCpa> listData;
    /**
     * Position of the tapped lesson in the built video list, kept as a string for the intent
     * extra; only the bought branch of the click handler sets it.
     */
    private String index;
    private String isShowLiveCode;
    private String liveCodeTitle;
    private String liveCodeContent;
    /**
     * Scratch list shared by all rows: each tap fills it, puts it on the intent and clears it
     * again.
     */
    private List<NewClassVideoBeansNewCpa> newClassVideoBeansNewCpaListDataOne = new ArrayList<>();

    private static final String TAG = NewClassDetailRecyclerViewAdapter.class.getSimpleName();

    public NewClassDetailRecyclerViewAdapter() {

    }

    /**
     * The three live-code strings are not used for display here; each tap passes them on unchanged
     * as intent extras.
     */
    public NewClassDetailRecyclerViewAdapter(Context mContext, List<NewClassDetailBeansNewCpa> listData, String isShowLiveCode, String liveCodeTitle, String liveCodeContent) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listData = listData;
        this.isShowLiveCode = isShowLiveCode;
        this.liveCodeTitle = liveCodeTitle;
        this.liveCodeContent = liveCodeContent;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Chapter title rows are the positions the PinnedHeaderAdapter base keeps pinned while
        // scrolling.
        if (getItemViewType(position) == VIEW_TYPE_ITEM_TITLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than the title type, including VIEW_TYPE_ITEM, gets the lesson layout
        // and a ContentHolder.
        if (viewType == VIEW_TYPE_ITEM_TITLE) {
            View titleView = inflater.inflate(R.layout.class_detail_title, parent, false);
            TitleHolder titleHolder = new TitleHolder(titleView);
            return titleHolder;
        } else {
            View itemView = inflater.inflate(R.layout.class_new_detail_content, parent, false);
            ContentHolder contentHolder = new ContentHolder(itemView);
            return contentHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding checks the holder's class rather than the view type; this matches because only
        // title types create a TitleHolder.
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.tvTitle.setText(listData.get(position).getName());
        } else {
            final ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.tvTitle.setText(listData.get(position).getSubsetname());
            // The state label is made visible again first, because the locked branch below hides
            // it and holders are recycled.
            contentHolder.tvState.setVisibility(View.VISIBLE);
            // Bought course ("1"): the lock is always hidden. Status "2" shows "已学完" in the main
            // colour; any other status shows "未学习" in grey.
            if (listData.get(position).getIsBuy().equals("1")) {
                contentHolder.ivLock.setVisibility(View.GONE);
                if (listData.get(position).getStatus().equals("2")) {
                    contentHolder.tvState.setText("已学完");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                } else {
                    contentHolder.tvState.setText("未学习");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.grey999999));
                }
            } else {
                // Course not bought: a lesson whose enabled flag is "1" shows "可试看" in blue.
                // Otherwise the lock is shown and the state label is hidden.
                if (listData.get(position).getSubsetenabled().equals("1")) {
                    contentHolder.ivLock.setVisibility(View.GONE);
                    contentHolder.tvState.setText("可试看");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color1480FF));
                } else {
                    contentHolder.ivLock.setVisibility(View.VISIBLE);
                    contentHolder.tvState.setVisibility(View.GONE);
                }
            }
            // A new listener is set on every bind and captures this bind-time position; it reads
            // listData again when the tap happens.
            contentHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Bought: the video list gets every row, in list order, whose subset pid
                    // equals the tapped row's pid. For example, if rows 1, 2 and 3 share that pid
                    // and row 2 is tapped, the list has three entries and index becomes "1".
                    if (listData.get(position).getIsBuy().equals("1")) {
                        contentHolder.tvState.setText("学习中");
                        contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color1480FF));
                        notifyDataSetChanged();
                        String pId = listData.get(position).getSubsetpid();
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i).getSubsetpid().equals(pId)) {
                                NewClassVideoBeansNewCpa newClassVideoBeansNewCpa = new NewClassVideoBeansNewCpa();
                                newClassVideoBeansNewCpa.setId(listData.get(i).getSubsetid());
                                newClassVideoBeansNewCpa.setDisplayOrder(listData.get(i).getSubsetdisplay_order());
                                newClassVideoBeansNewCpa.setEnabled(listData.get(i).getSubsetenabled());
                                newClassVideoBeansNewCpa.setGoodsId(listData.get(i).getSubsetgoods_id());
                                newClassVideoBeansNewCpa.setName(listData.get(i).getSubsetname());
                                newClassVideoBeansNewCpa.setzName(listData.get(i).getName());
                                newClassVideoBeansNewCpa.setPid(listData.get(i).getSubsetpid());
                                newClassVideoBeansNewCpa.setUrl(listData.get(i).getSubseturl());
                                newClassVideoBeansNewCpa.setStudyRecordStatus(listData.get(i).getStatus());
                                newClassVideoBeansNewCpa.setStudyRecordStudyTime(listData.get(i).getStudyTime());
                                // Each entry starts with isclick "0", which
                                // NewClassVideoRecyclerViewAdapter treats as not selected.
                                newClassVideoBeansNewCpa.setIsclick("0");
                                // The label is x, a dash, y and a trailing space; for example x 2
                                // and y 3 give "2-3 ", which the video adapter puts in front of
                                // the lesson name.
                                newClassVideoBeansNewCpa.setXy(listData.get(i).getX() + "-" + listData.get(i).getY() + " ");
                                newClassVideoBeansNewCpaListDataOne.add(newClassVideoBeansNewCpa);
                            }
                        }
                        // Finds the tapped lesson by subset id. If several entries match, the last
                        // one sets index; if none matches, index keeps its previous value.
                        for (int i = 0; i < newClassVideoBeansNewCpaListDataOne.size(); i++) {
                            if (listData.get(position).getSubsetid().equals(newClassVideoBeansNewCpaListDataOne.get(i).getId())) {
                                index = i + "";
                                Log.d(TAG, "index122: " + index);
                            }
                        }
                        // The activity reads its extras under the keys "list", "index",
                        // "isShowLiveCode", "liveCodeTitle" and "liveCodeContent".
                        Intent intent = new Intent(mContext, NewClassVideoActivityNewCpa.class);
                        intent.putExtra("list", (Serializable) newClassVideoBeansNewCpaListDataOne);
                        intent.putExtra("index", index);
                        intent.putExtra("isShowLiveCode", isShowLiveCode);
                        intent.putExtra("liveCodeTitle", liveCodeTitle);
                        intent.putExtra("liveCodeContent", liveCodeContent);
                        mContext.startActivity(intent);
                        // Empties the shared list so the next tap builds its list from scratch.
                        newClassVideoBeansNewCpaListDataOne.clear();
                    } else {
                        // Not bought: only a previewable lesson opens, as a one-entry list with
                        // index "0". Tapping a locked lesson does nothing beyond the
                        // instrumentation hooks.
                        if (listData.get(position).getSubsetenabled().equals("1")) {
                            NewClassVideoBeansNewCpa newClassVideoBeansNewCpa = new NewClassVideoBeansNewCpa();
                            newClassVideoBeansNewCpa.setId(listData.get(position).getSubsetid());
                            newClassVideoBeansNewCpa.setDisplayOrder(listData.get(position).getSubsetdisplay_order());
                            newClassVideoBeansNewCpa.setEnabled(listData.get(position).getSubsetenabled());
                            newClassVideoBeansNewCpa.setGoodsId(listData.get(position).getSubsetgoods_id());
                            newClassVideoBeansNewCpa.setName(listData.get(position).getSubsetname());
                            newClassVideoBeansNewCpa.setzName(listData.get(position).getName());
                            newClassVideoBeansNewCpa.setPid(listData.get(position).getSubsetpid());
                            newClassVideoBeansNewCpa.setUrl(listData.get(position).getSubseturl());
                            newClassVideoBeansNewCpa.setStudyRecordStatus(listData.get(position).getStatus());
                            newClassVideoBeansNewCpa.setStudyRecordStudyTime(listData.get(position).getStudyTime());
                            newClassVideoBeansNewCpa.setIsclick("0");
                            newClassVideoBeansNewCpa.setXy(listData.get(position).getX() + "-" + listData.get(position).getY() + " ");
                            newClassVideoBeansNewCpaListDataOne.add(newClassVideoBeansNewCpa);
                            Intent intent = new Intent(mContext, NewClassVideoActivityNewCpa.class);
                            intent.putExtra("list", (Serializable) newClassVideoBeansNewCpaListDataOne);
                            intent.putExtra("index", "0");
                            intent.putExtra("isShowLiveCode", isShowLiveCode);
                            intent.putExtra("liveCodeTitle", liveCodeTitle);
                            intent.putExtra("liveCodeContent", liveCodeContent);
                            mContext.startActivity(intent);
                            newClassVideoBeansNewCpaListDataOne.clear();
                        }
                    }
                    // Pairs with the enter call at the start of onClick, so both branches are
                    // bracketed.
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (listData.size()!=0){
        // The sentinel "none" in the subset id is what marks a row as a chapter title.
        if (listData.get(position).getSubsetid().equals("none")) {
            return VIEW_TYPE_ITEM_TITLE;
        } else {
            return VIEW_TYPE_ITEM_CONTENT;
        }
        }else {
            return VIEW_TYPE_ITEM;
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_class_title);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvState;
        ImageView ivLock;
        RelativeLayout relativeLayout;

        public ContentHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_content);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
        }
    }
}
