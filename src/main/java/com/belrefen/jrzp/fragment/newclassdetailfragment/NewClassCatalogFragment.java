/*
 * Shows a course's catalogue as one flat list in a pinned-header RecyclerView: each chapter header
 * row is followed by its lesson rows. onCreate reads the newInstance arguments, onCreateView binds
 * the views and opens the shared preferences, and onActivityCreated builds the adapter over the
 * shared list. It then fetches the catalogue and starts listening for a local refresh broadcast.
 * getCatalogData is the only loader, and the first load, a retry click and each refresh broadcast
 * all go through it. Its callback clears and refills the same list the adapter was given, then
 * notifies the adapter.
 */
package com.belrefen.jrzp.fragment.newclassdetailfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.NewClassDetailRecyclerViewAdapter;
import com.belrefen.jrzp.beans.NewClassDetailBeansNewCpa;
import com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tuacy.pinnedheader.PinnedHeaderItemDecoration;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link NewClassCatalogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewClassCatalogFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = NewClassCatalogFragment.class.getSimpleName();
    /**
     * Bundle keys for the five newInstance arguments. onCreate reads them back by the same keys,
     * so a position must use the same key on both sides or its value arrives as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    public NBSTraceUnit _nbs_trace;
    PinnedHeaderRecyclerView recyclerView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout relDefaultReload;
    private ClassVideoFragment.ClassVideoFragmentCallBack classVideoFragmentCallBack;
    /**
     * The one list instance passed to the adapter in initView. getCatalogData clears and refills
     * it in place and never replaces it, so the adapter sees each reload after
     * notifyDataSetChanged.
     */
    private List<NewClassDetailBeansNewCpa> newClassDetailBeansNewCpaData = new ArrayList<>();
    private NewClassDetailRecyclerViewAdapter classDetailRecyclerViewAdapter;
    /**
     * Taken from the first argument and sent as the goods_id parameter of every catalogue request.
     */
    private String goodsId;
    /**
     * Copied unchanged onto every header row and lesson row built from a response.
     */
    private String isBuy;
    /**
     * These three live-code values are read only when initView passes them to the adapter's
     * constructor, so onCreate must have set them before onActivityCreated runs.
     */
    private String isShowLiveCode;
    private String liveCodeTitle;
    private String liveCodeContent;
    /**
     * Returned by ButterKnife.bind in onCreateView; its unbind sets the three bound view fields
     * back to null.
     */
    Unbinder unbinder;
    /**
     * Opened in onCreateView. getCatalogData reads the token from it, so no request can be sent
     * before the view has been created.
     */
    SharedPreferences sharedPreferences;
    private String url;
    private String jId;
    private String tId;
    /**
     * A new receiver is created in each onActivityCreated, and onDestroyView unregisters whatever
     * this field holds. The field must therefore keep the registered instance until then.
     */
    private BroadcastReceiver mItemViewListClickReceiver1;

    public NewClassCatalogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NewClassCatalogFragment.
     */
    public static NewClassCatalogFragment newInstance(String param1, String param2, String param3, String param4, String param5){
        // Argument order: param1 is the goods id, param2 the bought flag, param3 the
        // show-live-code flag, and param4 and param5 the live code's title and content. Putting
        // them in the arguments Bundle keeps them when the framework recreates the fragment
        // through the empty constructor.
        NewClassCatalogFragment fragment = new NewClassCatalogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS calls bracket each lifecycle step for the monitoring library; none of their
        // results is used by the fragment.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments all five fields stay null, and those nulls reach the adapter and the
        // goods_id request parameter.
        if (getArguments() != null) {
            goodsId = getArguments().getString(ARG_PARAM1);
            isBuy = getArguments().getString(ARG_PARAM2);
            isShowLiveCode = getArguments().getString(ARG_PARAM3);
            liveCodeTitle = getArguments().getString(ARG_PARAM4);
            liveCodeContent = getArguments().getString(ARG_PARAM5);
        }
        Log.d(TAG, "isbuy: "+goodsId+"///isbuy"+isBuy);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassCatalogFragment", container);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_class_catalog, container, false);
        // Binding has to happen here, before onActivityCreated, because initView and the request
        // callbacks use recyclerView, avLoadingIndicatorView and relDefaultReload.
        unbinder = ButterKnife.bind(this, view);
        // The same "userInfo" file supplies the "token" header for every request.
        sharedPreferences = this.getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassCatalogFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run before getCatalogData, because the response callback calls
        // notifyDataSetChanged on the adapter that initView creates.
        initView();
        getCatalogData();
        // reload the catalog when a refresh is broadcast
        LocalBroadcastManager broadcastManager1 = LocalBroadcastManager
                .getInstance(getActivity());
        IntentFilter intentFilter1 = new IntentFilter();
        // Only this action is matched. onReceive also requires the string extra "data" to equal
        // "refresh", so other broadcasts on the same action are ignored.
        intentFilter1.addAction("android.intent.action.CART_BROADCAST");
        // The receiver is registered on every onActivityCreated and unregistered when the view
        // goes, so only a shown catalogue reloads.
        mItemViewListClickReceiver1 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Testing from the constant side means a missing extra (null) simply fails the
                // check. A refresh reloads quietly: unlike the retry click, it does not show the
                // spinner or hide the panel first.
                if ("refresh".equals(intent.getStringExtra("data"))) {
                    getCatalogData();
                }
            }
        };
        broadcastManager1.registerReceiver(mItemViewListClickReceiver1,intentFilter1);
    }

    /**
     * Hooks the retry panel to this listener and gives the list a vertical layout and the adapter.
     * It then adds the pinned-header decoration that goes with PinnedHeaderRecyclerView.
     */
    private void initView() {
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list field itself, which getCatalogData later clears and
        // refills.
        classDetailRecyclerViewAdapter = new NewClassDetailRecyclerViewAdapter(getActivity(), newClassDetailBeansNewCpaData,isShowLiveCode,liveCodeTitle,liveCodeContent);
        recyclerView.setAdapter(classDetailRecyclerViewAdapter);
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The retry panel is the only view given this listener, so the switch has one case and any
        // other id does nothing.
        switch (view.getId()){
            case R.id.rel_default_reload:
                // Shows the spinner and hides the retry panel before the request. Every answer
                // hides the spinner again; a code other than "200" or a network failure re-shows
                // the panel.
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                relDefaultReload.setVisibility(View.GONE);
                getCatalogData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Fetches the catalogue for goodsId with the stored token in the tokenId header and a 10
     * second connect, read and write timeout. On code "200", each entry of data becomes a header
     * row, followed by one lesson row per entry of its subset array. Any other code leaves the
     * list empty and shows the retry panel.
     */
    private void getCatalogData(){
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v3/goodsclass")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("page","")
                .addParams("listRows","")
                .addParams("goods_id",goodsId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure hides the spinner and shows the retry panel.
                        Log.d(TAG, "getCatalogData1: "+e.getMessage());
                        avLoadingIndicatorView.hide();
                        relDefaultReload.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The list is cleared before parsing, so a reload replaces the rows
                        // instead of adding to them, and a non-200 answer ends with an empty list.
                        newClassDetailBeansNewCpaData.clear();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getCatalogData2: "+jsonObject);
                            if(jsonObject.getString("code").equals("200")){
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Flattening example: two chapters, the first with three lessons
                                // and the second with one, give six rows in this order: header 1,
                                // lessons 1-1 to 1-3, header 2, lesson 2-1.
                                for (int i = 0; i <data.length() ; i++) {
                                    NewClassDetailBeansNewCpa newClassDetailBeansNewCpa = new NewClassDetailBeansNewCpa();
                                    newClassDetailBeansNewCpa.setId(data.getJSONObject(i).getString("id"));
                                    newClassDetailBeansNewCpa.setName(data.getJSONObject(i).getString("name"));
                                    newClassDetailBeansNewCpa.setGoods_id(data.getJSONObject(i).getString("goods_id"));
                                    newClassDetailBeansNewCpa.setUrl(data.getJSONObject(i).getString("url"));
                                    newClassDetailBeansNewCpa.setEnabled(data.getJSONObject(i).getString("enabled"));
                                    newClassDetailBeansNewCpa.setDisplay_order(data.getJSONObject(i).getString("display_order"));
                                    // Header rows get "none" as both subset ids and empty X and Y,
                                    // which is how they differ from lesson rows.
                                    newClassDetailBeansNewCpa.setSubsetid("none");
                                    newClassDetailBeansNewCpa.setSubsetpid("none");
                                    newClassDetailBeansNewCpa.setIsBuy(isBuy);
                                    newClassDetailBeansNewCpa.setX("");
                                    newClassDetailBeansNewCpa.setY("");
                                    JSONArray subset = data.getJSONObject(i).getJSONArray("subset");
                                    // The header is added before its lessons are read, so it sits
                                    // directly above them in the list.
                                    newClassDetailBeansNewCpaData.add(newClassDetailBeansNewCpa);
                                    for (int j = 0; j <subset.length() ; j++) {
                                        NewClassDetailBeansNewCpa newClassDetailBeansNewCpa1 = new NewClassDetailBeansNewCpa();
                                        // A lesson row repeats its chapter's name in name and
                                        // keeps its own title in subsetname.
                                        newClassDetailBeansNewCpa1.setName(data.getJSONObject(i).getString("name"));
                                        newClassDetailBeansNewCpa1.setSubsetid(subset.getJSONObject(j).getString("id"));
                                        newClassDetailBeansNewCpa1.setSubsetpid(subset.getJSONObject(j).getString("pid"));
                                        newClassDetailBeansNewCpa1.setSubsetgoods_id(subset.getJSONObject(j).getString("goods_id"));
                                        newClassDetailBeansNewCpa1.setSubsetname(subset.getJSONObject(j).getString("name"));
                                        newClassDetailBeansNewCpa1.setSubseturl(subset.getJSONObject(j).getString("url"));
                                        newClassDetailBeansNewCpa1.setSubsetenabled(subset.getJSONObject(j).getString("enabled"));
                                        newClassDetailBeansNewCpa1.setSubsetdisplay_order(subset.getJSONObject(j).getString("display_order"));
                                        newClassDetailBeansNewCpa1.setIsBuy(isBuy);
                                        // X and Y hold the 1-based chapter and lesson positions as
                                        // strings: the third lesson of the second chapter gets X
                                        // "2" and Y "3".
                                        newClassDetailBeansNewCpa1.setX(""+(i+1));
                                        newClassDetailBeansNewCpa1.setY(""+(j+1));

                                        // In org.json, getString on a JSON null returns the text
                                        // "null", so this test tells a null study record from an
                                        // object. An object's text is never "null", and in that
                                        // case status and study_time are read from the object.
                                        if(!subset.getJSONObject(j).getString("study_record").equals("null")){
                                            newClassDetailBeansNewCpa1.setStatus(subset.getJSONObject(j).getJSONObject("study_record").getString("status"));
                                            newClassDetailBeansNewCpa1.setStudyTime(subset.getJSONObject(j).getJSONObject("study_record").getString("study_time"));
                                        }else {
                                            Log.d(TAG, "subsetArray111: "+subset.getJSONObject(j).getString("study_record"));
                                            // A lesson with no study record gets "none" for both
                                            // status and study time.
                                            newClassDetailBeansNewCpa1.setStatus("none");
                                            newClassDetailBeansNewCpa1.setStudyTime("none");
                                        }
                                        newClassDetailBeansNewCpaData.add(newClassDetailBeansNewCpa1);
                                        Log.d(TAG, "newClassDetailBeansData: "+newClassDetailBeansNewCpaData);
                                    }
                                }
                            }else {
                                relDefaultReload.setVisibility(View.VISIBLE);
                            }
                            // Both the 200 branch and the other-code branch reach this point, so
                            // the spinner is hidden and the list redrawn either way. A
                            // JSONException jumps past both lines to the catch, which prints the
                            // stack trace.
                            avLoadingIndicatorView.hide();
                            classDetailRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated. Each view registers one fresh
        // receiver, and that receiver is removed here before the next view registers another.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver1);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Reports the pause, and whether the fragment is visible, to the monitoring session before
        // the framework's own pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are bracketed with begin and end calls around super, in the same way as
        // the other lifecycle steps.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassCatalogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassCatalogFragment");

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassCatalogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassCatalogFragment");
    }
}
