/*
 * Lists shared study posts from a paged config endpoint and opens a tapped post in a web view.
 * onCreate binds the views, reads the login token from the "userInfo" preferences and builds the
 * list around qaBeansNewCpaData. It then starts two independent requests: one for the first page
 * of posts, and one for the customer-service page address used by the top-right button.
 * Pull-to-refresh clears the list and reloads page 1, and scrolling to the end loads the next
 * page. The response callbacks update the page counter, the shared list, and the loading, reload
 * and refresh-state views.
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
import com.belrefen.jrzp.adapter.ShareRecyclerViewAdapter;
import com.belrefen.jrzp.beans.QABeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

public class SuperStudentShareActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = SuperStudentShareActivity.class.getSimpleName();
    LinearLayout linLeft;
    LinearLayout linRight;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RelativeLayout relDefaultReload;
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * This is the same list object the adapter is built with: responses append to it, refresh
     * clears it, and item clicks index into it by adapter position.
     */
    private List<QABeansNewCpa> qaBeansNewCpaData = new ArrayList<>();
    /**
     * A 1-based page number sent with the share request. Whether it equals 1 decides whether a
     * failure shows the reload panel or rolls the counter back.
     */
    private int page = 1;
    private ShareRecyclerViewAdapter shareRecyclerViewAdapter;
    /**
     * The customer-service page address, null until the config request succeeds.
     */
    private String csUrl;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_student_share);
        ButterKnife.bind(this);
        // Must be set before the requests below, which read the "token" entry into their tokenId
        // header; a missing entry sends the default empty string.
        sharedPreferences=getSharedPreferences("userInfo",Context.MODE_MULTI_PROCESS);
        // The adapter must exist before any response or refresh callback calls
        // notifyDataSetChanged on it.
        initView();

        getShareData();

        // Runs alongside the share request; neither waits for the other.
        getCSData();

        // Load-more starts by itself at the end of the list, but not when the rows do not fill the
        // screen, and once there is no more data the footer stays under the last row.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // A zero finish duration removes the pause on the finished state before the header or
        // footer retracts.
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; a network error rolls it back, so the
                // next attempt asks for the same page.
                page += 1;
                getShareData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //清空数据 重新拉去数据
                qaBeansNewCpaData.clear();
                // Notifying right after the clear keeps the adapter from drawing rows that no
                // longer exist while page 1 is being fetched.
                shareRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getShareData();
            }
        });
        // The position indexes straight into qaBeansNewCpaData, so the list must match what the
        // adapter shows. The post opens with its URL, its title and a fixed "from" tag.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SuperStudentShareActivity.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", qaBeansNewCpaData.get(position).getArcUrl());
                intent.putExtra("title", qaBeansNewCpaData.get(position).getTitle());
                intent.putExtra("from", "xuebafenxiang");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        shareRecyclerViewAdapter =new ShareRecyclerViewAdapter(this,qaBeansNewCpaData);
        recyclerView.setAdapter(shareRecyclerViewAdapter);
    }

    /**
     * 获取右上角客服网页的地址
     */
    private void getCSData() {
        // Uses the same endpoint as the share list but asks for item "zixun"; data.info in the
        // reply becomes csUrl. Each timeout is 10 seconds.
        OkHttpUtils.get().url("https://api.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token",""))
                .addParams("tag", "30")
                .addParams("item", "zixun")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A reply without a data object or without its info string throws
                            // JSONException, which is only printed.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response).getJSONObject("data");
                            csUrl = jsonObject.getString("info");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 请求数据
     */
    private void getShareData() {
        // The spinner shown here is hidden again in both callbacks.
        avLoadingIndicatorView.show();
        OkHttpUtils.get().url("https://api.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token",""))
                .addParams("tag", "30")
                .addParams("item", "xueba")
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getQAData1: " + e.getMessage());
                        avLoadingIndicatorView.hide();
                        // Ends any load-more as failed after a 1000 ms delay, without marking it
                        // as having no more data.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
                        // A failure on page 1 shows the reload panel and ends the refresh as
                        // failed. A failure on a later page rolls the counter back: if load-more
                        // raised it from 3 to 4, an error returns it to 3.
                        if (page == 1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            page -= 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        avLoadingIndicatorView.hide();
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getQAData2: " + object);
                            // A reply missing code or info throws here, so nothing is added and
                            // the notify at the end is skipped.
                            String code = object.getString("code");
                            String info = object.getString("info");

                            if (code.equals("200")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                QABeansNewCpa qaBeansNewCpa;
                                // Rows are appended, so a refresh relies on the earlier clear, and
                                // load-more adds rows after the ones already shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    qaBeansNewCpa = new QABeansNewCpa();
                                    qaBeansNewCpa.setId(jsonArray.getJSONObject(i).getString("id"));
                                    qaBeansNewCpa.setArcUrl(jsonArray.getJSONObject(i).getString("arcurl"));
                                    // An empty litpic is stored as the literal text "empty" rather
                                    // than as an empty string.
                                    if (jsonArray.getJSONObject(i).getString("litpic").isEmpty()) {
                                        qaBeansNewCpa.setLitPic("empty");
                                    } else {
                                        qaBeansNewCpa.setLitPic(jsonArray.getJSONObject(i).getString("litpic"));
                                    }
                                    qaBeansNewCpa.setPubdate(jsonArray.getJSONObject(i).getString("pubdate"));
                                    qaBeansNewCpa.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    qaBeansNewCpaData.add(qaBeansNewCpa);
                                }
                                // Both are finished because the reply may answer either a refresh
                                // or a load-more.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                            } else if (code.equals("201")) {
                                // Code 201 on page 1 shows the reload panel. On later pages, the
                                // exact info text 没有更多数据 puts the footer into its no-more-data
                                // state, and any other info ends the load-more as failed.
                                if (page == 1) {
                                    relDefaultReload.setVisibility(View.VISIBLE);
                                } else {
                                    if (info.equals("没有更多数据")) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        relDefaultReload.setVisibility(View.GONE);
                                    } else {
                                        smartRefreshLayout.finishLoadMore(false);
                                        relDefaultReload.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Runs for every reply that parsed with both code and info, including
                            // codes other than 200 and 201.
                            shareRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.lin_right:
                //点击右上角跳到客服网页
                Intent intent = new Intent(this, BannerWebViewActivityNewCpa.class);
                // Opens whatever csUrl holds at the time of the tap, under the title 客服.
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;
            case R.id.rel_default_reload:
                // Retries the current page, which after a page 1 failure is still 1.
                relDefaultReload.setVisibility(View.GONE);
                getShareData();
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
