/*
 * Fetches the study materials once, in onCreate, and lists them in a recycler whose adapter shares
 * requestInfoBeansNewCpaData with this activity. getInfoData appends one bean per element of the
 * response's data array and then refreshes the adapter. The back button finishes the screen, and
 * analytics sessions open in onResume and close in onPause.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.RequestInfoRecyclerViewAdapter;
import com.belrefen.jrzp.beans.RequestInfoBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Study materials to request: one list from GET /index/v1/material, type "2" rows with their
 * requested and total counts.
 */
public class RequestInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = RequestInfoActivity.class.getSimpleName();
    LinearLayout linLeft;
    RecyclerView recyclerView;
    /**
     * Filled only on getInfoData's success path; the adapter reads this same list, so the list
     * changes only together with notifyDataSetChanged.
     */
    private List<RequestInfoBeansNewCpa> requestInfoBeansNewCpaData = new ArrayList<>();
    private RequestInfoRecyclerViewAdapter requestInfoRecyclerViewAdapter;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_info);
        ButterKnife.bind(this);
        // Supplies the "token" sent as the tokenId header.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestInfoRecyclerViewAdapter = new RequestInfoRecyclerViewAdapter(this, requestInfoBeansNewCpaData);
        // The adapter is set before the request, so a later answer only has to fill the list and
        // notify.
        recyclerView.setAdapter(requestInfoRecyclerViewAdapter);
        getInfoData();
    }

    /**
     * 获取资料列表
     */
    private void getInfoData() {
        // Asks with tag "30" and the stored token; the connect, read and write timeouts are each
        // 10000 ms, after which onError runs.
        OkHttpUtils.get().url("https://api.example/index/v1/material")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the list stays empty.
                        Log.d(TAG, "getInfoData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Any code other than "200" is ignored without a message.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each element becomes one bean, in response order.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RequestInfoBeansNewCpa bean = new RequestInfoBeansNewCpa();
                                    // These five keys are required: a missing one throws
                                    // JSONException, ends parsing and skips notifyDataSetChanged.
                                    // The counts below are read with optString instead, which
                                    // gives "" when a count is absent.
                                    bean.setType(jsonArray.getJSONObject(i).getString("type"));
                                    bean.setImage(jsonArray.getJSONObject(i).getString("image"));
                                    bean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    bean.setDescription(jsonArray.getJSONObject(i).getString("description"));
                                    bean.setMaterialInfo(jsonArray.getJSONObject(i).getString("material_info"));
                                    // Only type "2" rows show the counts.
                                    bean.setAlreadyNum(jsonArray.getJSONObject(i).optString("already_num"));
                                    bean.setTotalNum(jsonArray.getJSONObject(i).optString("total_num"));
                                    requestInfoBeansNewCpaData.add(bean);
                                }
                                // Notified once after the loop, covering all the appended rows.
                                requestInfoRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button is registered here, so any other id falls to default.
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
