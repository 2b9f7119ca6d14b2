/*
 * Binds a list of GoodslistBeanNewCpa items into rows of the class_main_item2 layout, each showing
 * an image, a name, an intro and a number. onCreateViewHolder inflates a row and caches its child
 * views in the holder. onBindViewHolder fills those views from the item at the given position and
 * attaches a click handler. A click records two analytics events named after the item's category
 * and name, then opens either a detail screen or a web page, depending on the item's style string.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ClassMain2RecyclerViewAdapterCopy extends RecyclerView.Adapter<ClassMain2RecyclerViewAdapterCopy.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Stored as passed, not copied, so rows are read by index from the caller's list at bind time
     * and again at click time.
     */
    private List<GoodslistBeanNewCpa> listData;
    public static final String TAG = ClassMain2RecyclerViewAdapterCopy.class.getSimpleName();

    public ClassMain2RecyclerViewAdapterCopy(Context context, List<GoodslistBeanNewCpa> listData) {
        this.mContext = context;
        // One inflater is built from the context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params of the XML root are kept.
        View view = inflater.inflate(R.layout.class_main_item2, parent, false);
        ClassMain2RecyclerViewAdapterCopy.ViewHolder viewHolder = new ClassMain2RecyclerViewAdapterCopy.ViewHolder(view);
        // Child views are looked up once per holder here, so binding a recycled row does not
        // search the view tree again.
        viewHolder.ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tvDes = (TextView) view.findViewById(R.id.tv_des);
        viewHolder.tvNum = (TextView) view.findViewById(R.id.tv_num);
        viewHolder.linAll = (LinearLayout) view.findViewById(R.id.lin_all);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ClassMain2RecyclerViewAdapterCopy.ViewHolder holder, final int position) {
        // fit() scales the image to the ImageView's measured size. The context tag lets every
        // request of this screen be paused or cancelled by that tag. The placeholder shows while
        // loading and also when loading fails.
        Picasso.get().load(listData.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .fit().tag(mContext).into(holder.ivPic);

        holder.tvTitle.setText(listData.get(position).getName());
        holder.tvDes.setText(listData.get(position).getIntro());
        holder.tvNum.setText(listData.get(position).getNumber());

        // A fresh listener is set on every bind and replaces the one from the item the reused
        // holder showed before.
        holder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Map map = new HashMap<>();
                // Both events carry the same value, the category name and item name joined by a
                // dash; for example, category "Math" and item "Algebra" give "Math-Algebra".
                map.put("class_click_name", listData.get(position).getCategory_name() + "-" + listData.get(position).getName());
                MobclickAgent.onEventObject(mContext, "class_click_name", map);

                Map map1 = new HashMap<>();
                map1.put("main_class_fenleikechengname", listData.get(position).getCategory_name() + "-" + listData.get(position).getName());
                MobclickAgent.onEventObject(mContext, "main_class_fenleikechengname", map1);
                // Style "1" opens the detail screen with the item id as goodsId, and "2" opens the
                // web page with the item's page URL and name. Any other style starts nothing,
                // although both analytics events above have already been sent.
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
                // Closes the instrumentation span opened at the start of onClick; each branch,
                // including the one that starts nothing, reaches it.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list element, so an empty list shows no rows.
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        TextView tvTitle;
        TextView tvDes;
        TextView tvNum;
        LinearLayout linAll;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
