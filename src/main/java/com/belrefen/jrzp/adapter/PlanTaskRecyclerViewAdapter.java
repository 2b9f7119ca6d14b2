/*
 * Lists tasks, each with a claim button, and on a tap reports the claim to a server before opening
 * the task's web page. onBindViewHolder styles the button from the task's receive flag and wires
 * the tap to clickTask, which posts the task id with the stored login token. The task's title and
 * URL open in BannerWebViewActivityNewCpa on a request error and on any reply that parses with
 * both code and info present. An "ok" info also restyles the button as claimed. Only the
 * two-argument constructor sets the context, inflater, list and preferences that these methods
 * use.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.beans.PlanTaskBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanTaskRecyclerViewAdapter extends RecyclerView.Adapter<PlanTaskRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = PlanTaskRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<PlanTaskBeansNewCpa> listData;

    /**
     * Leaves every field null.
     */
    public PlanTaskRecyclerViewAdapter() {
    }

    /**
     * The "userInfo" preferences, read for the token on each claim.
     */
    SharedPreferences sharedPreferences;

    public PlanTaskRecyclerViewAdapter(Context context, List<PlanTaskBeansNewCpa> list) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = list;
        // Opened in multi-process mode, so the token is read from the shared "userInfo" file.
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

    }

    @Override
    public PlanTaskRecyclerViewAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Only the title and the button are cached in the holder.
        View itemview = inflater.inflate(R.layout.rv_item_task, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemview);
        viewHolder.tvTitle = (TextView) itemview.findViewById(R.id.tv_title);
        viewHolder.tvReceive = (TextView) itemview.findViewById(R.id.tv_receive);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PlanTaskRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.tvTitle.setText(listData.get(position).getTitle());
        // Marks the row the view shows, so a reply restyles it only while it still shows that row.
        holder.tvReceive.setTag(position);
        // Receive "1" shows "claim again" in orange on the second background, the same style an
        // "ok" reply applies later. Any other non-null value shows a plain "claim" label in white.
        if (listData.get(position).getReceive().equals("1")) {
            holder.tvReceive.setText("再次领取");
            holder.tvReceive.setTextColor(Color.parseColor("#FF7956"));
            holder.tvReceive.setBackgroundResource(R.drawable.task_rid4_bg2);
        } else {
            holder.tvReceive.setText("领取");
            holder.tvReceive.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvReceive.setBackgroundResource(R.drawable.task_rid4_bg1);
        }
        // The listener captures this bind's holder and position and passes the button on, so the
        // reply can restyle it.
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The claim request and the screen it opens run from here on each tap, including
                // repeat taps.
                clickTask(position, holder.tvReceive);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Looks up the task by position both when sending and when the reply arrives, so the list must
     * still hold that row at reply time.
     */
    private void clickTask(final int position, final TextView tv) {
        // Sends the token as a header, or an empty string if none is stored, and the task id as a
        // form field. The request is tagged with this adapter, and each of the connect, read and
        // write timeouts is 10000 ms.
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/apptask")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("taskid", listData.get(position).getId())
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or server error the task page still opens, so the claim
                        // report never blocks the user from the task.
                        Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                        intent.putExtra("title", listData.get(position).getTitle());
                        intent.putExtra("url", listData.get(position).getUrl());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Wraps new JSONObject(response) for the instrumentation library and
                            // throws JSONException on text that is not a JSON object.
                            JSONObject mData = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "onResponse: " + mData);
                            // The value is unused, but getString throws when "code" is missing. A
                            // reply without code or info therefore opens nothing and only prints
                            // the trace.
                            mData.getString("code");
                            String info = mData.getString("info");
                            // For a parsed reply the page opens whatever info says; info only
                            // decides the restyle below.
                            Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                            intent.putExtra("title", listData.get(position).getTitle());
                            intent.putExtra("url", listData.get(position).getUrl());
                            mContext.startActivity(intent);
                            // Only an "ok" info flips the button to the taken style, if the view
                            // still shows the tapped row; the list item is not updated, so a rebind
                            // shows the old label again.
                            if (info.equals("ok") && tv.getTag().equals(position)) {
                                tv.setText("再次领取");
                                tv.setTextColor(Color.parseColor("#FF7956"));
                                tv.setBackgroundResource(R.drawable.task_rid4_bg2);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is logged to the stack trace only, with no message
                            // to the user and no page.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Throws if the no-argument constructor was used, since the list is then null.
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvReceive;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
