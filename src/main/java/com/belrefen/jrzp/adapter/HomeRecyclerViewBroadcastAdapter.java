/*
 * Binds each broadcast bean to a bd_banner row and picks both the label's click and the row's
 * click from its liveTag text, which must be non-null. Only rows tagged 未开始 get a label click
 * handler; it turns the start time text into a number and reports a reminder window to the
 * listener. A row click opens a web page through openPage, shows a toast, or calls the live-login
 * helper with the room id and user name.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.beans.HomeBroadcastBeansNewCpa;
import com.belrefen.jrzp.utils.TimeUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;

/**
 * One row per live broadcast, laid out like a home live banner page: cover, title, start time and
 * a label that reads 直播中, 预约 / 已预约 or 回放 by the live tag. Tapping 预约 hands the broadcast to
 * the listener, which adds it to the calendar. Tapping a row opens it as the home live banner does:
 * the page of an upcoming live, the replay (or 暂无回放 without one), or the room after the live login.
 */
public class HomeRecyclerViewBroadcastAdapter extends RecyclerView.Adapter<HomeRecyclerViewBroadcastAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<HomeBroadcastBeansNewCpa> listData;
    private Context mContext;
    private OnYyClickListener onYyClickListener;

    /**
     * Receives the title, the type name as the description, the start, the start plus 3600000 as
     * the end, and 10 as the advance.
     */
    public interface OnYyClickListener {
        void onYyClickListener(String title, String description, long startTime, long endTime, int advanceMinutes);
    }

    public HomeRecyclerViewBroadcastAdapter(Context mContext, List<HomeBroadcastBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // The list is kept by reference, so a caller that changes it must notify the adapter.
        this.listData = listData;
    }

    /**
     * Can stay null; a label tap then parses the time but reports nothing.
     */
    public void setOnYyClickListener(OnYyClickListener onYyClickListener) {
        this.onYyClickListener = onYyClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.bd_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeBroadcastBeansNewCpa bean = listData.get(position);
        // The tag groups loads under the context so they can be paused or cancelled together;
        // fit() waits until the view is measured before loading.
        Picasso.get().load(bean.getImageUrl()).fit().tag(mContext).into(holder.ivImg);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getStartTime());
        // Holders are reused, so a row that once had a label handler must drop it before a live or
        // replay row reuses that holder.
        holder.tvYy.setOnClickListener(null);
        if (bean.getLiveTag().equals("直播中")) {
            holder.tvYy.setText("直播中");
        } else if (bean.getLiveTag().equals("未开始")) {
            // isYy "1" shows 已预约 and any other value shows 预约; the label still reports the
            // broadcast when tapped either way.
            holder.tvYy.setText(bean.getIsYy().equals("1") ? "已预约" : "预约");
            holder.tvYy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The reminder covers one hour from the start and fires ten minutes before.
                    try {
                        // A start time that fails to parse is caught below and nothing is
                        // reported.
                        long startTime = Long.parseLong(TimeUtils.dateToStamp(bean.getStartTime()));
                        if (onYyClickListener != null) {
                            // Example: a start of S gives an end of S + 3600000 and an advance of
                            // 10.
                            onYyClickListener.onYyClickListener(bean.getTitle(), bean.getTypeName(), startTime, startTime + 3600000L, 10);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.tvYy.setText("回放");
        }
        // setOnClickListener, even with null, makes the view clickable, so this resets the label
        // to not clickable on live and replay rows, letting a tap on it reach the row.
        holder.tvYy.setClickable(bean.getLiveTag().equals("未开始"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The label reads 回放 for any tag other than 直播中 or 未开始, but here only the exact
                // tag 回放 opens the replay; every other tag, 直播中 included, goes to the live login.
                if (bean.getLiveTag().equals("未开始")) {
                    openPage(bean.getDetailUrl(), bean.getTitle());
                } else if (bean.getLiveTag().equals("回放")) {
                    // backUrl must be non-null; an empty string means the broadcast has no replay.
                    if (bean.getBackUrl().equals("")) {
                        ToastOrDialogUtils.showToastShort(mContext, "暂无回放");
                    } else {
                        openPage(bean.getBackUrl(), bean.getTitle());
                    }
                } else {
                    HomeTypeRecyclerViewAdapter.doLiveLogin(mContext, bean.getRoomId(), bean.getUserName());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Opens the web view screen with the url and title extras; mContext must be able to start
     * activities, which an activity context can.
     */
    private void openPage(String url, String title) {
        Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RoundedImageView ivImg;
        TextView tvTime;
        TextView tvYy;

        /**
         * Each view is looked up once per holder and then reused for every row bound to it.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_bd_title);
            ivImg = itemView.findViewById(R.id.iv_bd_img);
            tvTime = itemView.findViewById(R.id.tv_bd_time);
            tvYy = itemView.findViewById(R.id.tv_bd_yy);
        }
    }
}
