/*
 * Binds a list of course beans into home-screen cards, each showing a cover, an image, chapter and
 * lesson counts, and a study percentage with a progress bar. A card whose lock flag is "0" is
 * covered by a mask with a lock icon and cannot be tapped. Tapping the lock calls unLock, which
 * posts the course id; on a "200" reply it swaps the lock for join, no-join and product views and
 * stores the reply's url in csUrl. Join or no-join then clears the mask and re-enables the card,
 * and join also opens that url in a web view. Tapping an unlocked card sends an analytics event
 * and opens the course detail screen.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.ClassDetailActivityNewCpa;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.beans.HomeClassBeansNewCpa;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecyclerViewClassAdapter extends RecyclerView.Adapter<HomeRecyclerViewClassAdapter.ViewHolder> {
    /**
     * Log tag for the unLock network error and reply lines.
     */
    private static final String TAG = HomeRecyclerViewClassAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Context mContext;
    private List<HomeClassBeansNewCpa> listData;
    /**
     * Used only as the prefix of the analytics class_name value, joined to the title with a dash:
     * for type "A" and title "B" the event carries "A-B".
     */
    private String type;
    /**
     * Opened on the "userInfo" file in the constructor; unLock reads its "token" entry for the
     * request header on each call.
     */
    SharedPreferences sharedPreferences;
    /**
     * Set only by a successful unLock reply and read by the join listener; one field serves every
     * row, so it holds the url from the latest successful unlock.
     */
    private String csUrl;

    /**
     * Leaves every field unset, while onCreateViewHolder, onBindViewHolder and getItemCount all
     * use fields that only the three-argument constructor sets.
     */
    public HomeRecyclerViewClassAdapter() {
    }

    /**
     * Stores the given list itself; getItemCount and every bind and click read it directly.
     */
    public HomeRecyclerViewClassAdapter(Context mContext, List<HomeClassBeansNewCpa> listData, String type) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
        this.type = type;
        sharedPreferences = mContext.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself; each
        // child view is looked up once here and kept in the holder, so binding does no lookups.
        final View view = inflater.inflate(R.layout.rv_item_home_class, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivImg= (ImageView) view.findViewById(R.id.iv_class);
        viewHolder.tvHour= (TextView) view.findViewById(R.id.tv_hour);
        viewHolder.tvPercent= (TextView) view.findViewById(R.id.tv_percent);
        viewHolder.progressBar= (ProgressBar) view.findViewById(R.id.progressBar);
        viewHolder.relMask= (RelativeLayout) view.findViewById(R.id.rel_mask);
        viewHolder.tvJoin= (TextView) view.findViewById(R.id.tv_join);
        viewHolder.tvNoJoin= (TextView) view.findViewById(R.id.tv_no_join);
        viewHolder.ivLock= (ImageView) view.findViewById(R.id.iv_unlock);
        viewHolder.tvProd= (TextView) view.findViewById(R.id.tv_prod);
        viewHolder.relativeLayout= (RelativeLayout) view.findViewById(R.id.relativeLayout);
        viewHolder.ivNewClass= (ImageView) view.findViewById(R.id.iv_new_class);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both images are tagged with the context, so Picasso can pause or cancel them as a group
        // for that context; fit() scales each image to its target view's size.
        Picasso.get().load(listData.get(position).getCover())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(holder.ivNewClass);

        Picasso.get().load(listData.get(position).getFile())
                .placeholder(R.drawable.class_zwt)
                .error(R.drawable.class_zwt)
                .fit()
                .tag(mContext)
                .into(holder.ivImg);
        // While this flag is false, RecyclerView will not reuse this holder for another position.
        holder.setIsRecyclable(false);
        // With curriculum 3 and hour 12 the text reads 共：3章12节.
        holder.tvHour.setText("共："+listData.get(position).getCurriculum()+"章"+listData.get(position).getHour()+"节");
        holder.tvPercent.setText("已学 "+listData.get(position).getPercent()+"%");
        // The percent string is parsed as an integer, so "45" sets the bar to 45; a non-numeric
        // value throws NumberFormatException here.
        holder.progressBar.setProgress(Integer.valueOf(listData.get(position).getPercent()));
        // Reads listData with the captured position at click time, then sends the analytics event
        // and opens the detail screen with the course id and detail image url.
        holder.ivNewClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Map<String, Object> args = new HashMap<>();
                args.put("class_name", type+"-"+listData.get(position).getTitle());
                MobclickAgent.onEventObject(mContext, "homepage", args);
                Intent intent = new Intent(mContext, ClassDetailActivityNewCpa.class);
                intent.putExtra("tid", listData.get(position).getId());
                intent.putExtra("detail_img", listData.get(position).getDetailImgUrl());
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // setOnClickListener above makes the view clickable, so the lock branch must run after it
        // to switch clicking off again; the unlocked branch restores clicking and hides every
        // overlay view.
        if (listData.get(position).getIsLock().equals("0")) {
            holder.ivNewClass.setClickable(false);
            holder.relativeLayout.setClickable(false);
            holder.relMask.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
            holder.tvProd.setVisibility(View.GONE);
            holder.tvJoin.setVisibility(View.GONE);
            holder.tvNoJoin.setVisibility(View.GONE);
        } else {
            holder.ivNewClass.setClickable(true);
            holder.relativeLayout.setClickable(true);
            holder.relMask.setVisibility(View.GONE);
            holder.ivLock.setVisibility(View.GONE);
            holder.tvProd.setVisibility(View.GONE);
            holder.tvJoin.setVisibility(View.GONE);
            holder.tvNoJoin.setVisibility(View.GONE);
        }
        // The lock icon is visible only on locked cards, so only they can reach unLock; the
        // holder's views are passed in so the reply changes this card.
        holder.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                unLock(holder.relMask,holder.tvJoin,holder.tvNoJoin,holder.ivLock,holder.tvProd,listData.get(position).getId(),position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Dismisses the overlay shown after unlocking and makes the card tappable again, opening
        // nothing.
        holder.tvNoJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                holder.ivNewClass.setClickable(true);
                holder.relativeLayout.setClickable(true);
                holder.relMask.setVisibility(View.GONE);
                holder.ivLock.setVisibility(View.GONE);
                holder.tvProd.setVisibility(View.GONE);
                holder.tvNoJoin.setVisibility(View.GONE);
                holder.tvJoin.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Does the same as no-join, then opens csUrl in the web view; if no unlock has succeeded
        // yet, csUrl is still null.
        holder.tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                holder.ivNewClass.setClickable(true);
                holder.relativeLayout.setClickable(true);
                holder.relMask.setVisibility(View.GONE);
                holder.ivLock.setVisibility(View.GONE);
                holder.tvProd.setVisibility(View.GONE);
                holder.tvJoin.setVisibility(View.GONE);
                holder.tvNoJoin.setVisibility(View.GONE);
                Intent intent = new Intent(mContext,BannerWebViewActivityNewCpa.class);
                intent.putExtra("url",csUrl);
                intent.putExtra("title","社群");
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    /**
     * Posts the course id as cid with the stored token in a tokenId header; each timeout is 1000 *
     * 10 ms, or 10 seconds. The reply arrives later, so the callback changes the views passed in
     * rather than reading the holder again.
     */
    private void unLock(final View viewMask, final View viewJoin,final View viewNoJoin, final View viewUnlock, final View viewPrd, String id, int position) {
        OkHttpUtils
                .post()
                .url("https://api.example/index/v2/unlock")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("cid",id)
                .tag(this)
                .build()
                .connTimeOut(1000 * 10)
                .readTimeOut(1000 * 10)
                .writeTimeOut(1000 * 10)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only a log line is written; the card keeps its mask
                        // and lock icon, so the user can tap again.
                        Log.d(TAG, "unLock1: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "unLock2: "+jsonObject);
                            // getString throws JSONException when code or info is missing; the
                            // catch below only prints it, and the card stays unchanged.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")){
                                // On success the mask stays visible, the lock gives way to the
                                // join, no-join and product views, and data.url is kept for the
                                // join listener.
                                JSONObject object = jsonObject.getJSONObject("data");
                                viewMask.setVisibility(View.VISIBLE);
                                viewUnlock.setVisibility(View.GONE);
                                viewJoin.setVisibility(View.VISIBLE);
                                viewNoJoin.setVisibility(View.VISIBLE);
                                viewPrd.setVisibility(View.VISIBLE);
                                csUrl= object.getString("url");
                            }else {
                                // Any code other than "200" shows the server's info text as a
                                // short toast.
                                ToastOrDialogUtils.showToastShort(mContext, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHour;
        TextView tvPercent;
        TextView tvJoin;
        TextView tvNoJoin;
        TextView tvProd;
        ImageView ivImg;
        ImageView ivLock;
        ImageView ivNewClass;
        ProgressBar progressBar;
        RelativeLayout relMask;
        RelativeLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
