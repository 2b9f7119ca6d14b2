/*
 * Shows one paged list of the user's orders, filtered by a status string, fetched over HTTP into a
 * RecyclerView inside a pull-to-refresh layout. The status comes from the first fragment argument.
 * onActivityCreated opens the preferences that hold the token, fires the first request, builds the
 * adapter and wires the refresh and load-more listeners. Every fetch goes through getOrderData,
 * which reads the shared page counter: refresh and the reload view reset it to 1, load-more raises
 * it, and a failed later page lowers it again. Responses append parsed orders to the one list the
 * adapter holds, so refresh has to clear that list itself.
 */
package com.belrefen.jrzp.fragment.myorderfragment;

import android.content.Context;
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
import com.belrefen.jrzp.adapter.OrderRecyclerViewAdapter;
import com.belrefen.jrzp.beans.OrderBeansNewCpa;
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
 * 全部订单
 */
public class AllOrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys for newInstance: the first carries the order status, and the second is stored in
     * mParam2, which nothing else in this class reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NBSTraceUnit _nbs_trace;
    private String mParam1;
    /**
     * Sent as the status query parameter on every request; it stays null when the fragment was
     * created without arguments.
     */
    private String status;//订单状态
    private String mParam2;
    private static final String TAG = AllOrderFragment.class.getSimpleName();
    /**
     * 1-based page number sent with each request and shared by every fetch path, so it always
     * names the page most recently asked for.
     */
    private int page = 1;//第几页
    /**
     * Page size, kept as a string because it goes straight into the query parameters.
     */
    private String listRows = "10";//每页多少条数据

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;//加载刷新控件
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;//header
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;//footer
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    OrderRecyclerViewAdapter orderRecyclerViewAdapter;
    /**
     * The single list the adapter draws from, shared by reference: responses append to it and
     * refresh clears it, so it must be changed in place, never replaced.
     */
    private List<OrderBeansNewCpa> orderBeansNewCpaData = new ArrayList<>();
    /**
     * Assigned in onActivityCreated; getOrderData reads the "token" entry from it, so no request
     * may start before that assignment.
     */
    SharedPreferences sharedPreferences;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    Unbinder unbinder;
    @BindView(R.id.rel_default_reload)
    RelativeLayout relDefaultReload;//默认加载界面
    public AllOrderFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes the status filter and param2 goes to mParam2; both travel in the arguments
     * Bundle, so the platform restores them if the fragment is recreated.
     */
    public static AllOrderFragment newInstance(String param1, String param2) {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS start and end calls bracket super.onCreate and the argument reads, so the
        // tracing covers the whole creation step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd( getClass().getName() );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin( getClass().getName() , "com.belrefen.jrzp.fragment.myorderfragment.AllOrderFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // Fills every @BindView field through AllOrderFragment_ViewBinding; those views are usable
        // only from here on, which is why all setup waits for onActivityCreated.
        unbinder = ButterKnife.bind(this, view);

        NBSFragmentSession.fragmentOnCreateViewEnd( getClass().getName() , "com.belrefen.jrzp.fragment.myorderfragment.AllOrderFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "userInfo" preferences supply the token header, so they are opened before the first
        // getOrderData call.
        sharedPreferences = this.getActivity().getSharedPreferences("userInfo",
                Context.MODE_MULTI_PROCESS);//获取sp
        // The first fetch starts before initView builds the adapter; the callback touches the
        // adapter, so this order relies on the response being handled only after this method
        // returns.
        getOrderData(status);
        initView();

        smartRefreshLayout.setEnableAutoLoadMore(true);
        // A zero finish duration closes the header and footer as soon as a load is reported
        // finished, with no lingering result message.
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);

        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false); //是否在列表不满一页时候开启上拉加载功能
        // Keeps the footer attached below the last row once finishLoadMoreWithNoMoreData has been
        // called, so the no-more-data state stays visible.
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a load-more that fails on the network
                // is rolled back, so the next pull asks for the failed page again.
                page++;
                getOrderData(status);
            }
        });
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the response arrives, and the adapter is told at once,
                // so the old orders vanish from the list while the refresh is in flight.
                orderBeansNewCpaData.clear();
                orderRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getOrderData(status);
            }
        });
    }

    private void initView() {
        // Clicks on the reload view go to onClick; the adapter is built over orderBeansNewCpaData
        // itself, so later appends show after notifyDataSetChanged.
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        orderRecyclerViewAdapter = new OrderRecyclerViewAdapter(getActivity(), orderBeansNewCpaData);
        recyclerView.setAdapter(orderRecyclerViewAdapter);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the reload view is handled; any other id does nothing.
        switch (v.getId()){
            case R.id.rel_default_reload://默认加载界面重新加载
                // Starts over at page 1 without clearing the list, swapping the reload view for
                // the spinner while the request runs.
                page = 1;
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                relDefaultReload.setVisibility(View.GONE);
                getOrderData(status);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 网络请求
     * @param status 订单状态
     */
    private void getOrderData(final String status) {
        // Builds a GET request carrying the stored token (or an empty string if none) as a header
        // and page, listRows and status as query parameters; tag(this) marks the call with this
        // fragment so it can be cancelled by tag.
        OkHttpUtils
                .get()
                .url("https://api.example/index/v3/my/order")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("page", String.valueOf(page))
                .addParams("listRows", listRows)
                .addParams("status",status)
                .tag(this)
                .build()
                .connTimeOut(200000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors hide the spinner and finish load-more as failed; a failed first
                        // page also finishes the refresh and shows the reload view, a failed later
                        // page is rolled back so that the next load-more asks for it again.
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "getOrderData1: " + e.getMessage());
                        smartRefreshLayout.finishLoadMore(false);
                        // Example: load-more raises page from 2 to 3, the request fails, page
                        // drops back to 2, and the next pull asks for page 3 again.
                        if (page == 1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is hidden on every response, before parsing, so it goes away
                        // even when the body cannot be read.
                        avLoadingIndicatorView.hide();
                        try {
                            // A body that is not JSON, or one missing "code" or "info", throws
                            // JSONException, which skips everything below, including
                            // notifyDataSetChanged.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init( response );
                            Log.d(TAG, "getOrderData2: " + status + "///" + jsonObject);
                            // Code is compared as a string, so "200" matches but a numeric 200 in
                            // the JSON is read back as the text "200" as well.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // An empty result on page 1 shows the reload view and ends the refresh;
                            // on a later page the footer switches to its no-more-data state.
                            if (info.equals("暂无数据")) {
                                // Example: the first fetch or a refresh gets the no-data info on
                                // page 1, so the reload view appears over the empty list and the
                                // refresh header closes.
                                if(page == 1){
                                    relDefaultReload.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.finishRefresh();
                                }else{
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    relDefaultReload.setVisibility(View.GONE);
                                }
                            }else{
                                // Any other info closes load-more and refresh as unsuccessful; a
                                // 200 response then closes them again as successful below.
                                smartRefreshLayout.finishLoadMore(false);
                                smartRefreshLayout.finishRefresh(false);
                                relDefaultReload.setVisibility(View.GONE);
                            }
                            // Only code "200" adds rows; "201" repeats the empty-data handling,
                            // and other codes add nothing.
                            if (code.equals("200")) {
                                // Every listed key is required: a missing one throws
                                // JSONException, which leaves this loop and skips the rest of the
                                // handling, while rows already added stay in the list.
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0;i < data.length();i++){
                                    OrderBeansNewCpa orderBeansNewCpa = new OrderBeansNewCpa();
                                    orderBeansNewCpa.setId(data.getJSONObject(i).getString("id"));
                                    orderBeansNewCpa.setTime(data.getJSONObject(i).getString("create_time"));
                                    orderBeansNewCpa.setNum(data.getJSONObject(i).getString("order_sn"));
                                    orderBeansNewCpa.setStatus(data.getJSONObject(i).getString("status"));
                                    orderBeansNewCpa.setPayUrl(data.getJSONObject(i).getString("pay_url"));
                                    orderBeansNewCpa.setUserId(data.getJSONObject(i).getString("user_id"));
                                    orderBeansNewCpa.setPayTime(data.getJSONObject(i).getString("pay_time"));
                                    orderBeansNewCpa.setPayWay(data.getJSONObject(i).getString("payway"));
                                    // goodsInfo may be an empty string instead of an object, so
                                    // every read of it stays inside this check.
                                    if (!data.getJSONObject(i).getString("goodsInfo").equals("")) {//有的订单没有goodsInfo
                                        orderBeansNewCpa.setTitle(data.getJSONObject(i).getJSONObject("goodsInfo").
                                                getString("name"));
                                        orderBeansNewCpa.setPrice(data.getJSONObject(i).getJSONObject("goodsInfo")
                                                .getString("origin_price"));
                                        orderBeansNewCpa.setDealPrice(data.getJSONObject(i).getJSONObject("goodsInfo").
                                                getString("price"));
                                        orderBeansNewCpa.setImgUrl(data.getJSONObject(i).getJSONObject("goodsInfo").
                                                getString("image"));
                                        orderBeansNewCpa.setGoodsId(data.getJSONObject(i).getJSONObject("goodsInfo")
                                                .getString("goods_id"));
                                        orderBeansNewCpa.setCategoryName(data.getJSONObject(i).getJSONObject
                                                ("goodsInfo").getString("category_name"));
                                        orderBeansNewCpa.setCategoryId(data.getJSONObject(i).getJSONObject
                                                ("goodsInfo").getString("category_id"));
                                    }
                                    orderBeansNewCpaData.add(orderBeansNewCpa);
                                }
                                // These successful finishes override the unsuccessful ones issued
                                // just above, so the header and footer end in the success state
                                // for any code-200 page, even one with zero rows.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                            } else if(code.equals("201")){
                                // The first info check has already finished the refresh for page
                                // 1, so this branch only repeats its view changes.
                                if (info.equals("暂无数据")) {
                                    if(page == 1){
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                    }else{
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        relDefaultReload.setVisibility(View.GONE);
                                    }
                                }else{
                                    smartRefreshLayout.finishLoadMore(false);
                                    relDefaultReload.setVisibility(View.GONE);
                                }
                            }
                            // Runs for every parsed response whatever the code, redrawing the list
                            // after any appended rows.
                            orderRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin( getClass().getName() ,
                "com.belrefen.jrzp.fragment.myorderfragment.AllOrderFragment" );
        super.onResume();
        // Umeng page-session start, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd( getClass().getName() ,
                "com.belrefen.jrzp.fragment.myorderfragment.AllOrderFragment" );
    }

    @Override
    public void onPause() {
        // Reports whether the fragment was visible when paused, before the framework pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause( getClass().getName(), isVisible() );
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        // NBS start and end calls bracket super.onStart, as in the other lifecycle methods.
        NBSFragmentSession.getInstance().fragmentSessionStarted( getClass().getName(), "com.belrefen.jrzp.fragment.myorderfragment.AllOrderFragment" );
        super.onStart();
        NBSFragmentSession.fragmentStartEnd( getClass().getName(), "com.belrefen.jrzp.fragment.myorderfragment.AllOrderFragment" );
    }
}
