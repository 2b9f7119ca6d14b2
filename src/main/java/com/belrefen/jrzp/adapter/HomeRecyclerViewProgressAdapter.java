/*
 * Shows a list of progress stages as rows. Each row has a name, a description and a tip badge, and
 * is styled by the item's arrival flag. onCreateViewHolder inflates one row layout and stores its
 * four views on the holder. onBindViewHolder picks one of three styles from the flag, and
 * getItemCount reports the size of the list the constructor stored by reference.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.HomeProgressBeansNewCpa;

import java.util.List;

public class HomeRecyclerViewProgressAdapter extends RecyclerView.Adapter<HomeRecyclerViewProgressAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<HomeProgressBeansNewCpa> listData;

    public HomeRecyclerViewProgressAdapter(Context mContext, List<HomeProgressBeansNewCpa> listData) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false applies the parent's layout params without attaching the row, because the
        // RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.rv_item_home_progress, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tvTip = (TextView) view.findViewById(R.id.tv_tip);
        viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        viewHolder.linBg = (LinearLayout) view.findViewById(R.id.lin_bg);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tvName.setText(listData.get(i).getName());
        viewHolder.tvContent.setText(listData.get(i).getDescribe());
        // The flag is compared as a string. "1" hides the badge (its label is still set to "未来"),
        // keeps the name dark and the description orange, and uses the plain background.
        if (listData.get(i).getIsArrive().equals("1")) {
            // Every branch sets the same seven properties, so a recycled holder never keeps the
            // badge, colours or background of a row it showed before.
            viewHolder.tvTip.setVisibility(View.INVISIBLE);
            viewHolder.tvTip.setText("未来");
            viewHolder.tvTip.setBackgroundResource(R.drawable.home_sign0);
            viewHolder.tvTip.setTextColor(Color.parseColor("#999999"));
            viewHolder.tvName.setTextColor(Color.parseColor("#333333"));
            viewHolder.tvContent.setTextColor(Color.parseColor("#FF7956"));
            viewHolder.linBg.setBackgroundResource(R.drawable.progress_rid8_bg0);
        } else if (listData.get(i).getIsArrive().equals("2")) {
            viewHolder.tvTip.setVisibility(View.VISIBLE);
            viewHolder.tvTip.setText("当前");
            viewHolder.tvTip.setBackgroundResource(R.drawable.home_sign);
            viewHolder.tvTip.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.tvName.setTextColor(Color.parseColor("#333333"));
            viewHolder.tvContent.setTextColor(Color.parseColor("#FF7956"));
            viewHolder.linBg.setBackgroundResource(R.drawable.progress_rid8_bg);
        } else {
            viewHolder.tvTip.setVisibility(View.INVISIBLE);
            viewHolder.tvTip.setText("过去");
            viewHolder.tvTip.setBackgroundResource(R.drawable.home_sign0);
            viewHolder.tvTip.setTextColor(Color.parseColor("#999999"));
            viewHolder.tvName.setTextColor(Color.parseColor("#999999"));
            viewHolder.tvContent.setTextColor(Color.parseColor("#BBBBBB"));
            viewHolder.linBg.setBackgroundResource(R.drawable.progress_rid8_bg0);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The view fields are filled by onCreateViewHolder, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTip;
        TextView tvContent;
        LinearLayout linBg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
