/*
 * Shows RequestInfoBeansNewCpa items in two row layouts, chosen from each item's type string.
 * getItemViewType maps type "2" to ITEM_TYPE_ONE and any other type to ITEM_TYPE_TWO, and
 * onCreateViewHolder inflates the matching layout into ViewHolder1 or ViewHolder2.
 * onBindViewHolder picks its branch from the holder's class, so all three methods must agree on
 * the mapping. Only the first layout shows the already and total counts, while the second colours
 * its material label by type.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.RequestInfoBeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RequestInfoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<RequestInfoBeansNewCpa> listData;

    /**
     * RecyclerView carries these as their ordinals: ITEM_TYPE_ONE is 0 and ITEM_TYPE_TWO is 1.
     * Both getItemViewType and onCreateViewHolder compare ordinals, so only the fact that the two
     * values differ matters.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ONE,
        ITEM_TYPE_TWO
    }

    public RequestInfoRecyclerViewAdapter() {

    }

    public RequestInfoRecyclerViewAdapter(Context context, List<RequestInfoBeansNewCpa> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ordinal 0 falls to the second layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ONE.ordinal()) {
            View view1 = inflater.inflate(R.layout.rv_item_request_info1, parent, false);
            ViewHolder1 viewHolder1 = new ViewHolder1(view1);
            viewHolder1.ivBg = view1.findViewById(R.id.iv_bg);
            viewHolder1.tvTitle = view1.findViewById(R.id.tv_title);
            viewHolder1.tvMaterialInfo = view1.findViewById(R.id.tv_material_info);
            viewHolder1.tvDes = view1.findViewById(R.id.tv_des);
            viewHolder1.tvAlready = view1.findViewById(R.id.tv_already_num);
            viewHolder1.tvTotal = view1.findViewById(R.id.tv_total_num);
            return viewHolder1;
        } else {
            // The second layout has no count views, so ViewHolder2 has no fields for them.
            View view2 = inflater.inflate(R.layout.rv_item_request_info2, parent, false);
            ViewHolder2 viewHolder2 = new ViewHolder2(view2);
            viewHolder2.ivBg = view2.findViewById(R.id.iv_bg);
            viewHolder2.tvTitle = view2.findViewById(R.id.tv_title);
            viewHolder2.tvMaterialInfo = view2.findViewById(R.id.tv_material_info);
            viewHolder2.tvTitle = view2.findViewById(R.id.tv_title);
            viewHolder2.tvDes = view2.findViewById(R.id.tv_des);
            return viewHolder2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the view type chosen for the item at this position. For
        // example, an item with type "2" always arrives here as a ViewHolder1.
        if (holder instanceof ViewHolder1) {
            // The image loads into the rounded image view, sized to its bounds, with the
            // placeholder shown while loading and on failure.
            Picasso.get().load(listData.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(((ViewHolder1) holder).ivBg);
            ((ViewHolder1) holder).tvTitle.setText(listData.get(position).getTitle());
            ((ViewHolder1) holder).tvDes.setText(listData.get(position).getDescription());
            ((ViewHolder1) holder).tvMaterialInfo.setText(listData.get(position).getMaterialInfo());
            ((ViewHolder1) holder).tvMaterialInfo.setBackgroundResource(R.drawable.green_bg);
            ((ViewHolder1) holder).tvTotal.setText(listData.get(position).getTotalNum());
            ((ViewHolder1) holder).tvAlready.setText(listData.get(position).getAlreadyNum());

        } else {
            // Type "0" gets the green background, and every other non-"2" type, for example "1",
            // gets orange. Both branches set a background, so a recycled label never keeps the
            // colour from a previous row.
            if (listData.get(position).getType().equals("0")) {
                ((ViewHolder2) holder).tvMaterialInfo.setBackgroundResource(R.drawable.green_bg);
            } else {
                ((ViewHolder2) holder).tvMaterialInfo.setBackgroundResource(R.drawable.orange_bg);
            }
            Picasso.get().load(listData.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(((ViewHolder2) holder).ivBg);
            ((ViewHolder2) holder).tvTitle.setText(listData.get(position).getTitle());
            ((ViewHolder2) holder).tvDes.setText(listData.get(position).getDescription());
            ((ViewHolder2) holder).tvMaterialInfo.setText(listData.get(position).getMaterialInfo());
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, type "2" returns 0 and type "0" returns 1. equals is called on the item's
        // type, so every item needs a non-null type.
        if (listData.get(position).getType().equals("2")) {
            return ITEM_TYPE.ITEM_TYPE_ONE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_TWO.ordinal();
        }
    }

    /**
     * Holder for type-"2" rows. It adds the already and total count labels, and its material label
     * is always set to green.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
        }

        RoundedImageView ivBg;
        TextView tvTitle, tvDes, tvMaterialInfo, tvAlready, tvTotal;
    }

    /**
     * Holder for every type other than "2"; it has no count labels.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
        }

        RoundedImageView ivBg;
        TextView tvTitle, tvDes, tvMaterialInfo;
    }

}
