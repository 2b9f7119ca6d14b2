/*
 * Runs the home screen as a support-library fragment. When created it binds its views and asks for
 * the camera permission; once the host activity exists it logs a visit event, sets up the list and
 * pull-to-refresh, and starts four requests. The countdown request fills a scrolling text banner,
 * the home-page request rebuilds the section list the recycler adapter was built on, and the
 * config request sets the customer-service link and the button image. Each request sends the token
 * stored under "token" in the preferences as a tokenId header, so the preferences must be loaded
 * in onCreateView before any request starts. Pull-to-refresh repeats only the countdown and
 * section requests, and clicks either open a web page with the config link or call into the host
 * activity.
 */
package com.belrefen.jrzp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.MainActivityNewCpa;
import com.belrefen.jrzp.adapter.HomeTypeRecyclerViewAdapter;
import com.belrefen.jrzp.beans.BannerBeansNewCpa;
import com.belrefen.jrzp.beans.GoodslistBeanNewCpa;
import com.belrefen.jrzp.beans.HomeAllTypeBeansNewCpa;
import com.belrefen.jrzp.beans.HomeBroadcastBannerBeansNewCpa;
import com.belrefen.jrzp.beans.HomeClassBeansNewCpa;
import com.belrefen.jrzp.beans.HomeMenuBeansNewCpa;
import com.belrefen.jrzp.beans.HomeProgressBeansNewCpa;
import com.belrefen.jrzp.utils.AllUrls;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.utils.TransformationUtils;
import com.belrefen.jrzp.view.MySwipeRefreshLayout;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotation makes the permissions dispatcher class route the camera check and its
 * outcomes to the four annotated methods below, which works only while onRequestPermissionsResult
 * forwards results to it.
 */
