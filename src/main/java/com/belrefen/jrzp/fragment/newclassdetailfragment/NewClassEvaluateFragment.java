/*
 * Shows a course's ratings: a summary with the average score, the total count and five bars for
 * score levels 1 to 5, above a list of written comments. onCreate reads the goods id from the
 * arguments, and onCreateView binds the views and opens the shared preferences. onActivityCreated
 * builds the adapter over the shared list and sends two GET requests. getStarData fills the
 * summary views, while getClassEvaluateData appends one row per comment and notifies the adapter.
 * A failed request only logs, so the views keep whatever they showed before.
 */
package com.belrefen.jrzp.fragment.newclassdetailfragment;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.EvaluateClassRecyclerViewAdapter;
import com.belrefen.jrzp.beans.EvaluateClassBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewClassEvaluateFragment extends Fragment {

    private static final String TAG = NewClassEvaluateFragment.class.getSimpleName();
    /**
     * The first key is read into goodsId, not mParam1, and the second into mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public NBSTraceUnit _nbs_trace;
    private String mParam1;
    private String mParam2;
    /**
     * Taken from the first argument and sent as goods_id in both requests.
     */
    private String goodsId;
    /**
     * Filled by getStarData: tvScore gets the average, tvNum the total, and progressBar1 to
     * progressBar5 the counts for scores 1 to 5.
     */
    TextView tvScore;
    TextView tvNum;
    ProgressBar progressBar1;
    ProgressBar progressBar2;
    ProgressBar progressBar3;
    ProgressBar progressBar4;
    ProgressBar progressBar5;
    RecyclerView recyclerView;
    /**
     * The one list the adapter is built over. onActivityCreated clears it, and
     * getClassEvaluateData only ever appends to it.
     */
    private List<EvaluateClassBeansNewCpa> evaluateClassBeansNewCpaData = new ArrayList<>();
    private EvaluateClassRecyclerViewAdapter evaluateClassRecyclerViewAdapter;
    Unbinder unbinder;
    /**
     * Opened in onCreateView and read by both requests for the token, so neither request can run
     * before the view exists.
     */
    SharedPreferences sharedPreferences;

    public NewClassEvaluateFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NewClassEvaluateFragment.
     */
    public static NewClassEvaluateFragment newInstance(String param1, String param2) {
        // param1 becomes the goods id and param2 is stored in mParam2. The Bundle keeps both when
        // the framework recreates the fragment.
        NewClassEvaluateFragment fragment = new NewClassEvaluateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS calls bracket each lifecycle step for the monitoring library; none of their
        // results is used here.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassEvaluateFragment", container);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_class_evaluate, container, false);
        // Binding must come before onActivityCreated, where initView and both callbacks use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        // The "token" value from "userInfo" becomes the tokenId header.
        sharedPreferences = this.getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassEvaluateFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates the adapter that the comment callback notifies, so it must come first.
        // The two requests are independent and may finish in either order. A new view of the same
        // fragment starts from an empty list, so the comments are not shown twice.
        evaluateClassBeansNewCpaData.clear();
        initView();
        getStarData();
        getClassEvaluateData();
    }

    private void initView() {
        // A vertical list over the shared comment list. A new adapter is made for each view, built
        // over that same list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        evaluateClassRecyclerViewAdapter = new EvaluateClassRecyclerViewAdapter(getActivity(), evaluateClassBeansNewCpaData);
        recyclerView.setAdapter(evaluateClassRecyclerViewAdapter);
    }

    /**
     * Fetches the rating summary for goodsId. On code "200" it writes the two labels, then sets
     * each bar's maximum to the total and its progress to that score's count. Any other code, or a
     * JSON error, leaves the summary views as they were.
     */
    private void getStarData(){
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v3/comment/scorenum")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("goods_id",goodsId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only logs, so the labels and bars keep their layout defaults.
                        Log.d(TAG, "getStarData1: "+e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getStarData2: "+jsonObject);
                            if(jsonObject.getString("code").equals("200")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The header label wraps the total count inside its brackets; for
                                // example, a total of 37 appears as the number between them.
                                tvNum.setText("全部评价（"+data.getString("total")+"条）");
                                tvScore.setText(data.getString("avg"));
                                // All maxima are set before any progress because ProgressBar
                                // clamps progress to its current max, which starts at 100. With
                                // total 150 and score5 120, setting the progress first would stop
                                // at 100. Each bar's filled share is count over total: total 20
                                // and score5 12 fill bar 5 to 60%.
                                progressBar1.setMax(Integer.valueOf(data.getString("total")));
                                progressBar2.setMax(Integer.valueOf(data.getString("total")));
                                progressBar3.setMax(Integer.valueOf(data.getString("total")));
                                progressBar4.setMax(Integer.valueOf(data.getString("total")));
                                progressBar5.setMax(Integer.valueOf(data.getString("total")));
                                // progressBar5 takes score5, down to progressBar1 taking score1.
                                // Each count must be a decimal integer string for Integer.valueOf
                                // to parse.
                                progressBar5.setProgress(Integer.valueOf(data.getString("score5")));
                                progressBar4.setProgress(Integer.valueOf(data.getString("score4")));
                                progressBar3.setProgress(Integer.valueOf(data.getString("score3")));
                                progressBar2.setProgress(Integer.valueOf(data.getString("score2")));
                                progressBar1.setProgress(Integer.valueOf(data.getString("score1")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests page 1 with a listRows of 10000 in a single call; the fragment sends no further
     * page requests.
     */
    private void getClassEvaluateData(){
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v3/comment")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("goods_id",goodsId)
                .addParams("listRows","10000")
                .addParams("page","1")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only logs, and the list keeps the rows it already has.
                        Log.d(TAG, "getClassEvaluateData1: "+e.getMessage());

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getClassEvaluateData2: "+jsonObject);
                            String code = jsonObject.getString("code");
                            jsonObject.getString("info");
                            // Only code "200" adds rows and notifies the adapter. With any other
                            // code the list stays empty for this view.
                            if(code.equals("200")){
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i <data.length() ; i++) {
                                    EvaluateClassBeansNewCpa evaluateClassBeansNewCpa = new EvaluateClassBeansNewCpa();
                                    evaluateClassBeansNewCpa.setUsername(data.getJSONObject(i).getString("username"));
                                    // An empty head string is replaced with "none", so every row
                                    // carries a non-empty head value.
                                    if(data.getJSONObject(i).getString("head").isEmpty()){
                                        evaluateClassBeansNewCpa.setHead("none");
                                    }else {
                                        evaluateClassBeansNewCpa.setHead(data.getJSONObject(i).getString("head"));
                                    }
                                    evaluateClassBeansNewCpa.setContent(data.getJSONObject(i).getString("content"));
                                    // create_time is stored as the publish time, and score keeps
                                    // the server's string as it is.
                                    evaluateClassBeansNewCpa.setPublishTime(data.getJSONObject(i).getString("create_time"));
                                    evaluateClassBeansNewCpa.setScore(data.getJSONObject(i).getString("score"));
                                    // Rows are appended; onActivityCreated empties the list before
                                    // it asks again.
                                    evaluateClassBeansNewCpaData.add(evaluateClassBeansNewCpa);
                                }
                                // Notified once after the loop, since the whole response has been
                                // added by then.
                                evaluateClassRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        // Reports the pause and the fragment's visibility to the monitoring session before the
        // framework's pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are wrapped in begin and end calls around super, like the other
        // lifecycle steps.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassEvaluateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassEvaluateFragment");

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassEvaluateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassEvaluateFragment");
    }
}
