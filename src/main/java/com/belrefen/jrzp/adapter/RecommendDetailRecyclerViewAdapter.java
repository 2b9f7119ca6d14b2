/*
 * Shows a list of HomeRecommendBeansNewCpa items as rows with a preview image, an author line and
 * a title. The list passed to the constructor is kept by reference and read each time RecyclerView
 * asks for a count or a bind. Changes to that list show only after the caller notifies the
 * adapter.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.HomeRecommendBeansNewCpa;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendDetailRecyclerViewAdapter extends RecyclerView.Adapter<RecommendDetailRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<HomeRecommendBeansNewCpa> listData;

    public RecommendDetailRecyclerViewAdapter(Context context, List<HomeRecommendBeansNewCpa> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets layout params from the parent.
        View view = inflater.inflate(R.layout.rv_item_recommend_detail, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvTitle = view.findViewById(R.id.tv_video_title);
        holder.tvPublish = view.findViewById(R.id.tv_video_publish);
        holder.ivPreview = view.findViewById(R.id.iv_video_preview);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // fit() waits until the ImageView is measured and scales to its bounds, and the same
        // placeholder also covers a failed load. Tagging with the context lets all requests for
        // that screen be paused or cancelled together.
        Picasso.get().load(listData.get(position).getImageUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(holder.ivPreview);
        holder.tvPublish.setText(listData.get(position).getAuthor());
        holder.tvTitle.setText(listData.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        TextView tvTitle, tvPublish;
        ImageView ivPreview;
    }

}