@RuntimePermissions
public class HomeFragmentCopy extends Fragment implements View.OnClickListener{

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView and are null before then, so
     * every method that touches them must run after view creation.
     */
    @BindView(R.id.simpleMarqueeView)
    SimpleMarqueeView<CharSequence> marqueeView;
    @BindView(R.id.myBtn)
    ImageView myBtn;
    Unbinder unbinder;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lav)
    LottieAnimationView lav;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    public static final String TAG = HomeFragmentCopy.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;

    private String mParam1;
    private String mParam2;
    /**
     * Rebuilt on each successful countdown response and handed the shared charSequenceListData
     * list.
     */
    private SimpleMF<CharSequence> marqueeFactory;
    /**
     * Countdown lines for the marquee. The list is cleared at the start of each countdown
     * response, and onStart reads its size to decide whether the marquee should flip.
     */
    private List<CharSequence> charSequenceListData = new ArrayList<>();
    /**
     * Assigned in onCreateView. Each request reads the token from it when the request is built, so
     * a token saved later is picked up by the next request.
     */
    SharedPreferences sharedPreferences;
    private String userId = "YOUR_USER_ID";
    private String mGroupId = "";
    /**
     * Starts at 5 and is replaced by the icon_number value of each successful countdown response.
     */
    private int menuNumber = 5;
    private String subject;
    /**
     * Created in initView over homeAllTypeBeansNewCpaList, so that list must be changed in place
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private HomeTypeRecyclerViewAdapter homeTypeRecyclerViewAdapter;

    /**
     * Top-level home sections, one per element of the home-page data array. This is the same list
     * object the adapter holds.
     */
    private List<HomeAllTypeBeansNewCpa> homeAllTypeBeansNewCpaList = new ArrayList<>();
    /**
     * These lists are cleared at the start of each home-page response and then replaced by a fresh
     * list for every section. After parsing, each field refers to the last section's data, while
     * each section bean keeps its own lists.
     */
    private List<GoodslistBeanNewCpa> goodslistBeanNewCpaList = new ArrayList<>();
    private List<BannerBeansNewCpa> bannerBeansNewCpaList = new ArrayList<>();
    private List<String> imgUrlData = new ArrayList<>();
    private List<String> desData = new ArrayList<>();
    private List<HomeBroadcastBannerBeansNewCpa> homeBroadcastBannerBeansNewCpaList = new ArrayList<>();
    private List<HomeMenuBeansNewCpa> homeMenuBeansNewCpaList = new ArrayList<>();
    private List<HomeClassBeansNewCpa> homeClassBeansNewCpaList = new ArrayList<>();
    private List<HomeProgressBeansNewCpa> homeProgressBeansNewCpaList = new ArrayList<>();
    /**
     * Customer-service page link from the config response. It is null until that response arrives,
     * and a click before then puts a null "url" extra into the intent.
     */
    private String csUrl;

    /**
     * Target of the permission check started in onCreate, reached when the camera permission is
     * already held or is granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void addYyToSys() {

    }

    /**
     * Called when the system reports that a reason should be shown first. The pending request is
     * passed to the dialog so the user's answer there can be applied to it.
     */
    @OnShowRationale({Manifest.permission.CAMERA})
    void addYyToSysDes(final PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_all_rational, request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void refuseAddYyToSys() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_all_denied);
    }

    /**
     * Reached after the user denied with don't-ask-again. The system will no longer show its
     * prompt, so only the toast remains.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void neverAskAgain() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_all_never_ask);
    }

    /**
     * Results must be forwarded to the permissions dispatcher, or none of the four annotated
     * callbacks above would run after the system prompt closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeFragmentCopyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragmentCopy.
     */
    public static HomeFragmentCopy newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than in constructor fields because the framework
        // recreates fragments through the empty constructor and restores only the arguments.
        HomeFragmentCopy fragment = new HomeFragmentCopy();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragmentCopy() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket the body, so the permission check is counted in the measured
        // creation time.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance, and the two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Starts the camera permission check on every creation, including recreation after a
        // configuration change.
        HomeFragmentCopyPermissionsDispatcher.addYyToSysWithPermissionCheck(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.HomeFragmentCopy", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_copy, container, false);
        // Binding must come before anything touches the annotated view fields.
        unbinder = ButterKnife.bind(this, view);
        // The preferences are loaded here so that the requests started in onActivityCreated, which
        // runs after this method, can read the token.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Activity.MODE_MULTI_PROCESS);
        // Logs only whether a token exists, not its value; a missing token reads as an empty
        // string.
        Log.d(TAG, "onCreateView: token present = " + !sharedPreferences.getString("token", "").isEmpty());
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.HomeFragmentCopy");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records one visit event with the analytics agent each time the host activity is created
        // for this fragment.
        Map<String, Object> map = new HashMap<>();
        map.put("go_homepage", 1);
        MobclickAgent.onEventObject(getActivity(), "go_homepage", map);
        // initView must run first. It creates the adapter that the home-page response notifies and
        // configures the refresh layout that getHomeMenuData switches on.
        initView();
        getHomeMenuData();
        getHomeAllData();
        // The config and visit-log requests run only here, not on pull-to-refresh.
        getAllConfig();
        statisticsLogin();
    }

    private void initView() {
        // All three clickable views share this fragment as their listener, and onClick tells them
        // apart by id.
        myBtn.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        lav.setOnClickListener(this);
        //刷新动画的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The indicator is turned off here and getHomeMenuData turns it back on at once. Both
            // requests then run in parallel and each turns it off when it finishes, so it can
            // disappear before the slower one is done.
            @Override
            public void onRefresh() {
                marqueeView.clearAnimation();
                swipeRefreshLayout.setRefreshing(false);
                getHomeMenuData();
                getHomeAllData();
            }
        });
        // A single vertical list in which each row is one home section; the adapter renders that
        // section's inner lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        homeTypeRecyclerViewAdapter = new HomeTypeRecyclerViewAdapter(getActivity(), homeAllTypeBeansNewCpaList);
        recyclerView.setAdapter(homeTypeRecyclerViewAdapter);
    }

    @Override
    public void onClick(View v) {
        // Click instrumentation brackets the switch; the exit call after it runs for every id,
        // including ids not listed.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both customer-service entries log their own event name and then open the same web
            // view screen with csUrl and a fixed title.
            case R.id.myBtn:
                Map<String, Object> map = new HashMap<>();
                map.put("btn_online_conversion", 1);
                MobclickAgent.onEventObject(getActivity(), "btn_online_conversion", map);
                Intent intent = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;
            case R.id.iv_right:
                Map<String, Object> map2 = new HashMap<>();
                map2.put("homepageright_online_talk", 1);
                MobclickAgent.onEventObject(getActivity(), "homepageright_online_talk", map2);
                Intent intent2 = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                intent2.putExtra("url", csUrl);
                intent2.putExtra("title", "客服");
                startActivity(intent2);
                break;
            // Casts the host to MainActivityNewCpa, so this fragment must be hosted only by that
            // activity, or this click throws ClassCastException.
            case R.id.lav:
                Map<String, Object> map3 = new HashMap<>();
                map3.put("add_friend", 1);
                MobclickAgent.onEventObject(getActivity(), "add_friend", map3);
                ((MainActivityNewCpa) getActivity()).setFromBtn();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void getHomeAllData() {
        // Fetches the home-page sections, with 10-second connect, read and write timeouts set on
        // this call.
        OkHttpUtils.get().url("https://api.example/index/v3/HomePage")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the section list is not touched, so the previously loaded
                        // sections stay on screen.
                        swipeRefreshLayout.setRefreshing(false);
                        Log.d(TAG, "getHomeAllData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Every list is emptied before parsing, so nothing from the previous load
                        // is merged into the new one.
                        goodslistBeanNewCpaList.clear();
                        bannerBeansNewCpaList.clear();
                        imgUrlData.clear();
                        desData.clear();
                        homeBroadcastBannerBeansNewCpaList.clear();
                        homeMenuBeansNewCpaList.clear();
                        homeClassBeansNewCpaList.clear();
                        homeProgressBeansNewCpaList.clear();
                        homeAllTypeBeansNewCpaList.clear();
                        // Every key is read with a getter that throws, so one missing field ends
                        // the loop. Sections already added stay in the list, and the adapter is
                        // notified and the refresh indicator cleared below.
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getHomeAllData2: " + jsonObject);
                            // The code is compared as text; org.json's getString also turns a
                            // numeric 200 into "200", so either form passes.
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                // Each array element becomes one HomeAllTypeBeansNewCpa section
                                // with its own six inner lists. For example, a data array of three
                                // objects yields three rows in the adapter.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // 按类型嵌套的数组
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeAllTypeBeansNewCpa homeAllTypeBeansNewCpa = new HomeAllTypeBeansNewCpa();
                                    homeAllTypeBeansNewCpa.setType(jsonArray.getJSONObject(i).getString("type"));
                                    homeAllTypeBeansNewCpa.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    homeAllTypeBeansNewCpa.setMore(jsonArray.getJSONObject(i).getString("more"));
                                    homeAllTypeBeansNewCpa.setIcoNumber(jsonArray.getJSONObject(i).getString("icon_number"));
                                    homeAllTypeBeansNewCpa.setId(jsonArray.getJSONObject(i).getString("id"));
                                    //单个类型里面的数组
                                    JSONArray adList = jsonArray.getJSONObject(i).getJSONArray("adList");
                                    JSONArray navList = jsonArray.getJSONObject(i).getJSONArray("navList");
                                    JSONArray liveList = jsonArray.getJSONObject(i).getJSONArray("liveList");
                                    JSONArray courseList = jsonArray.getJSONObject(i).getJSONArray("courseList");
                                    JSONArray rowList = jsonArray.getJSONObject(i).getJSONArray("rowList");
                                    JSONArray centerList = jsonArray.getJSONObject(i).getJSONArray("centerList");
                                    // A fresh list per section means each section bean holds its
                                    // own banner data. Clearing and reusing one list instead would
                                    // leave every section showing the last section's items.
                                    imgUrlData = new ArrayList<>();
                                    desData = new ArrayList<>();
                                    bannerBeansNewCpaList = new ArrayList<>();
                                    // 首页图片和文字数据
                                    for (int j = 0; j < adList.length(); j++) {
                                        BannerBeansNewCpa mBannerBeansNewCpa = new BannerBeansNewCpa();
                                        mBannerBeansNewCpa.setId(adList.getJSONObject(j).getString("id"));
                                        mBannerBeansNewCpa.setDescription(adList.getJSONObject(j).getString("description"));
                                        mBannerBeansNewCpa.setFile(adList.getJSONObject(j).getString("file"));
                                        mBannerBeansNewCpa.setUrl(adList.getJSONObject(j).getString("url"));
                                        mBannerBeansNewCpa.setJumpType(adList.getJSONObject(j).getString("jump_type"));
                                        mBannerBeansNewCpa.setcId(adList.getJSONObject(j).getString("cid"));
                                        mBannerBeansNewCpa.setStartTime(adList.getJSONObject(j).getString("start_time"));
                                        mBannerBeansNewCpa.setEndTime(adList.getJSONObject(j).getString("end_time"));
                                        mBannerBeansNewCpa.setWxAppId(adList.getJSONObject(j).getString("wx_appid"));//用于跳转小程序的参数
                                        // File and description are also copied into two parallel
                                        // lists, so index j of imgUrlData, desData and
                                        // bannerBeansNewCpaList describes the same banner.
                                        imgUrlData.add(adList.getJSONObject(j).getString("file"));
                                        desData.add(adList.getJSONObject(j).getString("description"));
                                        bannerBeansNewCpaList.add(mBannerBeansNewCpa);
                                    }
                                    homeAllTypeBeansNewCpa.setImgUrlData(imgUrlData);
                                    homeAllTypeBeansNewCpa.setDesData(desData);
                                    homeAllTypeBeansNewCpa.setBannerData(bannerBeansNewCpaList);
                                    homeMenuBeansNewCpaList = new ArrayList<>();
                                    for (int j = 0; j < navList.length(); j++) {
                                        HomeMenuBeansNewCpa mHomeMenuBeansNewCpa = new HomeMenuBeansNewCpa();
                                        mHomeMenuBeansNewCpa.setId(navList.getJSONObject(j).getString("id"));
                                        mHomeMenuBeansNewCpa.setIconUrl(navList.getJSONObject(j).getString("icon"));
                                        mHomeMenuBeansNewCpa.setName(navList.getJSONObject(j).getString("name"));
                                        mHomeMenuBeansNewCpa.setType(navList.getJSONObject(j).getString("type"));
                                        mHomeMenuBeansNewCpa.setJumpUrl(navList.getJSONObject(j).getString("url"));
                                        mHomeMenuBeansNewCpa.setWxAppId(navList.getJSONObject(j).getString("wx_appid"));//用于跳转小程序的参数
                                        homeMenuBeansNewCpaList.add(mHomeMenuBeansNewCpa);
                                    }
                                    homeAllTypeBeansNewCpa.setHomeMenuBeansNewCpaData(homeMenuBeansNewCpaList);
                                    homeBroadcastBannerBeansNewCpaList = new ArrayList<>();
                                    for (int j = 0; j < liveList.length(); j++) {
                                        HomeBroadcastBannerBeansNewCpa mHomeBroadcastBannerBeansNewCpa = new HomeBroadcastBannerBeansNewCpa();
                                        mHomeBroadcastBannerBeansNewCpa.setId(liveList.getJSONObject(j).getString("id"));
                                        mHomeBroadcastBannerBeansNewCpa.setTypeId(liveList.getJSONObject(j).getString("typeid"));
                                        mHomeBroadcastBannerBeansNewCpa.setTitle(liveList.getJSONObject(j).getString("title"));
                                        mHomeBroadcastBannerBeansNewCpa.setStartTime(liveList.getJSONObject(j).getString("start_time"));
                                        mHomeBroadcastBannerBeansNewCpa.setImageUrl(liveList.getJSONObject(j).getString("image"));
                                        mHomeBroadcastBannerBeansNewCpa.setLiveUrl(liveList.getJSONObject(j).getString("live_url"));
                                        mHomeBroadcastBannerBeansNewCpa.setBackUrl(liveList.getJSONObject(j).getString("back_url"));
                                        mHomeBroadcastBannerBeansNewCpa.setLiveTag(liveList.getJSONObject(j).getString("live_tag"));
                                        mHomeBroadcastBannerBeansNewCpa.setIsYy(liveList.getJSONObject(j).getString("subscribe"));
                                        mHomeBroadcastBannerBeansNewCpa.setIconUrl(liveList.getJSONObject(j).getString("avatar"));
                                        mHomeBroadcastBannerBeansNewCpa.setUserName(liveList.getJSONObject(j).getString("username"));
                                        mHomeBroadcastBannerBeansNewCpa.setRoomId(liveList.getJSONObject(j).getString("room_id"));
                                        mHomeBroadcastBannerBeansNewCpa.setActUrl(liveList.getJSONObject(j).getString("url"));
                                        homeBroadcastBannerBeansNewCpaList.add(mHomeBroadcastBannerBeansNewCpa);
                                    }
                                    homeAllTypeBeansNewCpa.setHomeBroadcastBannerBeansNewCpaData(homeBroadcastBannerBeansNewCpaList);
                                    homeClassBeansNewCpaList = new ArrayList<>();
                                    for (int j = 0; j < courseList.length(); j++) {
                                        HomeClassBeansNewCpa mHomeClassBeansNewCpa = new HomeClassBeansNewCpa();
                                        mHomeClassBeansNewCpa.setId(courseList.getJSONObject(j).getString("id"));
                                        mHomeClassBeansNewCpa.setTitle(courseList.getJSONObject(j).getString("title"));
                                        mHomeClassBeansNewCpa.setClassify(courseList.getJSONObject(j).getString("classify"));
                                        mHomeClassBeansNewCpa.setFile(courseList.getJSONObject(j).getString("file"));
                                        mHomeClassBeansNewCpa.setStudy(courseList.getJSONObject(j).getString("study"));
                                        mHomeClassBeansNewCpa.setCurriculum(courseList.getJSONObject(j).getString("class"));
                                        mHomeClassBeansNewCpa.setHour(courseList.getJSONObject(j).getString("hour"));
                                        mHomeClassBeansNewCpa.setPercent(courseList.getJSONObject(j).getString("percent"));
                                        mHomeClassBeansNewCpa.setIsLock(courseList.getJSONObject(j).getString("is_lock"));
                                        mHomeClassBeansNewCpa.setCover(courseList.getJSONObject(j).getString("cover"));
                                        mHomeClassBeansNewCpa.setDetailImgUrl(courseList.getJSONObject(j).getString("detail_img"));
                                        homeClassBeansNewCpaList.add(mHomeClassBeansNewCpa);
                                    }
                                    homeAllTypeBeansNewCpa.setHomeClassBeansNewCpaData(homeClassBeansNewCpaList);
                                    homeProgressBeansNewCpaList = new ArrayList<>();
                                    for (int j = 0; j < rowList.length(); j++) {
                                        HomeProgressBeansNewCpa mHomeProgressBeansNewCpa = new HomeProgressBeansNewCpa();
                                        mHomeProgressBeansNewCpa.setIsArrive(rowList.getJSONObject(j).getString("time_tag"));
                                        rowList.getJSONObject(j).getString("time_tag").equals("2");
                                        mHomeProgressBeansNewCpa.setName(rowList.getJSONObject(j).getString("title"));
                                        mHomeProgressBeansNewCpa.setTime(rowList.getJSONObject(j).getString("execute_time"));
                                        mHomeProgressBeansNewCpa.setDescribe(rowList.getJSONObject(j).getString("describe"));
                                        homeProgressBeansNewCpaList.add(mHomeProgressBeansNewCpa);
                                    }
                                    homeAllTypeBeansNewCpa.setHomeProgressBeansNewCpaData(homeProgressBeansNewCpaList);
                                    goodslistBeanNewCpaList = new ArrayList<>();
                                    for (int j = 0; j < centerList.length(); j++) {
                                        GoodslistBeanNewCpa bean = new GoodslistBeanNewCpa();
                                        bean.setCategory_id(centerList.getJSONObject(j).getString("category_id"));
                                        bean.setId(centerList.getJSONObject(j).getString("id"));
                                        bean.setProject_id(centerList.getJSONObject(j).getString("project_id"));
                                        bean.setCategory_name(centerList.getJSONObject(j).getString("category_name"));
                                        bean.setName(centerList.getJSONObject(j).getString("name"));
                                        bean.setImage(centerList.getJSONObject(j).getString("image"));
                                        bean.setIntro(centerList.getJSONObject(j).getString("intro"));
                                        bean.setScore(centerList.getJSONObject(j).getString("score"));
                                        bean.setDetail(centerList.getJSONObject(j).getString("detail"));
                                        bean.setOrigin_price(centerList.getJSONObject(j).getString("origin_price"));
                                        bean.setPrice(centerList.getJSONObject(j).getString("price"));
                                        bean.setNumber(TransformationUtils.Wan(centerList.getJSONObject(j).getString("number")));
                                        // A JSON null attr comes back from getString as the text
                                        // "null", so style and page URL are set only when attr
                                        // holds an object. Any other string makes getJSONObject
                                        // throw, which ends parsing.
                                        String attr = centerList.getJSONObject(j).getString("attr");
                                        if (!attr.equals("null")) {
                                            bean.setStyle(centerList.getJSONObject(j).getJSONObject("attr").getString("style"));
                                            bean.setPageUrl(centerList.getJSONObject(j).getJSONObject("attr").getString("page_url"));
                                        }
                                        goodslistBeanNewCpaList.add(bean);
                                    }
                                    homeAllTypeBeansNewCpa.setGoodslistBeanNewCpas(goodslistBeanNewCpaList);
                                    // A section is added only after each of its fields and inner
                                    // lists has been read, so the list holds only complete
                                    // sections.
                                    homeAllTypeBeansNewCpaList.add(homeAllTypeBeansNewCpa);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter was built on homeAllTypeBeansNewCpaList, so a full notify
                        // redraws it after the rebuild, and after a non-200 answer left it empty.
                        homeTypeRecyclerViewAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
    /**
     * Fetches app config. Failures are ignored, which leaves csUrl null and the button showing its
     * laid-out image.
     */
    private void getAllConfig(){
        OkHttpUtils.get().url("https://api.example/index/v2/config")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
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
                        // The answer may come after the user left the screen; Glide then has no
                        // live activity to load the image for.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAllConfig2: "+jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // The V205 value becomes csUrl and is also stored in the static
                                // AllUrls.KEFU field.
                                csUrl = object.getJSONObject("V205").getString("value");
                                AllUrls.KEFU = csUrl;
                                // If V206 is missing, csUrl has already been set above, but the
                                // throw skips the image load.
                                String frontUrl = object.getJSONObject("V206").getString("value");
                                // DiskCacheStrategy.SOURCE caches the downloaded original, so a
                                // later load of the same URL can be served from disk.
                                Glide.with(getActivity())
                                        .load(frontUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(myBtn);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Fetches the countdown lines with tag 30. The indicator is turned on before sending, and
     * every callback path that still has a screen turns it off again.
     */
    private void getHomeMenuData() {
        swipeRefreshLayout.setRefreshing(true);
        OkHttpUtils.get().url("https://api.example/index/v3/index")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        Log.d(TAG, "getHomeMenuData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The answer may come after the user left the screen; the countdown
                        // colour then has no resources to come from.
                        if (!isAdded()) {
                            return;
                        }
                        charSequenceListData.clear();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getHomeMenuData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            // info is read with a throwing getter, so a 200 response without an
                            // info field is dropped before any data is read.
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // getInt also accepts a numeric string such as "5". A missing or
                                // non-numeric value throws and leaves the marquee as it was.
                                menuNumber = object.getInt("icon_number");
                                subject = object.getString("examTarget");
                                JSONArray navListArray = object.getJSONArray("navlist");
                                JSONArray countdown = object.getJSONArray("countdown");
                                for (int j = 0; j < countdown.length(); j++) {
                                    String beginStr = countdown.getJSONObject(j).getString("content1");
                                    String endStr = countdown.getJSONObject(j).getString("content2");
                                    String changeStr = countdown.getJSONObject(j).getString("down_time");
                                    // The two spaces between the three parts fix the span offsets
                                    // below.
                                    String str = beginStr + "  " + changeStr + "  " + endStr;
                                    SpannableString spannableString = new SpannableString(str);
                                    int color = getResources().getColor(R.color.mainColor);
                                    // Colours from the start of down_time to two characters past
                                    // its end. For example, with a 3-character content1 and a
                                    // 2-character down_time, down_time sits at indices 5 and 6,
                                    // and the span runs from 5 to 9 exclusive, covering down_time
                                    // and the two spaces after it, which show no colour.
                                    spannableString.setSpan(
                                            new ForegroundColorSpan(color),
                                            beginStr.length() + 2,
                                            beginStr.length() + changeStr.length() + 4,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                    charSequenceListData.add(spannableString);
                                }
                                // A new factory is built on every successful response and given
                                // the shared list.
                                marqueeFactory = new SimpleMF<>(getActivity());
                                marqueeFactory.setData(charSequenceListData);
                                marqueeView.setMarqueeFactory(marqueeFactory);
                                // Flipping is started and then stopped when exactly one line
                                // exists, so a single countdown stays still; onStart applies the
                                // same rule.
                                marqueeView.startFlipping();
                                if (charSequenceListData.size() == 1) {
                                    marqueeView.stopFlipping();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached for 200, non-200 and parse failures alike, so the indicator goes
                        // off after any response handled while the fragment is added.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Reports a tapped navigation item by its id. The answer is only logged and failures are
     * ignored.
     */
    private void statisticsClickIcon(String navId) {
        OkHttpUtils.post().url("https://api.example/index/v1/nav")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("navid", navId)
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
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "statisticsClickIcon: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports the visit with tag 30, the same tag the countdown request sends. The answer is only
     * logged and errors are ignored.
     */
    private void statisticsLogin() {
        OkHttpUtils.post().url("https://api.example/index/v1/consumerlog")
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

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "statisticsLogin: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.HomeFragmentCopy");
        super.onResume();
        // Pairs with the onPause call below so the analytics agent can time the visit to this
        // screen.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.HomeFragmentCopy");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the marquee while the screen is hidden; onStart restarts it.
        marqueeView.stopFlipping();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.HomeFragmentCopy");
        super.onStart();
        // Restarts flipping on each return to the foreground, then stops it again when only one
        // line exists, matching the rule in the countdown response.
        marqueeView.startFlipping();
        if (charSequenceListData.size() == 1) {
            marqueeView.stopFlipping();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.HomeFragmentCopy");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

}
