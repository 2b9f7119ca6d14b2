/*
 * Shows the signed-in user's items awaiting or having an evaluation, and opens one of two detail
 * screens when a row is tapped. The list is fetched on every resume with the stored token. Each
 * parsed reply clears the shared list, refills it from the data array on code 200, and then tells
 * the adapter to redraw. The adapter and the tap handler read the same list object, so a tapped
 * position indexes the rows the adapter draws. An empty array or code 201 reveals a reload panel;
 * tapping it shows the spinner and fetches again.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.EvaluateRecyclerViewAdapter;
import com.belrefen.jrzp.beans.EvaluateBeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEvaluateActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = MyEvaluateActivityNewCpa.class.getSimpleName();

    /**
     * Owned by this activity and handed to the adapter by reference. It is changed only in the
     * response callback, which then calls notifyDataSetChanged.
     */
    private List<EvaluateBeansNewCpa> evaluateBeansNewCpaData = new ArrayList<>();
    private EvaluateRecyclerViewAdapter evaluateRecyclerViewAdapter;
    private int page = 1;
    private String listRows = "10";
    SharedPreferences sharedPreferences;
    LinearLayout linLeft;
    RecyclerView recyclerView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout relDefaultReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluate);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
        // Taps are resolved against the shared list at the tapped position. Long presses are
        // accepted but ignored.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Status is compared as text. Any status other than 2 or 4 ignores the tap; for
                // example, a row with status 3 is listed but opens nothing.
                if (evaluateBeansNewCpaData.get(position).getStatus().equals("2")) {
                    //点击去评价
                    Intent intent = new Intent(MyEvaluateActivityNewCpa.this, EvaluateDetailActivityNewCpa.class);
                    intent.putExtra("title", evaluateBeansNewCpaData.get(position).getName());
                    intent.putExtra("goodsId", evaluateBeansNewCpaData.get(position).getGoods_id());
                    intent.putExtra("orderId", evaluateBeansNewCpaData.get(position).getOrder_id());
                    startActivity(intent);
                } else if (evaluateBeansNewCpaData.get(position).getStatus().equals("4")) {
                    //点击评论详情
                    Intent intent = new Intent(MyEvaluateActivityNewCpa.this, EvaluateDetailActivity1NewCpa.class);
                    intent.putExtra("commentId", evaluateBeansNewCpaData.get(position).getComment_id());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                //长按不做处理
            }
        }));
    }

    /**
     * Must run before the first fetch, because the adapter is created here around the same list
     * object that the callbacks later clear and refill.
     */
    private void initView() {
        linLeft.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        evaluateRecyclerViewAdapter = new EvaluateRecyclerViewAdapter(MyEvaluateActivityNewCpa.this, evaluateBeansNewCpaData);
        recyclerView.setAdapter(evaluateRecyclerViewAdapter);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.rel_default_reload:
                // Reload resets page; the reply replaces the rows shown.
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                page = 1;
                getEvaluateData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Fetches the comment list, sending the stored token as tokenId and tagging the request with
     * this activity.
     */
    private void getEvaluateData() {
        OkHttpUtils.get()
                .url("https://appapi.example/index/v3/my/comment")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the spinner is hidden and the previous rows stay on screen,
                        // since the list is cleared only in onResponse.
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "getEvaluateData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Hidden before parsing, so a malformed reply does not leave the spinner
                        // running.
                        avLoadingIndicatorView.hide();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getEvaluateData2: " + jsonObject);
                            String result = jsonObject.getString("code");
                            // A reply without info throws here, before the list is cleared, so the
                            // old rows stay.
                            jsonObject.getString("info");
                            // Cleared here, not at resume: the rows shown stay in the list until a
                            // reply replaces them, and two replies in flight do not add up.
                            evaluateBeansNewCpaData.clear();
                            if (result.equals("200")) {
                                JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                // An empty array shows the reload panel and leaves the list empty.
                                // Otherwise the panel is hidden and each array element becomes one
                                // row, in array order.
                                if (jsonArrayData.length() == 0) {
                                    relDefaultReload.setVisibility(View.VISIBLE);
                                } else {
                                    relDefaultReload.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArrayData.length(); i++) {
                                        EvaluateBeansNewCpa evaluateBeansNewCpa = new EvaluateBeansNewCpa();
                                        // All seven keys must be present in each element. A
                                        // missing key throws, which ends the loop and skips the
                                        // notify call below.
                                        evaluateBeansNewCpa.setComment_id(jsonArrayData.getJSONObject(i).getString("comment_id"));
                                        evaluateBeansNewCpa.setClass_number(jsonArrayData.getJSONObject(i).getString("class_number"));
                                        evaluateBeansNewCpa.setName(jsonArrayData.getJSONObject(i).getString("name"));
                                        evaluateBeansNewCpa.setStatus(jsonArrayData.getJSONObject(i).getString("status"));
                                        evaluateBeansNewCpa.setGoods_id(jsonArrayData.getJSONObject(i).getString("goods_id"));
                                        evaluateBeansNewCpa.setOrder_id(jsonArrayData.getJSONObject(i).getString("order_id"));
                                        evaluateBeansNewCpa.setImage(jsonArrayData.getJSONObject(i).getString("image"));
                                        evaluateBeansNewCpaData.add(evaluateBeansNewCpa);
                                    }
                                }
                            } else if (result.equals("201")) {
                                // Code 201 keeps the list empty and shows the reload panel. Any
                                // other code clears the list without changing the panel.
                                relDefaultReload.setVisibility(View.VISIBLE);
                            }
                            // Runs for every code that parses, so a cleared list is drawn empty
                            // even when no rows arrived.
                            evaluateRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // The list is fetched again on each resume, so returning from an evaluation screen shows
        // the new status; the reply replaces the rows.
        getEvaluateData();
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the analytics call in onResume to close the session timing.
        MobclickAgent.onPause(this);
    }
}
