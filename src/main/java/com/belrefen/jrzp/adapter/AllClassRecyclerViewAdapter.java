/*
 * Shows a list of course cards with a cover image, a chapter and lesson count and study progress,
 * and lets the user unlock a locked course over HTTP. A course whose isLock is "0" shows a mask
 * and a lock icon, and its card ignores clicks. Tapping the lock posts the course id with the
 * stored token. A "200" reply turns the card into a join/decline prompt, and the join button
 * carries the returned community URL in its tag. Either answer hides the prompt and makes the card
 * open the detail screen. The mask's tag records which course a recycled holder shows, so a late
 * reply skips holders that now show another course.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AllClassRecyclerViewAdapter extends RecyclerView.Adapter<AllClassRecyclerViewAdapter.ViewHolder> {
    /**
     * Log tag used only by the unlock request's error and response logging.
     */
    private static final String TAG = AllClassRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<HomeClassBeansNewCpa> listData;
    SharedPreferences sharedPreferences;
    /**
     * Set by the last successful unlock response, so it holds the community URL of whichever course
     * was unlocked most recently; a join button reads the URL of its own course from its tag.
     */
    private String csUrl;

    /**
     * Opens the "userInfo" preferences once here, because each unlock request reads the "token"
     * entry from them for its header.
     */
    public AllClassRecyclerViewAdapter(Context mContext, List<HomeClassBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
        sharedPreferences=mContext.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Leaves every field unset; the inflater, list and preferences used by the other methods come
     * only from the two-argument constructor.
     */
    public AllClassRecyclerViewAdapter() {
    }

    /**
     * Its fields are filled by onCreateViewHolder, not by this constructor, so a holder built
     * anywhere else has null views.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivImg;
        TextView tvHour;
        TextView tvPercent;
        ProgressBar progressBar;
        ImageView ivLock;
        TextView tvProd;
        TextView tvJoin;
        TextView tvNoJoin;
        RelativeLayout relativeLayout;
        RelativeLayout relMask;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only so the layout params of the item root apply.
        View view = inflater.inflate(R.layout.rv_item_home_class_1,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivImg = view.findViewById(R.id.iv_class);
        viewHolder.tvHour = view.findViewById(R.id.tv_hour);
        viewHolder.tvPercent = view.findViewById(R.id.tv_percent);
        viewHolder.progressBar = view.findViewById(R.id.progressBar);
        viewHolder.relMask = view.findViewById(R.id.rel_mask);
        viewHolder.tvJoin = view.findViewById(R.id.tv_join);
        viewHolder.tvNoJoin = view.findViewById(R.id.tv_no_join);
        viewHolder.ivLock= view.findViewById(R.id.iv_unlock);
        viewHolder.tvProd = view.findViewById(R.id.tv_prod);
        viewHolder.relativeLayout = view.findViewById(R.id.relativeLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder shows while loading and on failure. fit() waits until the view is
        // measured. Tagging with the context lets Picasso pause or cancel all of this screen's
        // loads together.
        Picasso.get()
                .load(listData.get(position).getFile())
                .placeholder(R.drawable.class_zwt)
                .error(R.drawable.class_zwt)
                .fit()
                .tag(mContext)
                .into(holder.ivImg);
        // Example: curriculum "3" and hour "12" give "共：3章12节"; a null field is appended as the
        // text "null".
        holder.tvHour.setText("共："+listData.get(position).getCurriculum()+"章"+listData.get(position).getHour()+"节");
        holder.tvPercent.setText("已学 "+listData.get(position).getPercent()+"%");
        // percent must be a decimal integer string: "45" fills 45 of the bar's default maximum of
        // 100. Any other text makes Integer.valueOf throw NumberFormatException during binding.
        holder.progressBar.setProgress(Integer.valueOf(listData.get(position).getPercent()));
        // The listener captures the position of this bind, so it reads the bean that was at that
        // index when the row was bound.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The detail screen receives the course id as "tid" and the detail image URL as
                // "detail_img".
                Intent intent=new Intent(mContext, ClassDetailActivityNewCpa.class);
                intent.putExtra("tid",listData.get(position).getId());
                intent.putExtra("detail_img",listData.get(position).getDetailImgUrl());
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /*
         * 解锁遮罩显示逻辑
         * */
        // Marks the holder's course, so an unlock reply only changes the views still showing it.
        holder.relMask.setTag(listData.get(position).getId());
        // Only the exact string "0" counts as locked; any other value, including an empty one,
        // shows the card as unlocked. Both branches set every overlay view because a recycled
        // holder may still show the prompt of another course.
        if (listData.get(position).getIsLock().equals("0")){//没有解锁，显示蒙罩和解锁图标
            // This must run after setOnClickListener above, which turns clickable back on; in the
            // other order a locked card would still open its detail screen.
            holder.relativeLayout.setClickable(false);
            holder.relMask.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
            holder.tvProd.setVisibility(View.GONE);
            holder.tvJoin.setVisibility(View.GONE);
            holder.tvNoJoin.setVisibility(View.GONE);
        }else {//已解锁，隐藏全部组件
            holder.relativeLayout.setClickable(true);
            holder.relMask.setVisibility(View.GONE);
            holder.ivLock.setVisibility(View.GONE);
            holder.tvProd.setVisibility(View.GONE);
            holder.tvJoin.setVisibility(View.GONE);
            holder.tvNoJoin.setVisibility(View.GONE);
        }
        /*
        * 解锁
        * */
        holder.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Views are passed in rather than looked up by position; the response changes them
                // only while the holder still shows this course.
                unLock(holder.relMask,holder.tvJoin,holder.tvNoJoin,holder.ivLock,holder.tvProd,listData.get(position).getId(),position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /*
        * 产品不参加
        * */
        holder.tvNoJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //设置课程item可以点击
                holder.relativeLayout.setClickable(true);
                //设置蒙罩不显示
                holder.relMask.setVisibility(View.GONE);
                //设置解锁图标不显示
                holder.ivLock.setVisibility(View.GONE);
                //设置产品不显示
                holder.tvProd.setVisibility(View.GONE);
                //设置不参加不显示
                holder.tvNoJoin.setVisibility(View.GONE);
                //设置点击参加不显示
                holder.tvJoin.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /*
        * 产品参加，跳到产品社群
        * */
        holder.tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //设置课程item可以点击
                holder.relativeLayout.setClickable(true);
                //设置蒙罩不显示
                holder.relMask.setVisibility(View.GONE);
                //设置解锁图标不显示
                holder.ivLock.setVisibility(View.GONE);
                //设置产品不显示
                holder.tvProd.setVisibility(View.GONE);
                //设置点击参加不显示
                holder.tvJoin.setVisibility(View.GONE);
                //设置不参加不显示
                holder.tvNoJoin.setVisibility(View.GONE);
                //跳转社群
                Intent intent = new Intent(mContext,BannerWebViewActivityNewCpa.class);
                // The URL that the unlock of this holder's course answered.
                intent.putExtra("url",(String) v.getTag());
                intent.putExtra("title","社群");
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    /*
    * 解锁
    * */
    private void unLock(final View viewMask, final View viewJoin, final View viewNoJoin, final View viewUnlock, final View viewPrd, final String courseId, int position) {
            // Sends the course id as "cid" with the saved token in the "tokenId" header; an empty
            // string goes when no token is stored. Connect, read and write each time out after 10
            // seconds. The request is tagged with this adapter so it can be cancelled by that tag.
            // The reply changes only the views, never the bean, so a later rebind shows the card
            // according to isLock again.
            OkHttpUtils
                    .post()
                    .url("https://api.example/index/v2/unlock")
                    .addHeader("tokenId", sharedPreferences.getString("token",""))
                    .addParams("cid", courseId)
                    .tag(this)
                    .build()
                    .connTimeOut(10000)
                    .readTimeOut(10000)
                    .writeTimeOut(10000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is only logged; the card keeps its mask and lock
                            // icon, so the user can tap again.
                            Log.d(TAG, "unLock1: "+e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                                Log.d(TAG, "unLock2: "+jsonObject);
                                // Both keys are read before the code is checked, so a reply
                                // without "info", even one with code "200", throws here and is
                                // only printed by the catch.
                                String code = jsonObject.getString("code");
                                String info = jsonObject.getString("info");
                                if (code.equals("200")){
                                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                    // csUrl is updated before the ownership check below, so it
                                    // changes even when the reply no longer belongs to a visible
                                    // card.
                                    csUrl = jsonObjectData.getString("url");
                                    // Example: the lock is tapped on a holder showing course "7",
                                    // and the holder is rebound to course "9" before the reply
                                    // arrives. The mask tag is then "9", not "7", so the reply
                                    // leaves those views alone.
                                    if (!courseId.equals(viewMask.getTag())) {
                                        return;
                                    }
                                    // The join button's click handler reads this tag as the
                                    // community URL to open.
                                    viewJoin.setTag(csUrl);
                                    //设置蒙罩显示
                                    viewMask.setVisibility(View.VISIBLE);
                                    //设置解锁图标不显示
                                    viewUnlock.setVisibility(View.GONE);
                                    //设置参加显示
                                    viewJoin.setVisibility(View.VISIBLE);
                                    //设置产品不开通显示
                                    viewNoJoin.setVisibility(View.VISIBLE);
                                    //设置点击产品显示
                                    viewPrd.setVisibility(View.VISIBLE);
                                    // Returning here skips the toast. Any code other than "200"
                                    // shows the server's info text and leaves the card locked.
                                    return;
                                }
                                ToastOrDialogUtils.showToastShort(mContext,info);
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only printed; no toast appears
                                // and the card stays locked.
                                e.printStackTrace();
                            }
                        }
                    });
    }
    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list itself, so a change to that list shows only after
        // the caller sends a notify call.
        return listData.size();
    }
}
