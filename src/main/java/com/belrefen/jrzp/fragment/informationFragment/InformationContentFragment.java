/*
 * Shows a paged, pull-to-refresh list of articles for the category id passed as the first
 * argument, twenty rows per request, and opens a tapped row in a web view screen. onCreate reads
 * the arguments, onCreateView inflates and binds the views, and onActivityCreated sets up the
 * list, adapter and refresh layout and then sends the first request. getQAData needs that setup
 * done first, because its callbacks touch bound views and the adapter. The page counter and the
 * one list behind the adapter are shared state that load-more, refresh, error handling and the
 * reload panel all read and change. Lifecycle methods also report to tracing and analytics hooks.
 */
package com.belrefen.jrzp.fragment.informationFragment;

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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.adapter.QARecyclerViewAdapter;
import com.belrefen.jrzp.beans.QABeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.belrefen.jrzp.utils.TimeUtils;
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
 * Implements View.OnClickListener only for taps on the reload panel; the refresh layout and the
 * list use their own listeners.
 */
public class InformationContentFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = InformationContentFragment.class.getSimpleName();
    /**
     * Argument keys used by newInstance and read back in onCreate; the value under param1 is sent
     * as the typeid query parameter of every request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NBSTraceUnit _nbs_trace;
    private String mParam1;
    private String mParam2;
    /**
     * Handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView_qa)
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.rel_default_reload)
    RelativeLayout relDefaultReload;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    private QARecyclerViewAdapter qaRecyclerViewAdapter;
    /**
     * Backing rows for the adapter, handed to it in initView; the code only changes this list in
     * place and then calls notifyDataSetChanged, and never assigns a new list, so the adapter
     * keeps reading the same object.
     */
    private List<QABeansNewCpa> qaBeansNewCpaData = new ArrayList<>();
    /**
     * Page number starting at 1 and sent as the page query parameter; load-more raises it, refresh
     * sets it back to 1 and a failed later page lowers it again. Callbacks also use it to choose
     * between the reload panel (page 1) and the footer (later pages).
     */
    private int page = 1;


    public InformationContentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InformationContentFragment.
     */
    public static InformationContentFragment newInstance(String param1, String param2) {
        InformationContentFragment fragment = new InformationContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The values travel in the arguments Bundle because the framework re-creates fragments
        // through the empty constructor and restores their arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Created without arguments, mParam1 stays null and that null is what getQAData sends as
        // typeid.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        Log.d(TAG, "onCreate: " + mParam1);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.belrefen.jrzp.fragment.informationFragment.InformationContentFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_information_content, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.informationFragment.InformationContentFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onCreateView has bound the views. initView must come before getQAData,
        // because the response callback calls notifyDataSetChanged on the adapter that initView
        // creates.
        initView();
        getQAData();
        // Load-more starts on its own when the list reaches its end, but not while the rows do not
        // fill the screen, so a short first page does not set off a second request at once.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // A finish duration of zero lets the header and footer close at once when a request ends.
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is bumped before the request; on a network failure it is rolled back, so the
                // next load-more asks for the failed page again.
                page++;
                getQAData();
            }
        });
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request empties the list immediately, and the adapter is told
                // at once so no row that is gone can be shown or tapped while the request runs;
                // rows from any load-more response still in flight are appended onto the new page 1.
                qaBeansNewCpaData.clear();
                qaRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getQAData();
            }
        });
        // position indexes qaBeansNewCpaData directly, so the list and the adapter must stay in
        // step. The row's relative arcUrl is appended to a fixed site prefix to form the page
        // address, and the row's title goes along as the screen title.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", "https://m.portal.example" + qaBeansNewCpaData.get(position).getArcUrl());
                intent.putExtra("title", qaBeansNewCpaData.get(position).getTitle());
                intent.putExtra("from", "zixun");
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Registers this fragment as the reload panel's click handler and attaches a vertical
     * LinearLayoutManager and the adapter over qaBeansNewCpaData.
     */
    private void initView() {
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        qaRecyclerViewAdapter = new QARecyclerViewAdapter(getActivity(), qaBeansNewCpaData);
        //设置adapter
        recyclerView.setAdapter(qaRecyclerViewAdapter);

    }


    /**
     * 根据网络请求到的数据 重新布局是否显示点击重新加载
     */
    private void getQAData() {
        // The spinner is shown at the start of every request and hidden first thing in both
        // callbacks, so it is already hidden even when parsing later fails.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // Asks for the current page of twenty items for category mParam1, limited to the title,
        // litpic, pubdate and arcurl fields. Connect, read and write timeouts are 10000 ms each.
        OkHttpUtils
                .get()
                .url("https://www.api-host.example/api/get_arclist.php")
                .addParams("g", "www.portal.example")
                .addParams("typeid", mParam1)
                .addParams("fields", "title,litpic,pubdate,arcurl")
                .addParams("getsons", "1")
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", "20")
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
                        // Ends a running load-more as failed after a 1000 ms delay and does not
                        // mark the list as having no more data. For example, if page 3 fails, page
                        // drops back to 2 and the next load-more asks for 3 again.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
                        // Only a failed first page shows the reload panel; a failed later page
                        // keeps existing rows visible and is asked for again by the next load-more.
                        if (page == 1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        avLoadingIndicatorView.hide();
                        try {
                            // The body must be a JSON object with string fields code and info. A
                            // missing key or a malformed body throws JSONException, which is
                            // printed and skips the rest of this method, including
                            // notifyDataSetChanged.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getQAData2: " + jsonObject);

                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // On 200 each element of data becomes one bean appended after the rows
                            // already held, so the twenty rows of page 2 follow the twenty of page
                            // 1.
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    QABeansNewCpa qaBeansNewCpa = new QABeansNewCpa();
                                    qaBeansNewCpa.setArcUrl(jsonArray.getJSONObject(j).getString("arcurl"));
                                    // An empty litpic is stored as the literal "none" instead of
                                    // an empty string.
                                    if (jsonArray.getJSONObject(j).getString("litpic").isEmpty()) {
                                        qaBeansNewCpa.setLitPic("none");
                                    } else {
                                        qaBeansNewCpa.setLitPic(jsonArray.getJSONObject(j).getString("litpic"));
                                    }
                                    // pubdate comes in seconds and is multiplied by 1000 to give
                                    // milliseconds before formatting; for example 1500000000
                                    // becomes 1500000000000, which is passed on as a string.
                                    qaBeansNewCpa.setPubdate(TimeUtils.stampToDate(String.valueOf(jsonArray.getJSONObject(j).getLong("pubdate") * 1000)));
                                    qaBeansNewCpa.setTitle(jsonArray.getJSONObject(j).getString("title"));
                                    qaBeansNewCpaData.add(qaBeansNewCpa);

                                }
                                // Both indicators are finished because this callback cannot tell
                                // whether a refresh or a load-more started the request.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();

                            } else if (code.equals("201")) {
                                // Matches the server's "no more data" text exactly; any other 201
                                // message is treated as a failed load-more or refresh.
                                if (info.equals("没有更多数据")) {
                                    // No data on page 1 means an empty list, shown via the reload
                                    // panel instead of an end-of-list footer; a running refresh
                                    // ends.
                                    if (page == 1) {
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                        smartRefreshLayout.finishRefresh();
                                    } else {
                                        // An empty later page hides the reload panel and puts the
                                        // footer into its no-more-data state, so load-more stops
                                        // sending requests.
                                        relDefaultReload.setVisibility(View.GONE);
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    smartRefreshLayout.finishLoadMore(false);
                                    smartRefreshLayout.finishRefresh(false);
                                    relDefaultReload.setVisibility(View.GONE);
                                }
                            }
                            // Runs after every response that parses, not only on 200, so the list
                            // redraws whether or not rows were added.
                            qaRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The click enter and exit tracing calls bracket the handler, so each tap is recorded as
        // one action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The reload panel is only made visible while page is 1, so a tap hides it and asks for
        // the first page again.
        switch (v.getId()) {
            case R.id.rel_default_reload:
                relDefaultReload.setVisibility(View.GONE);
                getQAData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.belrefen.jrzp.fragment.informationFragment.InformationContentFragment");

        super.onResume();
        //友盟统计
        MobclickAgent.onResume(getActivity());       //统计时长
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.informationFragment.InformationContentFragment");

    }

    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        // Tracing calls wrap super.onStart so the start step of the fragment is timed.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.belrefen.jrzp.fragment.informationFragment.InformationContentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.informationFragment.InformationContentFragment");

    }
}
