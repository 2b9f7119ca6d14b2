/*
 * Binds each HomeRecommendBeansNewCpa to a row that holds an embedded JzvdStd video player, a
 * publisher label, a "more" button and a clickable item area. Tapping the more button passes the
 * view and row position to the OnShareClickListener set through setOnShareClickListener, if there
 * is one. Tapping the row starts RecommendDetailActivity with the item's id as the "id" extra.
 * Player orientation and thumbnail display settings are assigned each time a ViewHolder is built,
 * before onCreateViewHolder looks up its child views.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.RecommendDetailActivity;
import com.belrefen.jrzp.beans.HomeRecommendBeansNewCpa;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendRecyclerViewAdapter extends RecyclerView.Adapter<RecommendRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    public RecommendRecyclerViewAdapter() {

    }

    /**
     * Null until setOnShareClickListener is called, and clicks on the more button do nothing while
     * it is null.
     */
    private OnShareClickListener shareClickListener;

    private List<HomeRecommendBeansNewCpa> listData;

    public RecommendRecyclerViewAdapter(Context context, List<HomeRecommendBeansNewCpa> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;
    }

    Jzvd jzVideoPlayer;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // static player settings, reached through the (unused) field
            jzVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            jzVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // The video image is stretched to fill the player's bounds. Like the orientation
            // values above, this is assigned again for every holder created.
            jzVideoPlayer.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);


        }

        TextView tvPublic;
        JzvdStd jzvdStd;
        ImageView ivMore;
        LinearLayout linItem;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_all_recommend, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvPublic = view.findViewById(R.id.tv_fabuzhe);
        holder.jzvdStd = view.findViewById(R.id.my_video);
        holder.ivMore = view.findViewById(R.id.iv_more);
        holder.linItem = view.findViewById(R.id.lin_item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Gives the player this row's video URL and title in list window mode. When a recycled
        // holder is bound again, the previous row's source is replaced.
        holder.jzvdStd.setUp(listData.get(position).getVideoUrl()
                , listData.get(position).getTitle(), Jzvd.SCREEN_WINDOW_LIST);

        // CENTER_CROP fills the whole thumbnail area and crops the edges instead of leaving empty
        // bars.
        holder.jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The cover image is loaded into the player's own thumbnail view, with the default video
        // background used as both placeholder and error image.
        Picasso.get().load(listData.get(position).getImageUrl()).placeholder(R.drawable.video_default_bg).error(R.drawable.video_default_bg).fit().tag(mContext).into(holder.jzvdStd.thumbImageView);
        holder.tvPublic.setText(listData.get(position).getAuthor());


        // A new listener is set on every bind and replaces the one from the holder's previous row.
        // The final position captured here is the value handed to the share callback.
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareClickListener != null) {
                    shareClickListener.onShareClickListener(view, position);
                }
            }
        });

        holder.linItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecommendDetailActivity.class);
                // Uses the position captured at bind time to look up the item in listData when the
                // click happens.
                intent.putExtra("id", listData.get(position).getId());
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Passing null turns off share callbacks again.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.shareClickListener = onShareClickListener;
    }


    /**
     * Callback that receives the clicked view and the adapter position of its row.
     */
    public interface OnShareClickListener {
        void onShareClickListener(View view, int position);
    }
}
