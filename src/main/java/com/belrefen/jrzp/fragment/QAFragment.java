/*
 * Shows a paged list of question-and-answer entries from a remote endpoint and opens an entry's
 * URL in a web view activity when its row is tapped. Once the activity is created, the fragment
 * reads the stored token and sets up the list and its adapter. It then sends two requests: one for
 * a customer-service URL kept in csUrl, and one for the current page of entries. The refresh and
 * load-more listeners and getQAData share the page counter and qaBeansNewCpaData, the list handed
 * to the adapter; each parsed page is appended to that list and the adapter is then notified. A
 * reload panel appears when the first page fails or comes back empty, and tapping it asks for the
 * current page again.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.adapter.QARecyclerViewAdapter;
import com.belrefen.jrzp.beans.QABeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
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

/**
 * Also the click listener for the customer-service icon and the reload panel; onClick tells the
 * two apart by view id.
 */
public class QAFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = QAFragment.class.getSimpleName();
    /**
     * The view fields are package-private because QAFragment_ViewBinding, in the same package,
     * assigns them directly. They are null before onCreateView binds them and after unbind clears
     * them.
     */
    ImageView ivRight;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RelativeLayout relDefaultReload;
    AVLoadingIndicatorView avLoadingIndicatorView;
    Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    /**
     * Backing list for the adapter: getQAData appends each parsed page to it, and only the refresh
     * listener clears it.
     */
    private List<QABeansNewCpa> qaBeansNewCpaData = new ArrayList<>();
    /**
     * 1-based page sent as the page parameter. Refresh resets it to 1, load-more increments it
     * before requesting, and a failed later page decrements it.
     */
    private int page = 1;
    /**
     * Filled in by getCSData only on code 200; until then it is null, and the icon click passes
     * whatever it holds at that moment.
     */
    private String csUrl;
    /**
     * Must be set before either request runs, because both read the token from it.
     */
    SharedPreferences sharedPreferences;
    private QARecyclerViewAdapter qaRecyclerViewAdapter;
    public NBSTraceUnit _nbs_trace;

    public QAFragment() {}

    /**
     * Puts both strings in the arguments Bundle, which the framework keeps when it recreates the
     * fragment through the public no-arg constructor.
     */
    public static QAFragment newInstance(String param1, String param2) {
        QAFragment fragment = new QAFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.QAFragment", container);
        View view = inflater.inflate(R.layout.fragment_qa, container, false);
        // The view fields are usable only after this call; onActivityCreated, which runs later, is
        // where they are first touched.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.QAFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded first because both requests started below read the token from these preferences.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // Must precede getQAData and the listeners, since they notify qaRecyclerViewAdapter, which
        // initView creates.
        initView();
        getCSData();
        getQAData();
        // Load-more triggers on its own near the end of the list, but not while the content is
        // shorter than the screen. The footer follows the content once loading has finished.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // A zero finish duration retracts the header and footer with no pause after a refresh or
        // load ends.
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load-more steps it back, so the
                // next attempt asks for the same page again.
                page++;
                getQAData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared before the request returns, so the list is empty until the new first
                // page arrives, or stays empty if the request fails; the adapter is told at once,
                // so no row of the old list stays shown or can be tapped.
                qaBeansNewCpaData.clear();
                qaRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getQAData();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                // The tap position indexes qaBeansNewCpaData directly, so the adapter's rows must
                // keep the same order as that list.
                intent.putExtra("url", qaBeansNewCpaData.get(position).getArcUrl());
                intent.putExtra("title", qaBeansNewCpaData.get(position).getTitle());
                intent.putExtra("from", "wenda");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {}
        }));
    }

    /**
     * Registers this fragment for both clickable views and attaches a vertical list whose adapter
     * is built over qaBeansNewCpaData.
     */
    private void initView() {
        ivRight.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        qaRecyclerViewAdapter = new QARecyclerViewAdapter(getActivity(), qaBeansNewCpaData);
        recyclerView.setAdapter(qaRecyclerViewAdapter);
    }

    /**
     * Requests the current page with the stored token and 10-second connect, read and write
     * timeouts, showing the spinner until a callback hides it. The same call serves the first
     * load, refresh, load-more and the reload panel, which is why each outcome finishes both
     * refresh and load-more.
     */
    private void getQAData() {
        avLoadingIndicatorView.show();
        OkHttpUtils.get().url("https://api.example/index/v1/appconfig").addHeader("tokenId", sharedPreferences.getString("token", "")).addParams("tag", "30").addParams("item", "wenda").addParams("page", String.valueOf(page)).tag(this).build().connTimeOut(10000L).readTimeOut(10000L).writeTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "getQAData1: " + e.getMessage());
                avLoadingIndicatorView.hide();
                // The two false arguments mark the load as failed and leave the no-more-data state
                // unset; this runs for every failure, whatever the page.
                smartRefreshLayout.finishLoadMore(1000, false, false);
                // Only a failed first page shows the reload panel and ends the refresh; a failed
                // later page ends load-more after a 1000 ms delay and steps the page back.
                if (page == 1) {
                    relDefaultReload.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Hidden before parsing, so the spinner goes away even when the body is not valid
                // JSON.
                avLoadingIndicatorView.hide();
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    Log.d(TAG, "getQAData2: " + jsonObject);
                    // A missing code or info key throws and jumps to the catch, so nothing is
                    // added and the adapter is not notified.
                    String code = jsonObject.getString("code");
                    String info = jsonObject.getString("info");
                    if (code.equals("200")) {
                        JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                        // Each element must carry all five keys. A missing key throws mid-loop:
                        // entries already appended from this page stay in the list, but the
                        // adapter is not notified.
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            QABeansNewCpa qaBeansNewCpa = new QABeansNewCpa();
                            qaBeansNewCpa.setId(dataJsonArray.getJSONObject(i).getString("id"));
                            qaBeansNewCpa.setArcUrl(dataJsonArray.getJSONObject(i).getString("arcurl"));
                            qaBeansNewCpa.setLitPic(dataJsonArray.getJSONObject(i).getString("litpic"));
                            qaBeansNewCpa.setPubdate(dataJsonArray.getJSONObject(i).getString("pubdate"));
                            qaBeansNewCpa.setTitle(dataJsonArray.getJSONObject(i).getString("title"));
                            qaBeansNewCpaData.add(qaBeansNewCpa);
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    } else if (code.equals("201")) {
                        if (info.equals("没有更多数据")) {
                            // Page 1 with no data shows the reload panel over an empty list; a
                            // later page, e.g. page 4 after three full pages, puts the footer into
                            // its no-more-data state instead.
                            if (page == 1) {
                                relDefaultReload.setVisibility(View.VISIBLE);
                                smartRefreshLayout.finishRefresh();
                            } else {
                                relDefaultReload.setVisibility(View.GONE);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Any other 201 message is treated as a failed load-more or refresh.
                            smartRefreshLayout.finishLoadMore(false);
                            smartRefreshLayout.finishRefresh(false);
                            relDefaultReload.setVisibility(View.GONE);
                        }
                    }
                    // Runs for every parsed response. A code other than 200 or 201 only reaches
                    // this line and leaves the refresh and load-more states as they were.
                    qaRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the customer-service URL from the same endpoint with the same token, using item
     * zixun and no page. On code 200 the data object's info string goes into csUrl; errors and
     * other codes leave csUrl unchanged.
     */
    private void getCSData() {
        OkHttpUtils.get().url("https://api.example/index/v1/appconfig").addHeader("tokenId", sharedPreferences.getString("token", "")).addParams("tag", "30").addParams("item", "zixun").tag(this).build().connTimeOut(10000L).readTimeOut(10000L).writeTimeOut(10000L).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        csUrl = dataJsonObject.getString("info");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {}
        });
    }

    /**
     * The icon opens csUrl, which is null until getCSData succeeds. The reload panel hides itself
     * and repeats the request for the current page without resetting it.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;
            case R.id.rel_default_reload:
                relDefaultReload.setVisibility(View.GONE);
                getQAData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.QAFragment");
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so each visible period is counted as one
        // session.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.QAFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.QAFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.QAFragment");
    }
}
