/*
 * Shows the courses of the home feed's free-course sections in a two-column grid. onCreate wires
 * the adapter to a list that the activity keeps owning, then getAllClassData fetches the home page
 * with the saved token and refills that same list in place, so the adapter only needs
 * notifyDataSetChanged. A failed request only logs and leaves the grid as it was; the back button
 * finishes the screen.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.AllClassRecyclerViewAdapter;
import com.belrefen.jrzp.beans.HomeClassBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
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
 * All free courses, two a row: the course list of the home feed's free-course section (type "4")
 * with the same lock, unlock and join overlay.
 */
public class AllClassActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = AllClassActivityNewCpa.class.getSimpleName();
    LinearLayout linLeft;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    /**
     * Shared with the adapter by reference; it must be changed in place, never reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<HomeClassBeansNewCpa> homeClassBeansNewCpaList = new ArrayList<>();
    private AllClassRecyclerViewAdapter allClassRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_class);
        linLeft = findViewById(R.id.lin_left);
        linLeft.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 2 lays the courses out two to a row, filling left then right.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        allClassRecyclerViewAdapter = new AllClassRecyclerViewAdapter(this, homeClassBeansNewCpaList);
        recyclerView.setAdapter(allClassRecyclerViewAdapter);
        // The token saved under "userInfo" is sent as the tokenId header; with none saved an empty
        // header goes out.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        getAllClassData();
    }

    /**
     * Loads the home feed and keeps the courses of its free-course sections.
     */
    private void getAllClassData() {
        // Tagged with this activity so pending calls can be found by tag; each timeout is 10
        // seconds, given in milliseconds.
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
                        Log.d(TAG, "getAllClassData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Cleared before parsing, so a reply whose code is not "200", or one that
                        // fails to parse, empties the grid rather than keeping stale rows.
                        homeClassBeansNewCpaList.clear();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Only sections of type "4" contribute; if several such
                                    // sections arrive their courses are appended in feed order,
                                    // e.g. sections of 3 and 2 courses give 5 cells.
                                    if (!jsonArray.getJSONObject(i).getString("type").equals("4")) {
                                        continue;
                                    }
                                    JSONArray courseList = jsonArray.getJSONObject(i).getJSONArray("courseList");
                                    for (int j = 0; j < courseList.length(); j++) {
                                        JSONObject course = courseList.getJSONObject(j);
                                        HomeClassBeansNewCpa bean = new HomeClassBeansNewCpa();
                                        // getString throws when a key is absent, so one course
                                        // missing any field ends parsing there; courses added
                                        // before it stay in the list.
                                        bean.setId(course.getString("id"));
                                        bean.setFile(course.getString("file"));
                                        bean.setCurriculum(course.getString("class"));
                                        bean.setHour(course.getString("hour"));
                                        bean.setPercent(course.getString("percent"));
                                        bean.setIsLock(course.getString("is_lock"));
                                        bean.setDetailImgUrl(course.getString("detail_img"));
                                        homeClassBeansNewCpaList.add(bean);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the grid is refreshed even after a parse error,
                        // showing whatever was collected up to that point.
                        allClassRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
