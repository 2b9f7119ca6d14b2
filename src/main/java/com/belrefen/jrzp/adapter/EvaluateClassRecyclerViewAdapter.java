/*
 * Binds a list of EvaluateClassBeansNewCpa reviews to rv_item_exaluate rows in a RecyclerView,
 * each showing a user name, publish time, text, a round head image and a five-star score.
 * onCreateViewHolder inflates a row and stores its views in the ViewHolder fields once;
 * onBindViewHolder copies one record's values into them, loading the head image through Picasso
 * and handing the score string to the holder's score method to pick each star's background.
 * getItemCount returns the size of the list given to the constructor, which the adapter keeps by
 * reference.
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
import com.belrefen.jrzp.beans.EvaluateClassBeansNewCpa;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EvaluateClassRecyclerViewAdapter extends RecyclerView.Adapter<EvaluateClassRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<EvaluateClassBeansNewCpa> listData;

    public EvaluateClassRecyclerViewAdapter() {
        super();
    }

    public EvaluateClassRecyclerViewAdapter(Context mContext, List<EvaluateClassBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.rv_item_exaluate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Each view is looked up once here and kept in the holder, so binding a recycled row needs
        // no search of the view tree.
        viewHolder.tvName = view.findViewById(R.id.tv_name);
        viewHolder.tvTime = view.findViewById(R.id.tv_time);
        viewHolder.tvContent = view.findViewById(R.id.tv_content);
        viewHolder.ivHead = view.findViewById(R.id.iv_head);
        viewHolder.ivStar1 = view.findViewById(R.id.iv_star1);
        viewHolder.ivStar2 = view.findViewById(R.id.iv_star2);
        viewHolder.ivStar3 = view.findViewById(R.id.iv_star3);
        viewHolder.ivStar4 = view.findViewById(R.id.iv_star4);
        viewHolder.ivStar5 = view.findViewById(R.id.iv_star5);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(this.listData.get(position).getUsername());
        holder.tvTime.setText(this.listData.get(position).getPublishTime());
        holder.tvContent.setText(this.listData.get(position).getContent());
        // Picasso shows head_default while the image loads and also if the load fails; fit()
        // scales the image to the measured size of ivHead, deferring the request until the view
        // has been laid out.
        Picasso.get().load(this.listData.get(position).getHead())
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .fit().into(holder.ivHead);
        // The score goes in as the record's raw string, and the holder turns it into the five star
        // backgrounds for this row.
        holder.score(this.listData.get(position).getScore());

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTime, tvContent;
        CircleImageView ivHead;
        ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Description 根据得分设置星星
         */
        private void score(String score) {
            // The first switch maps the strings "1" to "5" onto an index 0 to 4; any other string
            // leaves i at -1, which the second switch has no case for, so the five star
            // backgrounds are left as they were.
            int i = -1;
            switch (score) {
                case "1":
                    i = 0;
                    break;
                case "2":
                    i = 1;
                    break;
                case "3":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                case "5":
                    i = 4;
                    break;
            }

            // For index i, stars 1 to i+1 get icon_stars_xl and the rest get icon_stars_xl_1; for
            // example score "3" gives i = 2, so stars 1 to 3 use icon_stars_xl and stars 4 and 5
            // use icon_stars_xl_1. Each case sets all five stars because a recycled holder still
            // carries the backgrounds of the row it showed before.
            switch (i) {
                case 0:
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case 1:
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case 2:
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case 3:
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case 4:
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl);
                    break;

            }
        }

    }

}
