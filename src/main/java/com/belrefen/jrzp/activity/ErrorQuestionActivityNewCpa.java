/*
 * Lists the user's wrong answers page by page with the totals above them. onCreate sets up a list
 * whose adapter shares errorQuestionBeansNewCpaData, turns off pull-to-refresh and lets the footer
 * trigger the next page; getErrorData fetches the current page and appends to that list, so rows
 * accumulate across pages while each reply rewrites the three counters. Tapping a row hands the
 * whole accumulated list and the tapped position to the question pager; the reload view
 * re-requests the current page after a first-page failure.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.ErrQuestionRecyclerViewAdapter;
import com.belrefen.jrzp.beans.ErrorQuestionBeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The wrong-answer book of the question bank: the counts (all, single and multiple choice) and
 * the wrong answers, 10 a page; a row opens them in the question pager at that one.
 */
public class ErrorQuestionActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linLeft;
    TextView tvCount;
    TextView tvSingle;
    TextView tvMultiple;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsFooter classicsFooter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout relDefaultReload;
    /** One-based page sent to the server; on page 1 a failure or an empty book shows the reload view. */
    private int page = 1;
    /**
     * Accumulates every page loaded so far and is shared with the adapter by reference; it is
     * never cleared, so positions stay valid across loads.
     */
    private ArrayList<ErrorQuestionBeansNewCpa> errorQuestionBeansNewCpaData = new ArrayList<>();
    private ErrQuestionRecyclerViewAdapter errQuestionRecyclerViewAdapter;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_question);
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);
        // The saved token is read from this file on every request, so a login that updates it
        // takes effect on the next page.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        errQuestionRecyclerViewAdapter = new ErrQuestionRecyclerViewAdapter(this, errorQuestionBeansNewCpaData);
        recyclerView.setAdapter(errQuestionRecyclerViewAdapter);
        // Only loading more is enabled: auto load-more fires when the list is scrolled to the
        // bottom, but not while the content does not fill the screen.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request is sent, e.g. from 1 to 2 on the
                // first scroll to the bottom.
                page += 1;
                getErrorData();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ErrorQuestionActivityNewCpa.this, QuestionActivityNewCpa.class);
                // The pager receives the whole loaded list plus the tapped position, so it can
                // page through all loaded wrong answers starting from the one tapped.
                intent.putExtra("list", errorQuestionBeansNewCpaData);
                intent.putExtra("index", position);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        getErrorData();
    }

    /**
     * Fetches a page of the wrong answers: {count, single, multiple, list}; 201 is an empty page.
     */
    private void getErrorData() {
        // The spinner is hidden in both callbacks, on error and on any reply.
        avLoadingIndicatorView.show();
        OkHttpUtils.get()
                .url("https://api.example/index/v1/errorquestion")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        avLoadingIndicatorView.hide();
                        // Ends the footer's loading state after 1000 ms, marked unsuccessful and
                        // without flagging the end of data, so the user can scroll again to retry.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
                        if (page == 1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        avLoadingIndicatorView.hide();
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(response);
                            // A code other than "200" (the server uses "201" for an empty page)
                            // means no rows: on page 1 the book is empty and the reload view
                            // shows, on later pages it marks the end of the list so the footer
                            // stops loading.
                            if (object.getString("code").equals("200")) {
                                JSONObject data = object.getJSONObject("data");
                                // The totals come from the current reply and replace those shown
                                // for earlier pages.
                                tvCount.setText("共" + data.getString("count") + "题");
                                tvSingle.setText("单选题" + data.getString("single") + "题");
                                tvMultiple.setText("多选题" + data.getString("multiple") + "题");
                                JSONArray jsonArray = data.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ErrorQuestionBeansNewCpa errorQuestionBeansNewCpa = new ErrorQuestionBeansNewCpa();
                                    errorQuestionBeansNewCpa.setContent(jsonArray.getJSONObject(i).getString("content"));
                                    errorQuestionBeansNewCpa.setUpdate_time(jsonArray.getJSONObject(i).getString("update_time"));
                                    errorQuestionBeansNewCpa.setPointsName(jsonArray.getJSONObject(i).getString("pointsName"));
                                    errorQuestionBeansNewCpa.setUrl(jsonArray.getJSONObject(i).getString("url"));
                                    errorQuestionBeansNewCpaData.add(errorQuestionBeansNewCpa);
                                }
                                // Signals that this page finished; the footer stays able to load
                                // the next one.
                                smartRefreshLayout.finishLoadMore();
                            } else if (page == 1) {
                                relDefaultReload.setVisibility(View.VISIBLE);
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Refreshes for every parsed reply, including an empty one; a
                            // JSONException skips this and leaves the rows as they were.
                            errQuestionRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.rel_default_reload:
                // The reload view is only made visible on page 1, so this retries page 1 with the
                // counter unchanged.
                relDefaultReload.setVisibility(View.GONE);
                getErrorData();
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
