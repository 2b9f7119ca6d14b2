/*
 * Shows GoodslistBeanNewCpa items as image-only rows of the class_main_item3 layout.
 * onCreateViewHolder inflates the row and keeps its image and clickable container.
 * onBindViewHolder loads the image and sets a click handler. A click sends two analytics events
 * keyed by the item's category and name, then uses the item's style string to choose between the
 * class detail screen and a web page.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.beans.GoodslistBeanNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassMain3RecyclerViewAdapterCopy extends RecyclerView.Adapter<ClassMain3RecyclerViewAdapterCopy.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference and read by index both when binding and when a click happens.
     */
    private List<GoodslistBeanNewCpa> listData;

    public ClassMain3RecyclerViewAdapterCopy(Context context, List<GoodslistBeanNewCpa> listData) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same image-only row layout as ClassMain3RecyclerViewAdapter, so only the image
        // and the container are looked up below.
        View view = inflater.inflate(R.layout.class_main_item3, parent, false);
        ClassMain3RecyclerViewAdapterCopy.ViewHolder viewHolder = new ClassMain3RecyclerViewAdapterCopy.ViewHolder(view);
        viewHolder.ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);
        viewHolder.linAll = (LinearLayout) view.findViewById(R.id.lin_all);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder covers both loading and failure. fit() matches the image to the view's
        // size, and the context tag groups this screen's requests.
        Picasso.get().load(listData.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .fit().tag(mContext).into(holder.ivPic);
        // Replaced on every bind, because the holder may have shown another item before.
        holder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Map map = new HashMap<>();
                // Each event value is category name, a dash, then item name; for example, "Art"
                // and "Sketch" give "Art-Sketch". Both events send that same string.
                map.put("class_click_name", listData.get(position).getCategory_name() + "-" + listData.get(position).getName());
                MobclickAgent.onEventObject(mContext, "class_click_name", map);

                Map map1 = new HashMap<>();
                map1.put("main_class_fenleikechengname", listData.get(position).getCategory_name() + "-" + listData.get(position).getName());
                MobclickAgent.onEventObject(mContext, "main_class_fenleikechengname", map1);

                // "1" leads to the detail screen with goodsId, and "2" leads to the web page with
                // the item's URL and name as title. Other styles open nothing after the events are
                // already recorded.
                if (listData.get(position).getStyle().equals("1")) {
                    Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                    intent.putExtra("goodsId", listData.get(position).getId());
                    mContext.startActivity(intent);
                } else if (listData.get(position).getStyle().equals("2")) {
                    Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                    intent.putExtra("url", listData.get(position).getPageUrl());
                    intent.putExtra("title", listData.get(position).getName());
                    mContext.startActivity(intent);
                }
                // Ends the instrumentation span begun at the top of onClick on every path.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; zero items means no rows.
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        LinearLayout linAll;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
