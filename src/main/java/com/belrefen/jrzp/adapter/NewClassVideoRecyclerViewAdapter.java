/*
 * Lists lesson video beans as rows. Each row shows the bean's "x-y " label followed by its name,
 * plus a study-state label. onCreateViewHolder inflates each row and stores its three views on the
 * holder. onBindViewHolder chooses the label, colour and background from the bean's isclick flag
 * and its study-record status.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.NewClassVideoBeansNewCpa;

import java.util.List;

public class NewClassVideoRecyclerViewAdapter extends RecyclerView.Adapter<NewClassVideoRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<NewClassVideoBeansNewCpa> listData;

    public NewClassVideoRecyclerViewAdapter(Context mContext, List<NewClassVideoBeansNewCpa> listData) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rv_item_new_class_video, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tvState = (TextView) view.findViewById(R.id.tv_state);
        viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // getXy already ends in a space, so "2-3 " and the name "Intro" show as "2-3 Intro".
        viewHolder.tvName.setText(listData.get(i).getXy() + listData.get(i).getName());
        // The default background is set before the branch, so a recycled row that showed the
        // selected background loses it.
        viewHolder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg);
        // isclick "0" means not selected, and the label follows the study status: "2" shows "已学完"
        // in the main colour, and anything else shows "未学习" in grey.
        if(listData.get(i).getIsclick().equals("0")){
            if(listData.get(i).getStudyRecordStatus().equals("2")){
                viewHolder.tvState.setText("已学完");
                viewHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                viewHolder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg);
            }else {
                viewHolder.tvState.setText("未学习");
                viewHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.grey999999));
                viewHolder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg);
            }
        }else {
            // Any isclick value other than "0" marks the selected lesson: it shows "学习中" in blue
            // on the bg1 background.
            viewHolder.tvState.setText("学习中");
            viewHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color1480FF));
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg1);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
