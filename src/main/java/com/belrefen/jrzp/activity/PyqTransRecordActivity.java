/*
 * Lists the transaction records for one id given in the intent, loading them 12 at a time from a
 * remote endpoint into a RecyclerView. onCreate binds views, reads the id and the userInfo
 * preferences, sets up the list, then fetches page 1; reaching the bottom raises page and fetches
 * again. Each successful fetch appends parsed rows to listData, the list the adapter was built
 * with, and then notifies the adapter. A missing id, a failed first page or an empty first page
 * shows the reload panel, whose click fetches again.
 */
package com.belrefen.jrzp.activity;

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
import com.belrefen.jrzp.adapter.PyqTransRecyclerViewAdapter;
import com.belrefen.jrzp.beans.PyqTransBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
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

public class PyqTransRecordActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout linLeft;
    RecyclerView recyclerViewTrans;
    AVLoadingIndicatorView avLoadingIndicatorView;
    SharedPreferences sharedPreferences;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsFooter classicsFooter;
    RelativeLayout relDefaultReload;

    /**
     * Empty means no usable id arrived; getTransData then only shows the reload panel.
     */
    private String id = "";
    private PyqTransRecyclerViewAdapter pyqTransRecyclerViewAdapter;
    /**
     * 1-based page number sent with each request; the load-more listener and the error handler
     * both change it.
     */
    private int page = 1;
    /**
     * Page size, sent as the listRows parameter.
     */
    private String listRows = "12";
    /**
     * Accumulates rows across pages; the adapter was given this list at construction and is
     * notified after each append.
     */
    private List<PyqTransBeansNewCpa> listData = new ArrayList<>();
    private static final String TAG = PyqTransRecordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pyq_trans_record);
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("id") != null) {
            if (!getIntent().getStringExtra("id").equals("")) {
                id = getIntent().getStringExtra("id");
            }
        }

        // The header token is read from these preferences on every fetch; if tokenFriends was
        // never stored, an empty header value is sent.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        // initView must run first because getTransData uses the adapter and the views it sets up.
        initView();
        getTransData();

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request; a network error rolls it back, so the
                // next load asks for the same page.
                page++;
                getTransData();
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
                relDefaultReload.setVisibility(View.GONE);
                // Fetches with the current page value, which after a failed first load is still 1.
                getTransData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        linLeft.setOnClickListener(this);//返回键

        smartRefreshLayout.setEnableRefresh(false);//禁止下拉刷新
        smartRefreshLayout.setEnableAutoLoadMore(true);// 设置自动加载更多
        classicsFooter.setFinishDuration(0);//上拉加载更多文字提示不停顿

        relDefaultReload.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTrans.setLayoutManager(linearLayoutManager);
        pyqTransRecyclerViewAdapter = new PyqTransRecyclerViewAdapter(this,listData);
        recyclerViewTrans.setAdapter(pyqTransRecyclerViewAdapter);
    }

    private void getTransData() {
        // No request is made without an id.
        if (id.equals("")){
            relDefaultReload.setVisibility(View.VISIBLE);
            Log.d(TAG, "initData01: ");
        }else {
            avLoadingIndicatorView.show();//显示加载动画
            OkHttpUtils
                    .get()//
                    .url("https://o.learning-portal.example/other/v1/friendscircle/" + id)
                    .addHeader("tokenFriendsId", sharedPreferences.getString("tokenFriends","") )
                    .addParams("page",String.valueOf(page))
                    .addParams("listRows",listRows)
                    .addParams("typeid",id)
                    .tag(this)
                    .build()//
                    .connTimeOut(10000l)
                    .readTimeOut(10000l)
                    .writeTimeOut(10000l)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            avLoadingIndicatorView.hide();
                            // On page 1 nothing is listed yet, so the reload panel is shown. On
                            // later pages the shown rows stay, and a failure while fetching page 3
                            // leaves page at 2.
                            if (page == 1){
                                relDefaultReload.setVisibility(View.VISIBLE);
                                Log.d(TAG, "initData02: ");
                                smartRefreshLayout.finishLoadmore(false);
                            }else {
                                smartRefreshLayout.finishLoadmore(false);
                                page--;
                            }
                            Log.d(TAG, "getTransData1: "+ e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                                Log.d(TAG, "getTransData2: " + jsonObject);
                                // Success requires the code field to be the string 200.
                                if (jsonObject.getString("code").equals("200")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // An empty first page shows the reload panel. An empty later
                                    // page tells the footer there is no more data. A non-empty
                                    // page is appended.
                                    if (jsonArray.length() == 0 && page ==1){
                                        avLoadingIndicatorView.hide();//隐藏加载动画
                                        relDefaultReload.setVisibility(View.VISIBLE);//无数据显示重新加载
                                        Log.d(TAG, "initData04: ");
                                    }else if (jsonArray.length() == 0 && page > 1){
                                        avLoadingIndicatorView.hide();//隐藏加载动画
                                        smartRefreshLayout.finishLoadmoreWithNoMoreData();//没有更多
                                    }else {
                                        smartRefreshLayout.finishLoadmore();//结束加载更多
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            PyqTransBeansNewCpa ptb = new PyqTransBeansNewCpa();
                                            // Each key is required: getString throws JSONException
                                            // for a missing one, which jumps to the catch below
                                            // with the rows parsed so far already added to
                                            // listData.
                                            ptb.setName(jsonArray.getJSONObject(i).getString("name"));
                                            ptb.setId(jsonArray.getJSONObject(i).getString("id"));
                                            ptb.setCount(jsonArray.getJSONObject(i).getString("count"));
                                            ptb.setCreateTime(jsonArray.getJSONObject(i).getString("create_time"));
                                            ptb.setAvatar(jsonArray.getJSONObject(i).getString("avatar"));//头像
                                            ptb.setDepartment(jsonArray.getJSONObject(i).getString("department"));
                                            listData.add(ptb);
                                        }
                                        avLoadingIndicatorView.hide();//隐藏加载动画
                                        relDefaultReload.setVisibility(View.GONE);//加载成功隐藏重新加载
                                        // A full refresh after appending; with 12 existing and 12
                                        // new rows the adapter now sees 24.
                                        pyqTransRecyclerViewAdapter.notifyDataSetChanged();
                                    }

                                }else {
                                    avLoadingIndicatorView.hide();//隐藏加载动画
                                    smartRefreshLayout.finishLoadmore();//结束加载更多
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent tracks this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
