/*
 * Shows recommended items as rows of a rounded image and a title. onCreateViewHolder inflates each
 * row once and stores its two views on the holder. onBindViewHolder fills them from the item at
 * that position.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.HomeRecommendBeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeRecyclerViewRecommendAdapter extends RecyclerView.Adapter<HomeRecyclerViewRecommendAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<HomeRecommendBeansNewCpa> listData;

    public HomeRecyclerViewRecommendAdapter(Context mContext, List<HomeRecommendBeansNewCpa> listData) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }

    /**
     * Leaves the context, inflater and list null; only the two-argument constructor sets the
     * fields that the other methods read.
     */
    public HomeRecyclerViewRecommendAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rv_item_home_recommend, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Picasso loads the image URL in the background and shows the placeholder drawable both
        // while loading and on error. fit() waits until the view is measured and then resizes to
        // its bounds, and the context tag groups these requests so they can be paused or cancelled
        // together.
        Picasso.get().load(listData.get(i).getImageUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(viewHolder.ivPic);
        viewHolder.tvTitle.setText(listData.get(i).getTitle());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
