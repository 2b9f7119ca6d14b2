/*
 * Builds a course screen of up to four category slots, each with a title, an optional "all" link
 * and a RecyclerView of goods. onCreateView binds the views and opens the "userInfo" preferences.
 * onActivityCreated then wires the links and pull-to-refresh and calls getAllClassData, whose
 * callback clears the shared lists, parses every category with its goods_list, and picks the
 * visible slots from the category count and the type strings "1", "2" and "3". onClick later reads
 * that same category list to open a slot's full course list, and the lifecycle overrides report to
 * the NBS and MobclickAgent instrumentation.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewAllClassActivityNewCpa;
import com.belrefen.jrzp.adapter.ClassMain1RecyclerViewAdapter;
import com.belrefen.jrzp.adapter.ClassMain2RecyclerViewAdapter;
import com.belrefen.jrzp.adapter.ClassMain3RecyclerViewAdapter;
import com.belrefen.jrzp.beans.ClassMain1BeansNewCpa;
import com.belrefen.jrzp.beans.NewClassCategoryNewCpa;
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
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的课程fragment
 */
public class NewClassFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes both strings, and onCreate, which reads them
     * back into mParam1 and mParam2; both sides must use the same constant or the value comes back
     * null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Log tag for the request callbacks, taken from the class's simple name so it follows the
     * class if it is renamed.
     */
    private static final String TAG = NewClassFragment.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    Unbinder unbinder;
    /**
     * Slot 1 holds the title, "all" link, goods list and container of the type "1" category. Its
     * RecyclerView gets a two-column GridLayoutManager and a ClassMain1RecyclerViewAdapter, while
     * the other three slots use vertical lists.
     */
    @BindView(R.id.tv1)
    TextView tvName1;
    @BindView(R.id.tv_all1)
    TextView tvAll1;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.rel1)
    RelativeLayout relativeLayout1;
    /**
     * Slot 2 holds the first type "2" category, or index 1 when four categories arrive. Its list
     * is vertical and uses ClassMain2RecyclerViewAdapter.
     */
    @BindView(R.id.tv2)
    TextView tvName2;
    @BindView(R.id.tv_all2)
    TextView tvAll2;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.rel2)
    RelativeLayout relativeLayout2;
    /**
     * Slot 3 holds the second of two type "2" categories, or index 2 when four arrive. It uses the
     * same ClassMain2RecyclerViewAdapter class as slot 2, so both render goods the same way.
     */
    @BindView(R.id.tv3)
    TextView tvName3;
    @BindView(R.id.tv_all3)
    TextView tvAll3;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.rel3)
    RelativeLayout relativeLayout3;
    /**
     * Slot 4 holds the type "3" category, which every handled combination places last, or index 3
     * of four. Its vertical list uses ClassMain3RecyclerViewAdapter.
     */
    @BindView(R.id.tv4)
    TextView tvName4;
    @BindView(R.id.tv_all4)
    TextView tvAll4;
    @BindView(R.id.recyclerView4)
    RecyclerView recyclerView4;
    @BindView(R.id.rel4)
    RelativeLayout relativeLayout4;
    /**
     * Pull-to-refresh container. getAllClassData turns its spinner on, and both callback paths
     * turn it off again.
     */
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Copied from the arguments bundle in onCreate. They stay null when the fragment was created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Opened in onCreateView on the "userInfo" file. getAllClassData reads the token from it, so
     * it must exist before the first request; onActivityCreated runs after onCreateView, which
     * guarantees that on the first load.
     */
    SharedPreferences sharedPreferences;
    /**
     * Goods per category, numbered by the category's position in the response rather than by slot:
     * this list always holds index 0's goods. With types "2","3", for example, it feeds slot 2
     * while classMain2BeansData feeds slot 4. All four lists are cleared at the start of each
     * response and refilled, never reassigned, so every adapter built over them keeps pointing at
     * the same list objects.
     */
    private List<ClassMain1BeansNewCpa> classMain1BeansNewCpaData = new ArrayList<>();
    private List<ClassMain1BeansNewCpa> classMain2BeansData = new ArrayList<>();
    private List<ClassMain1BeansNewCpa> classMain3BeansData = new ArrayList<>();
    private List<ClassMain1BeansNewCpa> classMain4BeansData = new ArrayList<>();
    /**
     * Categories in response order, rebuilt on each successful parse. The slot choice in
     * onResponse and the index arithmetic in onClick both rely on this order being kept.
     */
    private List<NewClassCategoryNewCpa> newClassCategoriesData = new ArrayList<>();
    /**
     * Each adapter is created anew on every response and set together with a fresh layout manager
     * on its RecyclerView.
     */
    ClassMain1RecyclerViewAdapter classMain1RecyclerViewAdapter;
    ClassMain2RecyclerViewAdapter classMain2RecyclerViewAdapter;
    /**
     * Holds a ClassMain2RecyclerViewAdapter for slot 3, which is why slots 2 and 3 render goods
     * identically.
     */
    ClassMain2RecyclerViewAdapter classMain3RecyclerViewAdapter;
    /**
     * Holds the ClassMain3RecyclerViewAdapter that renders slot 4.
     */
    ClassMain3RecyclerViewAdapter classMain4RecyclerViewAdapter;

    /**
     * The framework calls this no-argument form when it recreates the fragment, for example after
     * a configuration change, so inputs must travel through newInstance and the arguments bundle
     * rather than through constructor parameters.
     */
    public NewClassFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in an arguments Bundle rather than in fields, because arguments survive
     * the fragment being destroyed and recreated. onCreate reads them back under the same keys,
     * and a null passed in here is stored and read back as null.
     */
    public static NewClassFragment newInstance(String param1, String param2) {
        NewClassFragment fragment = new NewClassFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        // fragmentOnCreateEnd below closes the span once the arguments have been read.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // A fragment built with the public constructor has no arguments, and then both params keep
        // their null default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The NBS begin and end calls bracket inflation, binding and the preference lookup, so
        // work moved outside them is not counted as view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragment",
                container);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself. Attaching it here as well would give the view a parent twice and make the
        // framework fail.
        View view = inflater.inflate(R.layout.fragment_new_class, container, false);
        // Fills every @BindView field from the inflated view. initView and the request callback
        // both use those fields, so nothing that touches them may run before this line.
        unbinder = ButterKnife.bind(this, view);
        // MODE_MULTI_PROCESS asks the platform to reload the file if another process has changed
        // it, so a token written elsewhere is picked up on the next lookup.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // Ends the view-creation span only after binding and the preference lookup, so both are
        // included in the measured time.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound views and sharedPreferences already exist here.
        // initView comes first so the click and refresh listeners are registered before the first
        // load starts.
        super.onActivityCreated(savedInstanceState);
        initView();
        getAllClassData();
    }

    /**
     * Each "all" link opens the full course list for the category shown in its slot, passing its
     * name and id. Slot 1 shows the type "1" category, which comes first; slot 2 the first type "2"
     * category, right after it or first when there is none; slot 3 the next one; slot 4 the type
     * "3" category, which comes last. Clicking before the first successful load finds the list
     * empty.
     */
    @Override
    public void onClick(View v) {
        // NBS enter and exit bracket the whole click. Exit still runs when the id matches no case,
        // because the switch then falls through to it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent;
        // Index of the first type "2" category, the one in slot 2.
        int second = !newClassCategoriesData.isEmpty() && newClassCategoriesData.get(0).getType().equals("1") ? 1 : 0;
        // Each case builds a fresh Intent for NewAllClassActivityNewCpa and puts the slot's
        // category name and id under the "name" and "categoryId" extras. A click on any other view
        // matches no case and starts nothing.
        switch (v.getId()) {
            case R.id.tv_all1:
                intent = new Intent(getActivity(), NewAllClassActivityNewCpa.class);
                // Slot 1 only ever shows index 0, because type "1" is accepted only in first
                // position.
                intent.putExtra("name", newClassCategoriesData.get(0).getName());
                intent.putExtra("categoryId", newClassCategoriesData.get(0).getId());
                startActivity(intent);
                break;
            case R.id.tv_all2:
                intent = new Intent(getActivity(), NewAllClassActivityNewCpa.class);
                // With types "1","2","2","3", second is 1, so this link opens index 1; with types
                // "2","3", second is 0 and it opens index 0.
                intent.putExtra("name", newClassCategoriesData.get(second).getName());
                intent.putExtra("categoryId", newClassCategoriesData.get(second).getId());
                startActivity(intent);
                break;
            case R.id.tv_all3:
                intent = new Intent(getActivity(), NewAllClassActivityNewCpa.class);
                // second + 1 lands on the other type "2" category: with "1","2","2" it is 2, and
                // with "2","2","3" it is 1.
                intent.putExtra("name", newClassCategoriesData.get(second + 1).getName());
                intent.putExtra("categoryId", newClassCategoriesData.get(second + 1).getId());
                startActivity(intent);
                break;
            case R.id.tv_all4:
                intent = new Intent(getActivity(), NewAllClassActivityNewCpa.class);
                // In every handled combination slot 4 holds the last category, so size() - 1 picks
                // it: index 0 for a lone type "3", index 1 for "1","3", index 2 for "1","2","3",
                // and index 3 with four categories.
                intent.putExtra("name", newClassCategoriesData.get(newClassCategoriesData.size() - 1).getName());
                intent.putExtra("categoryId", newClassCategoriesData.get(newClassCategoriesData.size() - 1).getId());
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        // The fragment itself is the listener for all four "all" links, and onClick tells them
        // apart by view id.
        tvAll1.setOnClickListener(this);
        tvAll2.setOnClickListener(this);
        tvAll3.setOnClickListener(this);
        tvAll4.setOnClickListener(this);
        // The refresh spinner is tinted with the app's main colour.
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        // A pull reloads the whole screen rather than a single slot.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared first, and getAllClassData switches it straight back on,
                // so it stays up until the new request ends one way or the other.
                mySwipeRefreshLayout.setRefreshing(false);
                getAllClassData();
            }
        });
    }

    /**
     * Fetches all categories and their goods in one GET and rebuilds the screen from the answer.
     * The callback refills the shared lists and makes new adapters, so a second call, as
     * pull-to-refresh makes, redraws from scratch rather than appending. If two requests overlap,
     * each response clears and refills the same lists when it arrives, and the last to arrive
     * decides what is shown.
     */
    private void getAllClassData() {
        // The spinner goes on before the request. onError and the end of onResponse are the two
        // places that switch it off.
        mySwipeRefreshLayout.setRefreshing(true);
        // The request carries the token stored under "token" in the tokenId header and a fixed
        // "tag" parameter of "30". It is also tagged with this fragment, so OkHttpUtils can cancel
        // it by that tag.
        OkHttpUtils.get()
                .url("https://api.example/index/v3/home")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    // Called when the request fails. The spinner stops and the message is logged,
                    // while the lists, adapters, titles and slot visibility from the last good
                    // load stay on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mySwipeRefreshLayout.setRefreshing(false);
                        Log.d(TAG, "getClassType1: " + e.getMessage());
                    }

                    // Receives the whole response body as text. Everything below sits in one try
                    // block, so the first missing key or wrong type ends parsing there and jumps
                    // to the catch, leaving the lists as far as they were filled.
                    @Override
                    public void onResponse(String response, int id) {
                        // All five shared lists are emptied first, so a refresh replaces their
                        // contents rather than appending. The adapters from the last load still
                        // point at these same list objects.
                        newClassCategoriesData.clear();
                        classMain1BeansNewCpaData.clear();
                        classMain2BeansData.clear();
                        classMain3BeansData.clear();
                        classMain4BeansData.clear();
                        try {
                            // Parses the body through the NBS wrapper around JSONObject
                            // construction. Text that is not a JSON object throws JSONException,
                            // which the catch below handles.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Logs the whole parsed object, so the full response appears in the
                            // debug log on every load.
                            Log.d(TAG, "getClassType2: " + jsonObject);
                            // The top level must hold an array under "data" with one element per
                            // category. Each element carries a "category" object and a
                            // "goods_list" array.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The first pass reads only the category headers, so the count and
                            // types that choose the layout are known before any goods are parsed.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewClassCategoryNewCpa newClassCategoryNewCpa = new NewClassCategoryNewCpa();
                                // Each field is read with getString, which turns a number into its
                                // text, so a numeric type 1 still matches "1" below. A missing key
                                // throws, and the categories read before it stay in the list.
                                newClassCategoryNewCpa.setId(jsonArray.getJSONObject(i).getJSONObject("category").getString("id"));
                                newClassCategoryNewCpa.setpId(jsonArray.getJSONObject(i).getJSONObject("category").getString("pid"));
                                newClassCategoryNewCpa.setName(jsonArray.getJSONObject(i).getJSONObject("category").getString("name"));
                                newClassCategoryNewCpa.setType(jsonArray.getJSONObject(i).getJSONObject("category").getString("type"));
                                newClassCategoryNewCpa.setIsAll(jsonArray.getJSONObject(i).getJSONObject("category").getString("is_all"));
                                // Appended in response order, which the slot choice below and
                                // onClick both assume.
                                newClassCategoriesData.add(newClassCategoryNewCpa);
                            }

                            // The category count picks one of four layouts. A count of zero or
                            // more than four matches no branch: the lists stay empty and every
                            // slot keeps its earlier visibility and titles.
                            if (newClassCategoriesData.size() == 1) {
                                // A single category takes its goods from element 0 and puts them
                                // in classMain1BeansNewCpaData, whatever slot ends up showing
                                // them.
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                // Each goods entry becomes one ClassMain1BeansNewCpa. Every
                                // top-level field is copied as a string, and a missing field
                                // throws and stops the whole parse.
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray1.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray1.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray1.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray1.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray1.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray1.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray1.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray1.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray1.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray1.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray1.getJSONObject(i).getString("price"));
                                    // The raw "number" text passes through
                                    // TransformationUtils.Wan, and the bean stores that result
                                    // rather than the raw text.
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray1.getJSONObject(i).getString("number")));
                                    // getString turns a JSON null into the text "null", so this
                                    // test skips the attr block when attr is null. A missing attr
                                    // key still throws, and when attr is skipped its bean fields
                                    // stay unset.
                                    if (!jsonArray1.getJSONObject(i).getString("attr").equals("null")) {
                                        // From here on, attr must be an object. Each field is
                                        // fetched by name again and copied as a string, and a
                                        // missing field throws just like the top-level ones.
                                        classMain1BeansNewCpa.setAttrid(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    // The bean is added only after every field, attr included, has
                                    // been read, so a bean that failed midway never reaches the
                                    // list.
                                    classMain1BeansNewCpaData.add(classMain1BeansNewCpa);
                                }
                                // Only type "1" uses the grid slot. Each branch sets all four
                                // containers, hiding the unused ones so slots left over from a
                                // larger earlier load disappear. A type other than "1", "2" or "3"
                                // matches no branch, and the views keep their earlier state.
                                if (newClassCategoriesData.get(0).getType().equals("1")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.GONE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    // An is_all of exactly "1" makes the link visible; any other
                                    // value leaves its visibility as it was.
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    // A span count of two lays the goods out two per row.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    // A new adapter over the list that is already filled replaces
                                    // whatever adapter this slot had before.
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("2")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    // Slots 2 to 4 each get their own vertical
                                    // LinearLayoutManager. A layout manager cannot be shared
                                    // between two RecyclerViews, so each setup makes a new one.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    // Slot 2 renders classMain1BeansNewCpaData here, because the
                                    // list follows the category's position (index 0), not the
                                    // slot.
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.GONE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName4.setText(newClassCategoriesData.get(0).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager);
                                    // classMain4RecyclerViewAdapter serves slot 4 but renders list
                                    // 1, since this is the only category.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                }
                            } else if (newClassCategoriesData.size() == 2) {
                                // Both goods arrays are looked up before either loop runs, so a
                                // missing goods_list on the second category throws before any
                                // goods are added.
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                JSONArray jsonArray2 = jsonArray.getJSONObject(1).getJSONArray("goods_list");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray1.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray1.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray1.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray1.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray1.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray1.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray1.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray1.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray1.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray1.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray1.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray1.getJSONObject(i).getString("number")));
                                    if (!jsonArray1.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain1BeansNewCpaData.add(classMain1BeansNewCpa);
                                }
                                // Same field-by-field copy as above, here for the second category.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray2.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray2.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray2.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray2.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray2.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray2.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray2.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray2.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray2.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray2.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray2.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray2.getJSONObject(i).getString("number")));
                                    // Same null-attr rule: a JSON null reads as "null", and the
                                    // attr fields of that bean stay unset.
                                    if (!jsonArray2.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    // The second category's goods go into the second list,
                                    // whichever slot shows them.
                                    classMain2BeansData.add(classMain1BeansNewCpa);
                                }
                                //判断类型
                                if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("2")) {
                                    // Slots 1 and 2 are shown, and 3 and 4 are hidden in case an
                                    // earlier load used them.
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName2.setText(newClassCategoriesData.get(1).getName());
                                    // Each link follows its own category's is_all: index 0
                                    // controls tv_all1 and index 1 controls tv_all2.
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    // Grid over list 1 for slot 1, then a vertical list over list
                                    // 2 for slot 2.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.GONE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    // The second category's title goes to slot 4's text view, not
                                    // slot 2's, because its type is "3".
                                    tvName4.setText(newClassCategoriesData.get(1).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager);
                                    // Slot 4's adapter gets classMain2BeansData, the goods of the
                                    // category at index 1.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("2") && newClassCategoriesData.get(1).getType().equals("2")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.VISIBLE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    tvName3.setText(newClassCategoriesData.get(1).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll3.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager1);
                                    // Slot 2 shows list 1 here, since its category sits at index
                                    // 0.
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView3.setLayoutManager(linearLayoutManager2);
                                    // Slot 3's adapter, a ClassMain2RecyclerViewAdapter, takes
                                    // list 2.
                                    classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                    recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("2") && newClassCategoriesData.get(1).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    tvName4.setText(newClassCategoriesData.get(1).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager1);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager2);
                                    // Slot 4 renders the second category's goods through
                                    // ClassMain3RecyclerViewAdapter.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                }
                            } else if (newClassCategoriesData.size() == 3) {
                                // All three goods arrays are fetched up front, so if any is
                                // missing the parse throws before the first loop adds anything.
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                JSONArray jsonArray2 = jsonArray.getJSONObject(1).getJSONArray("goods_list");
                                JSONArray jsonArray3 = jsonArray.getJSONObject(2).getJSONArray("goods_list");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray1.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray1.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray1.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray1.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray1.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray1.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray1.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray1.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray1.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray1.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray1.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray1.getJSONObject(i).getString("number")));
                                    if (!jsonArray1.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain1BeansNewCpaData.add(classMain1BeansNewCpa);
                                }
                                // The second category's goods, copied field by field as for the
                                // first.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray2.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray2.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray2.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray2.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray2.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray2.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray2.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray2.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray2.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray2.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray2.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray2.getJSONObject(i).getString("number")));
                                    if (!jsonArray2.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain2BeansData.add(classMain1BeansNewCpa);
                                }
                                // The third category's goods, with the same copy and null-attr
                                // rule.
                                for (int i = 0; i < jsonArray3.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray3.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray3.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray3.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray3.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray3.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray3.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray3.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray3.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray3.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray3.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray3.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray3.getJSONObject(i).getString("number")));
                                    if (!jsonArray3.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    // List 3 always holds index 2's goods; only the triple below
                                    // decides whether slot 3 or slot 4 shows them.
                                    classMain3BeansData.add(classMain1BeansNewCpa);
                                }
                                // Only three triples are handled, and any other leaves the views
                                // as they were. For ("1","2","2"), slots 1 to 3 are shown and slot
                                // 4 hidden, and each list goes to the slot with its own number.
                                // onClick gets second = 1, so tv_all2 opens index 1 and tv_all3
                                // opens index 2.
                                if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("2") && newClassCategoriesData.get(2).getType().equals("2")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.VISIBLE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName2.setText(newClassCategoriesData.get(1).getName());
                                    tvName3.setText(newClassCategoriesData.get(2).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                        tvAll3.setVisibility(View.VISIBLE);
                                    }
                                    // Grid for slot 1 over list 1, then vertical lists over lists
                                    // 2 and 3 for slots 2 and 3.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager1);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView3.setLayoutManager(linearLayoutManager2);
                                    classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain3BeansData);
                                    recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("2") && newClassCategoriesData.get(2).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName2.setText(newClassCategoriesData.get(1).getName());
                                    // The third category's title goes to slot 4, matching where
                                    // its goods are shown.
                                    tvName4.setText(newClassCategoriesData.get(2).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager1);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager2);
                                    // Slot 4's adapter takes classMain3BeansData, the goods of
                                    // index 2.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapter(getActivity(), classMain3BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("2") && newClassCategoriesData.get(1).getType().equals("2") && newClassCategoriesData.get(2).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.VISIBLE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    tvName3.setText(newClassCategoriesData.get(1).getName());
                                    tvName4.setText(newClassCategoriesData.get(2).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll3.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager1);
                                    // Slot 2 shows list 1 here, because no type "1" category takes
                                    // index 0.
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView3.setLayoutManager(linearLayoutManager2);
                                    classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                    recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager3);
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapter(getActivity(), classMain3BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                }
                            } else if (newClassCategoriesData.size() == 4) {
                                // Unlike the smaller counts, visibility, titles and links are set
                                // here before any goods are read, so a JSONException in a goods
                                // list still leaves these new titles on screen.
                                relativeLayout1.setVisibility(View.VISIBLE);
                                relativeLayout2.setVisibility(View.VISIBLE);
                                relativeLayout3.setVisibility(View.VISIBLE);
                                relativeLayout4.setVisibility(View.VISIBLE);
                                tvName1.setText(newClassCategoriesData.get(0).getName());
                                tvName2.setText(newClassCategoriesData.get(1).getName());
                                tvName3.setText(newClassCategoriesData.get(2).getName());
                                tvName4.setText(newClassCategoriesData.get(3).getName());
                                if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                    tvAll1.setVisibility(View.VISIBLE);
                                }
                                if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                    tvAll2.setVisibility(View.VISIBLE);
                                }
                                if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                    tvAll3.setVisibility(View.VISIBLE);
                                }
                                if (newClassCategoriesData.get(3).getIsAll().equals("1")) {
                                    tvAll4.setVisibility(View.VISIBLE);
                                }
                                // All four goods arrays are fetched before the first loop runs; if
                                // one is missing the parse throws and none of the lists receives
                                // goods.
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                JSONArray jsonArray2 = jsonArray.getJSONObject(1).getJSONArray("goods_list");
                                JSONArray jsonArray3 = jsonArray.getJSONObject(2).getJSONArray("goods_list");
                                JSONArray jsonArray4 = jsonArray.getJSONObject(3).getJSONArray("goods_list");
                                // Index 0's goods go into list 1 for the grid slot.
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray1.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray1.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray1.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray1.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray1.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray1.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray1.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray1.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray1.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray1.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray1.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray1.getJSONObject(i).getString("number")));
                                    if (!jsonArray1.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray1.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain1BeansNewCpaData.add(classMain1BeansNewCpa);
                                }
                                // Index 1's goods go into list 2 for slot 2.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray2.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray2.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray2.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray2.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray2.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray2.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray2.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray2.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray2.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray2.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray2.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray2.getJSONObject(i).getString("number")));
                                    if (!jsonArray2.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain2BeansData.add(classMain1BeansNewCpa);
                                }
                                // Index 2's goods go into list 3 for slot 3.
                                for (int i = 0; i < jsonArray3.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray3.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray3.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray3.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray3.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray3.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray3.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray3.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray3.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray3.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray3.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray3.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray3.getJSONObject(i).getString("number")));
                                    if (!jsonArray3.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain3BeansData.add(classMain1BeansNewCpa);
                                }
                                // Index 3's goods go into list 4, which only this four-category
                                // branch fills or shows.
                                for (int i = 0; i < jsonArray4.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray4.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray4.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray4.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray4.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray4.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray4.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray4.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray4.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray4.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray4.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray4.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(TransformationUtils.Wan(jsonArray4.getJSONObject(i).getString("number")));
                                    if (!jsonArray4.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain4BeansData.add(classMain1BeansNewCpa);
                                }
                                // Each slot gets the list with its own number: a grid over list 1,
                                // vertical lists over lists 2 and 3 with
                                // ClassMain2RecyclerViewAdapter, and a vertical list over list 4
                                // with ClassMain3RecyclerViewAdapter.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                recyclerView1.setLayoutManager(gridLayoutManager);
                                classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapter(getActivity(), classMain1BeansNewCpaData);
                                recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView2.setLayoutManager(linearLayoutManager1);
                                classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain2BeansData);
                                recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView3.setLayoutManager(linearLayoutManager2);
                                classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapter(getActivity(), classMain3BeansData);
                                recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
                                linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView4.setLayoutManager(linearLayoutManager3);
                                classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapter(getActivity(), classMain4BeansData);
                                recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                classMain4RecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached both after success and after a caught JSONException, so the
                        // spinner stops in either case.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onResume() {
        // NBS begin and end bracket the resume. Between them, MobclickAgent.onResume marks the
        // page active for the host activity.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragment");
        super.onResume();
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragment");
    }

    @Override
    public void onPause() {
        // The NBS pause is reported before super.onPause, with isVisible() telling whether the
        // fragment was on screen.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Closes the MobclickAgent session that onResume opened for the same activity.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        // NBS records the session start before super.onStart and the end of start after it, so the
        // framework's start work falls inside the measured span.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.NewClassFragment");
    }
}
