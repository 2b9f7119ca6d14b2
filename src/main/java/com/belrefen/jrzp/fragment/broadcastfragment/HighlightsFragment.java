/*
 * Shows a paged, pull-to-refresh list of broadcast entries fetched from a remote API, and lets the
 * user add an entry to the system calendar as a reminder. After the layout is inflated and its
 * views bound, onActivityCreated reads the stored token, builds the list and its adapter, fetches
 * page 1, and wires the refresh, load-more and reminder listeners. getBroadcastData is the single
 * fetch path: it sends the current page, appends parsed rows to the row list, and finishes the
 * refresh or load-more state according to the reply's code and info. Reminder taps go through
 * HighlightsFragmentPermissionsDispatcher, which calls back into the package-private permission
 * methods here.
 */
package com.belrefen.jrzp.fragment.broadcastfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.HomeRecyclerViewBroadcastAdapter;
import com.belrefen.jrzp.beans.HomeBroadcastBeansNewCpa;
import com.belrefen.jrzp.utils.CalendarReminderUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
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

import permissions.dispatcher.PermissionRequest;

public class HighlightsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HighlightsFragment.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    /**
     * These view fields are null until HighlightsFragment_ViewBinding fills them in onCreateView,
     * and they are null again after that binding's unbind clears them.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout relDefaultReload;

    /**
     * Rows for the list, handed to the adapter in initView. A refresh clears it and each
     * successful page appends to it, after which the adapter is notified.
     */
    private List<HomeBroadcastBeansNewCpa> homeBroadcastBeansNewCpaData = new ArrayList<>();

    private HomeRecyclerViewBroadcastAdapter homeRecyclerViewBroadcastAdapter;
    /**
     * 1-based page number sent with each request. Load-more raises it by one, refresh resets it to
     * 1, and a failed later page lowers it again in onError.
     */
    private int page = 1;

    /**
     * Set in onActivityCreated. getBroadcastData takes the tokenId header from its "token" entry,
     * or sends an empty string when no token is stored.
     */
    SharedPreferences sharedPreferences;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HighlightsFragment.
     */
    public static HighlightsFragment newInstance(String param1, String param2) {
        // The values go into the fragment's argument bundle rather than fields, because the system
        // recreates fragments through the empty constructor and restores only that bundle.
        HighlightsFragment fragment = new HighlightsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private String mParam1;
    private String mParam2;
    Unbinder unbinder;

    public HighlightsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // A fragment made with the empty constructor has no arguments, so both params then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.belrefen.jrzp.fragment.broadcastfragment.HighlightsFragment", container);
        View view = inflater.inflate(R.layout.fragment_recent_broadcast, container, false);
        // Fills the view fields through HighlightsFragment_ViewBinding. The returned Unbinder is
        // what clears them again.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.belrefen.jrzp.fragment.broadcastfragment.HighlightsFragment");
        return view;
    }

    @Override
    public
    void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before getBroadcastData runs below, because the request reads the token from
        // these preferences.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        // initView creates the adapter, so it has to run before the refresh listener and
        // setOnYyClickListener below, which both use it.
        initView();

        getBroadcastData();

        // Load-more starts by itself when the list is scrolled to its end, but not while the
        // content is shorter than the screen. Header and footer finish with no delay, and the
        // footer stays with the content once no more data is marked.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent. A failed load-more rolls it
                // back, so the next load-more asks for the page that failed again.
                page += 1;
                getBroadcastData();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Old rows are cleared before page 1 is requested, so the reply replaces the list
                // instead of being appended to it. The adapter is told at once, so the list shows
                // no row that is gone while the request runs.
                homeBroadcastBeansNewCpaData.clear();
                homeRecyclerViewBroadcastAdapter.notifyDataSetChanged();
                page = 1;
                getBroadcastData();
            }
        });

        // Reminder taps from a row go to the dispatcher, which checks the calendar permissions
        // before addYyToSys can run.
        homeRecyclerViewBroadcastAdapter.setOnYyClickListener(new HomeRecyclerViewBroadcastAdapter.OnYyClickListener() {
            @Override
            public void onYyClickListener(String title, String description, long startTime, long endTime, int advanceMinutes) {
                HighlightsFragmentPermissionsDispatcher.addYyToSysWithPermissionCheck(HighlightsFragment.this, title, description, startTime, endTime, advanceMinutes);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the reload panel is registered, in initView. Retrying hides it and fetches the
        // current page without changing it; after a page-1 failure, page is still 1, so page 1 is
        // asked for again.
        switch (v.getId()) {
            case R.id.rel_default_reload:
                relDefaultReload.setVisibility(View.GONE);
                getBroadcastData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Must run after the views are bound, since it uses relDefaultReload and recyclerView.
     */
    private void initView() {
        relDefaultReload.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        homeRecyclerViewBroadcastAdapter = new HomeRecyclerViewBroadcastAdapter(getActivity(), homeBroadcastBeansNewCpaData);
        recyclerView.setAdapter(homeRecyclerViewBroadcastAdapter);
    }

    /**
     * Shows the loading indicator and starts an asynchronous GET for the current page; both
     * callbacks hide the indicator again. Each timeout is 10000 ms, and tag(this) labels the call
     * with this fragment so OkHttpUtils can cancel it by tag.
     */
    private void getBroadcastData() {

        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        OkHttpUtils.get().url("https://appapi.example/index/v1/applive")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("type", "2")
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getBroadcastData1: " + e.getMessage());

                        avLoadingIndicatorView.hide();

                        // Runs on every error, during a refresh as well: it ends a running
                        // load-more as failed after a 1000 ms delay, without marking that there is
                        // no more data.
                        smartRefreshLayout.finishLoadMore(1000, false, false);

                        // Only a first-page failure shows the reload panel and ends the refresh.
                        // On later pages the rows already shown stay visible, and the page is
                        // rolled back so that the next load-more asks for it again.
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
                            // getString and getJSONArray throw JSONException when a key is
                            // missing. That jumps to the catch below and skips the finish calls
                            // and the adapter notification, so the refresh or load-more is left
                            // running.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);

                            Log.d(TAG, "getBroadcastData2: " + jsonObject);

                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");

                            if (code.equals("200")) {

                                // Each element of data becomes one row, copied field by field. If
                                // any field is missing, the loop stops at that element through the
                                // catch, while rows already added from this page stay in the list.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeBroadcastBeansNewCpa homeBroadcastBeansNewCpa = new HomeBroadcastBeansNewCpa();
                                    homeBroadcastBeansNewCpa.setId(jsonArray.getJSONObject(i).getString("id"));
                                    homeBroadcastBeansNewCpa.setTypeId(jsonArray.getJSONObject(i).getString("typeid"));
                                    homeBroadcastBeansNewCpa.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    homeBroadcastBeansNewCpa.setStartTime(jsonArray.getJSONObject(i).getString("start_time"));
                                    homeBroadcastBeansNewCpa.setImageUrl(jsonArray.getJSONObject(i).getString("image"));
                                    homeBroadcastBeansNewCpa.setLiveUrl(jsonArray.getJSONObject(i).getString("live_url"));
                                    homeBroadcastBeansNewCpa.setBackUrl(jsonArray.getJSONObject(i).getString("back_url"));
                                    homeBroadcastBeansNewCpa.setTypeName(jsonArray.getJSONObject(i).getString("typename"));
                                    homeBroadcastBeansNewCpa.setLiveTag(jsonArray.getJSONObject(i).getString("live_tag"));
                                    homeBroadcastBeansNewCpa.setIsYy(jsonArray.getJSONObject(i).getString("subscribe"));
                                    // Every row parsed here gets the fixed value "2", not a value
                                    // taken from the reply.
                                    homeBroadcastBeansNewCpa.setIsInHome("2");
                                    homeBroadcastBeansNewCpaData.add(homeBroadcastBeansNewCpa);
                                }

                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();

                                // A 200 reply whose info equals the fixed text compared here marks
                                // the end of the list. On page 1 the reload panel is shown as
                                // well, even if rows were parsed from the same reply.
                                if (info.equals("暂无直播")) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();

                                    if (page == 1) {
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                    } else {
                                        relDefaultReload.setVisibility(View.GONE);
                                    }
                                }

                            } else if (code.equals("201")) {
                                // A "201" reply on page 1 shows the reload panel and ends a running
                                // refresh.
                                if (page == 1) {
                                    relDefaultReload.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    // On later pages, that same info text ends loading with no
                                    // more data, and any other 201 info finishes the load-more as
                                    // failed. page is not lowered here, unlike in onError, so
                                    // after a failed 201 on page 3 the next load-more asks for
                                    // page 4.
                                    if (info.equals("暂无直播")) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        relDefaultReload.setVisibility(View.GONE);
                                    } else {
                                        smartRefreshLayout.finishLoadMore(false);
                                        relDefaultReload.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Runs for every parsed reply, including codes other than 200 and 201.
                            // Those codes change neither the list nor the refresh or load-more
                            // state.
                            homeRecyclerViewBroadcastAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // The NBS trace calls bracket the super call so the agent can time this lifecycle step.
        // MobclickAgent.onResume pairs with the onPause call in onPause below.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.belrefen.jrzp.fragment.broadcastfragment.HighlightsFragment");
        super.onResume();
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.belrefen.jrzp.fragment.broadcastfragment.HighlightsFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * The dispatcher calls this only once both calendar permissions are held, either at once or
     * through the pending request's grant. It is package-private so the dispatcher in this package
     * can reach it.
     */
    void addYyToSys(String title, String description, long dtstart, long dtend, int alarmMinute) {
        // 添加日历事件
        CalendarReminderUtils.addCalendarEvent(getActivity(), title, description, dtstart, dtend, alarmMinute);
        Log.d(TAG, "addYyToSysvalue: " + title + "..." + description + "..." + dtstart + "..." + dtend + "..." + alarmMinute);
    }

    /**
     * Called when the user has denied the permissions before. The request passed in asks for them
     * again on proceed and shows the refusal toast on cancel.
     */
    void addYyToSysDes(final PermissionRequest request) {
        //检测权限是否被拒绝过一次，若被拒绝过一次，则再次请求权限时，弹出对话框
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_get_img_rational, request);
    }

    /**
     * Used after a plain denial, and by the pending request's cancel.
     */
    void refuseAddYyToSys() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_denied);
    }

    /**
     * Used when a denial comes with no rationale to show, meaning the user chose not to be asked
     * again. A new request would then show no prompt, so the toast points to the system settings.
     */
    void neverAskAgain() {
        ToastOrDialogUtils.showToastShort(getActivity(), "获取系统提醒权限不再询问，请前往系统设置开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which matches the request code and then runs or
        // refuses the pending calendar event.
        HighlightsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.belrefen.jrzp.fragment.broadcastfragment.HighlightsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.belrefen.jrzp.fragment.broadcastfragment.HighlightsFragment");
    }

}
