/*
 * Shows a course's chapters and lessons in a pinned-header RecyclerView, fetched from the
 * classhour endpoint for the course id passed in the arguments as "tid". Each response is
 * flattened into classDetailBeansNewCpaData, with one header row per chapter (id "none") followed
 * by that chapter's lessons, and the adapter renders that same list. Tapping an mp4 lesson passes
 * its id to the host activity through ClassVideoFragmentCallBack and reloads the list with the
 * tapped row highlighted. Tapping any other lesson marks it studied, reports it with a POST and
 * opens its URL in a web view. onActivityCreated sets the preferences, tId and the adapter before
 * the first request, because the request and its callbacks use all three.
 */
package com.belrefen.jrzp.fragment.classdetailfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.adapter.ClassDetailRecyclerViewAdapter;
import com.belrefen.jrzp.beans.ClassDetailBeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tuacy.pinnedheader.PinnedHeaderItemDecoration;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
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

/**
 * onClick only reports click entry and exit to NBS action instrumentation.
 */
public class ClassVideoFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = ClassVideoFragment.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    /**
     * Bound from R.id.p_recyclerView by ClassVideoFragment_ViewBinding; its rows index directly
     * into classDetailBeansNewCpaData.
     */
    PinnedHeaderRecyclerView recyclerView;
    /**
     * Bound from R.id.avi_loading; shown on each row tap and hidden either by that tap's branch or
     * by the callbacks of the request it starts.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;


    Unbinder unbinder;
    private String mParam1;
    private String mParam2;


    private ClassDetailRecyclerViewAdapter classDetailRecyclerViewAdapter;
    /**
     * The one list object shared with the adapter: it is only changed in place with add and clear,
     * so notifyDataSetChanged is enough for the adapter to show the changes.
     */
    private List<ClassDetailBeansNewCpa> classDetailBeansNewCpaData = new ArrayList<>();
    /**
     * The "userInfo" preferences, read for the "token" value sent as the tokenId header on every
     * request.
     */
    SharedPreferences sharedPreferences;
    /**
     * Course id from the arguments, sent as the "tid" parameter on every list request and on
     * postClassOver.
     */
    private String tId;
    //课程url
    private String url;
    //课程id
    private String jId;

    /**
     * The host activity, cast in onActivityCreated; receives lesson ids to play.
     */
    private ClassVideoFragmentCallBack classVideoFragmentCallBack;

    public ClassVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClassVideoFragment.
     */
    public static ClassVideoFragment newInstance(String param1, String param2) {
        ClassVideoFragment fragment = new ClassVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the NBS measurement covers the whole callback up
        // to fragmentOnCreateEnd.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        /**
         * 在本类最后加上这个,这可能会经常被忘,而且无提示,请注意
         * 非activity的生命周期监控,使用这个方法
         */
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each time the activity is created, an analytics event "free_class_zhangjie" is sent with
        // the value 1.
        Map<String, Object> free_class_zhangjie = new HashMap<>();
        free_class_zhangjie.put("free_class_zhangjie", 1);
        MobclickAgent.onEventObject(getActivity(), "free_class_zhangjie", free_class_zhangjie);
        // The host activity has to implement ClassVideoFragmentCallBack, otherwise this cast
        // throws ClassCastException.
        classVideoFragmentCallBack = (ClassVideoFragmentCallBack) getActivity();
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        tId = getArguments().getString("tid");
        // initView must run before getClassDetailData, because the response handler notifies
        // classDetailRecyclerViewAdapter, which initView creates.
        initView();
        getClassDetailData();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> free_class_mulu_name = new HashMap<>();
                // The tapped row's title is logged as an analytics event before any check on the
                // row.
                free_class_mulu_name.put("free_class_mulu_name", classDetailBeansNewCpaData.get(position).getTitle());
                MobclickAgent.onEventObject(getActivity(), "free_class_mulu_name", free_class_mulu_name);
                // The loader shows at once; each branch below hides it, except the mp4 branch,
                // which leaves that to the callbacks of getClassDetailDataNew.
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                if (classDetailBeansNewCpaData.size() != 0) {
                    // Chapter header rows carry the id "none" and cannot be opened, so tapping one
                    // only hides the loader.
                    if (!classDetailBeansNewCpaData.get(position).getId().equals("none")) {
                        url = classDetailBeansNewCpaData.get(position).getUrl();
                        jId = classDetailBeansNewCpaData.get(position).getId();
                        // A URL containing "mp4" is handed to the host as a video, for example one
                        // ending in "lesson.mp4"; any other URL, such as a plain page address,
                        // opens in the web view below.
                        if (url.contains("mp4")) {
                            classVideoFragmentCallBack.setData(jId);
                            // Reloads the list so the tapped position can be highlighted in the
                            // fresh rows.
                            getClassDetailDataNew(position);
                        } else {
                            avLoadingIndicatorView.hide();
                            // The row is marked studied locally and redrawn at once, without
                            // waiting for the server reply to postClassOver.
                            classDetailBeansNewCpaData.get(position).setStudy("1");
                            classDetailRecyclerViewAdapter.notifyDataSetChanged();
                            postClassOver(jId, tId);
                            // The lesson URL and title go to BannerWebViewActivityNewCpa as the
                            // "url" and "title" extras.
                            Intent intent = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", classDetailBeansNewCpaData.get(position).getTitle());
                            startActivity(intent);
                        }
                    } else {
                        avLoadingIndicatorView.hide();
                    }
                } else {
                    avLoadingIndicatorView.hide();
                }

                Log.d(TAG, "onItemClick111: " + position);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment", container);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_class_video, container, false);
        unbinder = ButterKnife.bind(this, v);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment");
        return v;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A vertical LinearLayoutManager lists the rows, and PinnedHeaderItemDecoration pins header
     * rows while the list scrolls.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        classDetailRecyclerViewAdapter = new ClassDetailRecyclerViewAdapter(getActivity(), classDetailBeansNewCpaData);
        recyclerView.setAdapter(classDetailRecyclerViewAdapter);
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
    }

    /**
     * GETs the course's chapter list once, with 10 second connect, read and write timeouts, and
     * appends the flattened rows to the shared list.
     */
    private void getClassDetailData() {
        OkHttpUtils.get()
                .url("https://api.example/index/v1/classhour")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tid", tId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the loader is hidden and the list stays empty.
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "getClassDetailData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getClassDetailData2: " + jsonObject);
                            // A missing data, children or child field makes the org.json getters
                            // throw JSONException. The catch only prints it, so rows added before
                            // the failure stay in the list and the loader stays visible.
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // Flattening example: data [{title A, children [x, y]}, {title B,
                            // children [z]}] gives rows 0 A, 1 x, 2 y, 3 B, 4 z, with A and B as
                            // headers.
                            for (int i = 0; i < dataArray.length(); i++) {
                                ClassDetailBeansNewCpa classDetailBeans = new ClassDetailBeansNewCpa();
                                classDetailBeans.setId("none");
                                classDetailBeans.setTitle(dataArray.getJSONObject(i).getString("title"));
                                JSONArray childArray = dataArray.getJSONObject(i).getJSONArray("children");

                                classDetailBeansNewCpaData.add(classDetailBeans);

                                for (int j = 0; j < childArray.length(); j++) {
                                    ClassDetailBeansNewCpa classDetailBeans1 = new ClassDetailBeansNewCpa();
                                    classDetailBeans1.setId(childArray.getJSONObject(j).getString("id"));
                                    classDetailBeans1.setPid(childArray.getJSONObject(j).getString("pid"));
                                    classDetailBeans1.setTid(childArray.getJSONObject(j).getString("tid"));
                                    classDetailBeans1.setTitle(childArray.getJSONObject(j).getString("title"));
                                    classDetailBeans1.setUrl(childArray.getJSONObject(j).getString("url"));
                                    classDetailBeans1.setStudy(childArray.getJSONObject(j).getString("study"));
                                    // Every lesson starts with isClicked "0"; the selected row is
                                    // the one set to "1".
                                    classDetailBeans1.setIsClicked("0");

                                    classDetailBeansNewCpaData.add(classDetailBeans1);
                                }
                            }
                            avLoadingIndicatorView.hide();
                            // Index 1 is the first lesson after the first chapter header
                            if (classDetailBeansNewCpaData.size() > 1) {
                                // Runs only when there are at least two rows. It preselects row 1
                                // and sends its id to the host, so a lesson is selected before any
                                // tap.
                                classDetailBeansNewCpaData.get(1).setIsClicked("1");
                                classVideoFragmentCallBack.setData(classDetailBeansNewCpaData.get(1).getId());
                                classDetailRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Refetches the same chapter list after an mp4 tap and highlights the row at position. The
     * list is cleared and the adapter notified before the request, so the RecyclerView shows no
     * rows until the response arrives.
     */
    private void getClassDetailDataNew(int position) {
        classDetailBeansNewCpaData.clear();
        classDetailRecyclerViewAdapter.notifyDataSetChanged();

        OkHttpUtils.get()
                .url("https://api.example/index/v1/classhour")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tid", tId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the loader is hidden and the list stays empty after the
                        // clear.
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "getClassDetailData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getClassDetailData2: " + jsonObject);
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                ClassDetailBeansNewCpa classDetailBeans = new ClassDetailBeansNewCpa();
                                classDetailBeans.setId("none");
                                classDetailBeans.setTitle(dataArray.getJSONObject(i).getString("title"));
                                JSONArray childArray = dataArray.getJSONObject(i).getJSONArray("children");

                                classDetailBeansNewCpaData.add(classDetailBeans);

                                for (int j = 0; j < childArray.length(); j++) {
                                    ClassDetailBeansNewCpa classDetailBeans1 = new ClassDetailBeansNewCpa();
                                    classDetailBeans1.setId(childArray.getJSONObject(j).getString("id"));
                                    classDetailBeans1.setPid(childArray.getJSONObject(j).getString("pid"));
                                    classDetailBeans1.setTid(childArray.getJSONObject(j).getString("tid"));
                                    classDetailBeans1.setTitle(childArray.getJSONObject(j).getString("title"));
                                    classDetailBeans1.setUrl(childArray.getJSONObject(j).getString("url"));
                                    classDetailBeans1.setStudy(childArray.getJSONObject(j).getString("study"));
                                    classDetailBeans1.setIsClicked("0");

                                    classDetailBeansNewCpaData.add(classDetailBeans1);
                                }
                            }
                            avLoadingIndicatorView.hide();

                            // Exactly one row, the one at position, ends up with isClicked "1".
                            // This relies on the reloaded list having the same layout as before,
                            // so that position still points to the tapped lesson.
                            for (int i = 0; i < classDetailBeansNewCpaData.size(); i++) {
                                if (position == i) {
                                    classDetailBeansNewCpaData.get(i).setIsClicked("1");
                                } else {
                                    classDetailBeansNewCpaData.get(i).setIsClicked("0");
                                }
                            }

                            classDetailRecyclerViewAdapter.notifyDataSetChanged();

                            // Scrolls to five rows above the tapped one; for example, a tap on row
                            // 12 scrolls to row 7.
                            recyclerView.scrollToPosition(position-5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * POSTs the lesson id and course id to the classhour endpoint right after a non-mp4 lesson is
     * marked studied locally. The reply and any error are only logged.
     */
    private void postClassOver(String id, String tid) {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/classhour")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tid", tid)
                .addParams("id", id)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "postClassOver1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "postClassOver2: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment");
        super.onResume();
        // Umeng's onResume and onPause are paired across onResume and onPause and are passed the
        // host activity.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment");
    }

    /**
     * Implemented by the host activity. setData receives the id of the lesson to play: first the
     * preselected row 1 after the initial load, then each tapped mp4 lesson.
     */
    public interface ClassVideoFragmentCallBack {

        void setData(String data);
    }
}
