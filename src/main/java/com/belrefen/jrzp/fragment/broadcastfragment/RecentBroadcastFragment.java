/*
 * Shows a paged, pull-to-refresh list of broadcasts loaded over HTTP, and turns a row's booking
 * tap into a calendar reminder once calendar permissions are held. The view fields are filled in
 * onCreateView. onActivityCreated then sets up the list, makes the first request and attaches the
 * refresh, load-more and booking listeners. getBroadcastData sends the current page, and its
 * callback appends parsed rows to the list the adapter was built with, finishes the gesture and
 * may show the reload panel. The page counter is shared: refresh sets it to 1, load-more raises it
 * before asking, and a failed later page lowers it again. The booking tap goes through the
 * permissions dispatcher, which calls back into the four reminder methods here.
 */
package com.belrefen.jrzp.fragment.broadcastfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class RecentBroadcastFragment extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * These views are assigned by the view binding class when onCreateView binds this fragment,
     * and are set to null again when that binding is unbound.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout relDefaultReload;
    SharedPreferences sharedPreferences;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Unbinder unbinder;
    private HomeRecyclerViewBroadcastAdapter homeRecyclerViewBroadcastAdapter;
    /**
     * Holds the rows the list shows. The adapter is built with this list, and later changes clear
     * or append to it in place and then notify the adapter.
     */
    private List<HomeBroadcastBeansNewCpa> homeBroadcastBeansNewCpaData = new ArrayList<>();
    /**
     * One-based page number sent with each request. It is 1 after a refresh, 2 after the first
     * load-more, and back to 1 if that load-more fails.
     */
    private int page = 1;
    private static final String TAG = RecentBroadcastFragment.class.getSimpleName();

    /**
     * 日历提醒，预约
     */
    void addYyToSys(String title, String description, long startTime, long endTime, int advanceMinutes) {
        // Reached only once both calendar permissions are held, either straight from the
        // dispatcher's check or when a pending request is granted after the system dialog.
        CalendarReminderUtils.addCalendarEvent(getActivity(), title, description, startTime, endTime, advanceMinutes);
        Log.d(TAG, "addYyToSysvalue: " + title + "..." + description + "..." + startTime + "..." + endTime + "..." + advanceMinutes);
    }

    /**
     * 日历提醒，预约，拒绝后若再次申请，则告知用户原因
     */
    void addYyToSysDes(PermissionRequest request) {
        // Shown when the user has denied before. The dialog gets the pending request, so the
        // user's choice can either ask again or report a refusal.
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_get_img_rational, request);
    }

    /**
     * 日历提醒，预约，拒绝申请
     */
    void refuseAddYyToSys() {
        // Called when the request is denied but the system may still prompt again later.
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_denied);
    }

    /**
     * 日历提醒，预约，不再询问,调取系统
     */
    void neverAskAgain() {
        // Called when a denial comes back with no rationale to show, which means the system will
        // no longer prompt, so the user is pointed to settings.
        ToastOrDialogUtils.showToastShort(getActivity(), "获取系统提醒权限不再询问，请前往系统设置开启权限");
    }

    /**
     * The result must reach the dispatcher. It matches request code 10 and either completes the
     * stored booking or reports the refusal; it ignores other codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        RecentBroadcastFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The arguments go into the fragment's bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static RecentBroadcastFragment newInstance(String param1, String param2) {
        RecentBroadcastFragment fragment = new RecentBroadcastFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the super call so the whole creation step is measured; the
        // matching end call is the method's last line.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The bundle is null when the fragment was built with the constructor instead of
        // newInstance, and both parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.broadcastfragment.RecentBroadcastFragment", container);

        // attachToRoot is false because the returned view is added to the container for the
        // fragment, not here.
        View view = inflater.inflate(R.layout.fragment_recent_broadcast, container, false);
        // Fills the six view fields. Every later step that touches a view relies on this having
        // run.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.broadcastfragment.RecentBroadcastFragment");

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preferences must be loaded before the first request, which reads the stored token
        // from them.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // initView must run first: it creates the adapter that the response callback notifies and
        // that the booking listener below is set on.
        initView();
        getBroadcastData();
        // Load-more starts by itself at the list's end, but not while the rows don't fill the
        // screen. Finish durations of 0 end the header and footer animations at once. After
        // no-more-data, the footer stays under the last row.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request. A failed load-more rolls it back, so the
                // next attempt asks for the page that failed again.
                page++;
                getBroadcastData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Clearing first keeps page 1 from being appended after the old rows. The adapter
                // is told at once, so the list shows no row that is gone while the request runs.
                homeBroadcastBeansNewCpaData.clear();
                homeRecyclerViewBroadcastAdapter.notifyDataSetChanged();
                page = 1;
                getBroadcastData();
            }
        });

        /**
         * 预约点击事件
         */
        homeRecyclerViewBroadcastAdapter.setOnYyClickListener(new HomeRecyclerViewBroadcastAdapter.OnYyClickListener() {
            @Override
            public void onYyClickListener(String title, String description, long startTime, long endTime, int advanceMinutes) {
                // If both calendar permissions are already held, the reminder is added at once.
                // Otherwise the values wait in the dispatcher's pending request until the
                // permission answer arrives.
                RecentBroadcastFragmentPermissionsDispatcher.addYyToSysWithPermissionCheck(RecentBroadcastFragment.this, title, description, startTime, endTime, advanceMinutes);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the reload panel is handled. Tapping it hides the panel and asks again for the
        // current page without changing it.
        switch (v.getId()) {
            case R.id.rel_default_reload:
                relDefaultReload.setVisibility(View.GONE);
                getBroadcastData();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        // The fragment itself handles the reload panel's taps in onClick.
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the same row list that responses append to and that refresh clears.
        homeRecyclerViewBroadcastAdapter = new HomeRecyclerViewBroadcastAdapter(getActivity(), homeBroadcastBeansNewCpaData);
        recyclerView.setAdapter(homeRecyclerViewBroadcastAdapter);

    }

    private void getBroadcastData() {
        // The spinner is hidden in both callbacks, so it shows for the whole request.
        avLoadingIndicatorView.show();
        // A GET for one page with fixed tag 30 and type 1. The stored token goes in a header, as
        // an empty string when none is saved. Connect, read and write each have a 10000 ms (10
        // second) limit, and tag(this) marks the request with this fragment.
        OkHttpUtils.get()
                .url("https://appapi.example/index/v1/applive")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("type", "1")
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
                        // On a network error the load-more is always finished as failed. The
                        // reload panel and failed refresh only apply to page 1; a later page is
                        // rolled back so that the next load-more asks for it again.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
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
                            // A missing code, info or data key, or a missing field in any row,
                            // throws JSONException and jumps to the catch, past
                            // notifyDataSetChanged.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getBroadcastData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // The code is compared as a string, so success needs the exact text
                            // 200.
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Rows are appended after those already held. For a refresh the
                                // list was cleared first, so page 1 fills an empty list.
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
                                    homeBroadcastBeansNewCpa.setIconUrl(jsonArray.getJSONObject(i).getString("avatar"));
                                    homeBroadcastBeansNewCpa.setUserName(jsonArray.getJSONObject(i).getString("username"));
                                    homeBroadcastBeansNewCpa.setRoomId(jsonArray.getJSONObject(i).getString("room_id"));
                                    // Set to the fixed value "2" for every row rather than read
                                    // from the response.
                                    homeBroadcastBeansNewCpa.setIsInHome("2");
                                    homeBroadcastBeansNewCpa.setDetailUrl(jsonArray.getJSONObject(i).getString("url"));
                                    homeBroadcastBeansNewCpaData.add(homeBroadcastBeansNewCpa);
                                }
                                // Both gestures are finished because the response does not record
                                // whether a refresh or a load-more sent it.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                                // On page 1, a 200 that carries this particular info text is
                                // treated as an empty result: no more data is flagged and the
                                // reload panel is shown.
                                if (page == 1) {
                                    if (info.equals("暂无直播")) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (code.equals("201")) {
                                // A 201 on page 1 shows the reload panel and ends the refresh.
                                if (page == 1) {
                                    relDefaultReload.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    // On a later page this info text means the list has ended, so
                                    // the footer shows no more data and auto load-more stops. Any
                                    // other 201 finishes that load-more as failed. Both branches
                                    // hide the reload panel.
                                    if (info.equals("暂无直播")) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        relDefaultReload.setVisibility(View.GONE);
                                    } else {
                                        smartRefreshLayout.finishLoadMore(false);
                                        relDefaultReload.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Runs after any response that parsed, including a 201 that added no
                            // rows.
                            homeRecyclerViewBroadcastAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.broadcastfragment.RecentBroadcastFragment");
        super.onResume();
        // The analytics session for the host activity resumes here and pauses in onPause, so the
        // two calls stay paired.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.broadcastfragment.RecentBroadcastFragment");

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.broadcastfragment.RecentBroadcastFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.broadcastfragment.RecentBroadcastFragment");
    }

}
