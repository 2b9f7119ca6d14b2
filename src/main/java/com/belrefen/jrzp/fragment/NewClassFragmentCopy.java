/*
 * Shows a pull-to-refresh vertical list of categories, each carrying its goods, loaded from a home
 * endpoint with a GET request. onCreateView inflates the layout, binds the list and refresh views
 * and opens the "userInfo" preferences. onActivityCreated then records an analytics event, builds
 * the adapter in initView and starts the first load. getAllClassData reads the stored token for
 * the request header, and its callback clears and refills the one category list the adapter holds
 * before notifying it. Pulling to refresh reruns the same load, and the lifecycle overrides wrap
 * the base calls in tracing and analytics session calls.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.ClassTypeRecyclerViewAdapter;
import com.belrefen.jrzp.beans.ClassAllTypeBeanNewCpa;
import com.belrefen.jrzp.beans.GoodslistBeanNewCpa;
import com.belrefen.jrzp.utils.TransformationUtils;
import com.belrefen.jrzp.view.MySwipeRefreshLayout;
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

public class NewClassFragmentCopy extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = NewClassFragmentCopy.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    private String mParam1;
    private String mParam2;


    /**
     * The adapter is handed this exact list in initView, so it is only ever cleared and refilled
     * in place; assigning a new list here would leave the adapter drawing the old one.
     */
    private List<ClassAllTypeBeanNewCpa> classAllTypeBeanNewCpaList = new ArrayList<>();
    /**
     * Points at the goods of the category being parsed; it is set to a fresh list for every
     * category, so each category ends up owning its own list.
     */
    private List<GoodslistBeanNewCpa> goodslistBeanNewCpaList=new ArrayList<>();

    /**
     * Kept from ButterKnife.bind in onCreateView, which also fills the two view fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout mySwipeRefreshLayout;

    public NewClassFragmentCopy() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static NewClassFragmentCopy newInstance(String param1, String param2) {
        // The arguments travel in a Bundle, so they come back with the fragment when the system
        // recreates it through the empty constructor.
        NewClassFragmentCopy fragment = new NewClassFragmentCopy();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    SharedPreferences sharedPreferences;

    private ClassTypeRecyclerViewAdapter classTypeRecyclerViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base work falls inside the traced span;
        // fragmentOnCreateEnd closes it last.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // With no arguments, as when the plain constructor is used, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.belrefen.jrzp.fragment.NewClassFragmentCopy", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_class_copy, container, false);
        // Binding must come before initView touches mySwipeRefreshLayout or recyclerView, or those
        // fields are still null.
        unbinder = ButterKnife.bind(this, view);
        // Opened here because getAllClassData reads the token from these preferences, so no load
        // can run before onCreateView.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.belrefen.jrzp.fragment.NewClassFragmentCopy");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends a "mian_class" event with the value 1 each time the fragment's activity is
        // created.
        Map<String, Object> map = new HashMap<>();
        map.put("mian_class", 1);
        MobclickAgent.onEventObject(getActivity(), "mian_class", map);
        /**
         * 初始化
         */
        initView();
        // Runs after initView, since it shows the refresh spinner and its callback notifies the
        // adapter created there.
        getAllClassData();
    }

    /**
     * The switch has no cases, so a click only passes through the instrumentation enter and exit
     * calls.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off and then straight back on by getAllClassData, so it
                // stays shown until the request ends.
                mySwipeRefreshLayout.setRefreshing(false);
                getAllClassData();
            }
        });

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // The adapter keeps classAllTypeBeanNewCpaList itself, which is why each load changes that
        // list rather than replacing it.
        classTypeRecyclerViewAdapter = new ClassTypeRecyclerViewAdapter(getActivity(), classAllTypeBeanNewCpaList);
        recyclerView.setAdapter(classTypeRecyclerViewAdapter);

    }


    private void getAllClassData() {
        // Shown for the whole request; both onError and onResponse turn it off again.
        mySwipeRefreshLayout.setRefreshing(true);
        // A GET with a tokenId header from the stored "token" (empty text if none was saved) and
        // the parameter tag=30, tagged with this fragment; it connects within 200000 ms and reads
        // or writes within 20000 ms.
        OkHttpUtils
                .get()
                .url("https://api.example/index/v3/home")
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
                        // On failure the list is left as it was, so whatever the last good load
                        // showed stays on screen.
                        mySwipeRefreshLayout.setRefreshing(false);
                        Log.d(TAG, "getAllClassData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        goodslistBeanNewCpaList.clear();
                        // Cleared at the start of each answer, so a refresh replaces the previous
                        // categories instead of appending to them.
                        classAllTypeBeanNewCpaList.clear();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAllClassData2: " + jsonObject);
                            // A missing "data" key or any missing field throws JSONException,
                            // which abandons the rest of the parse; categories already added stay
                            // in the list, and the notify below still redraws it.
                            JSONArray jsonArray=jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ClassAllTypeBeanNewCpa classAllTypeBean = new ClassAllTypeBeanNewCpa();

                                // Each category reads five string fields from its nested
                                // "category" object; if any is missing, the parse stops at this
                                // entry.
                                classAllTypeBean.setCategoryId(jsonArray.getJSONObject(i).getJSONObject("category").getString("id"));
                                classAllTypeBean.setCategoryPid(jsonArray.getJSONObject(i).getJSONObject("category").getString("pid"));
                                classAllTypeBean.setCategoryName(jsonArray.getJSONObject(i).getJSONObject("category").getString("name"));
                                classAllTypeBean.setCategoryType(jsonArray.getJSONObject(i).getJSONObject("category").getString("type"));
                                classAllTypeBean.setCategoryIsAll(jsonArray.getJSONObject(i).getJSONObject("category").getString("is_all"));

                                // An empty goods_list gives a category with an empty goods list,
                                // and that category is still added.
                                JSONArray goods_list=jsonArray.getJSONObject(i).getJSONArray("goods_list");

                                // A fresh list per category; reusing one list would leave every
                                // category pointing at the goods of all of them.
                                goodslistBeanNewCpaList = new ArrayList<>();
                                for (int i2 = 0; i2 < goods_list.length(); i2++) {
                                    GoodslistBeanNewCpa goodslistBean = new GoodslistBeanNewCpa();
                                    goodslistBean.setCategory_id(goods_list.getJSONObject(i2).getString("category_id"));
                                    goodslistBean.setId(goods_list.getJSONObject(i2).getString("id"));
                                    goodslistBean.setProject_id(goods_list.getJSONObject(i2).getString("project_id"));
                                    goodslistBean.setCategory_name(goods_list.getJSONObject(i2).getString("category_name"));
                                    goodslistBean.setName(goods_list.getJSONObject(i2).getString("name"));
                                    goodslistBean.setImage(goods_list.getJSONObject(i2).getString("image"));
                                    goodslistBean.setIntro(goods_list.getJSONObject(i2).getString("intro"));
                                    goodslistBean.setScore(goods_list.getJSONObject(i2).getString("score"));
                                    goodslistBean.setDetail(goods_list.getJSONObject(i2).getString("detail"));
                                    goodslistBean.setOrigin_price(goods_list.getJSONObject(i2).getString("origin_price"));
                                    goodslistBean.setPrice(goods_list.getJSONObject(i2).getString("price"));
                                    // The raw "number" text is passed through
                                    // TransformationUtils.Wan before it is stored.
                                    goodslistBean.setNumber(TransformationUtils.Wan(goods_list.getJSONObject(i2).getString("number")));

                                    // Android's JSONObject.getString turns a JSON null into the
                                    // text "null", so a null attr leaves style and pageUrl unset,
                                    // while an absent attr key throws.
                                    if (!goods_list.getJSONObject(i2).getString("attr").equals("null")) {
                                        goodslistBean.setStyle(goods_list.getJSONObject(i2).getJSONObject("attr").getString("style"));
                                        goodslistBean.setPageUrl(goods_list.getJSONObject(i2).getJSONObject("attr").getString("page_url"));
                                    }

                                    goodslistBeanNewCpaList.add(goodslistBean);
                                }

                                classAllTypeBean.setGoodslistBeanNewCpas(goodslistBeanNewCpaList);

                                // A category is added only once all its goods have parsed, so a
                                // failure inside goods_list drops that whole category.
                                classAllTypeBeanNewCpaList.add(classAllTypeBean);
                            }
                        } catch (JSONException e) {
                            // The error is only printed; control falls through to the notify and
                            // the spinner stop below.
                            e.printStackTrace();
                        }
                        // Called after every answer, whole or cut short by a missing field, so the
                        // cleared and refilled list is always what is drawn.
                        classTypeRecyclerViewAdapter.notifyDataSetChanged();

                        // Stops the spinner whether the parse finished or was cut short.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Umeng's onResume pairs with onPause below to time the session, and the tracing begin and end
     * calls bracket super.onResume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.belrefen.jrzp.fragment.NewClassFragmentCopy");
        super.onResume();
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.belrefen.jrzp.fragment.NewClassFragmentCopy");
    }

    @Override
    public void onPause() {
        // The tracing pause is told whether the fragment is visible at the moment it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        // Tracing start and end calls bracket super.onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragmentCopy");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragmentCopy");
    }


}
