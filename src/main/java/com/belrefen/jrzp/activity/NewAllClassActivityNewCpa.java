/*
 * Shows a vertical list of goods for one category and routes taps on them to a detail screen or a
 * web page. onCreate reads the category id and title from the launching Intent, then calls
 * initView to wire the adapter to the shared list, and only then calls getOneClassData. That call
 * runs a GET whose callback appends parsed beans to the list the adapter already holds and then
 * notifies it. The item-tap listener reads the same list by position, so list order and adapter
 * positions always match.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.ClassAllRecyclerViewAdapter;
import com.belrefen.jrzp.beans.ClassMain1BeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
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
 * Implements View.OnClickListener so that a single onClick serves both the back area and the
 * reload panel, switching on the view id.
 */
public class NewAllClassActivityNewCpa extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Stays null when the extra is missing or empty, and is then passed to the request as it is.
     */
    private String categoryId;//跳转时传入的categoryId
    private ClassAllRecyclerViewAdapter classAllRecyclerViewAdapter;
    /**
     * The adapter receives this same list object, so getOneClassData fills it in place rather than
     * replacing it. Nothing here clears it, so each successful fetch appends its rows after any
     * earlier ones.
     */
    private List<ClassMain1BeansNewCpa> classMain1BeansNewCpaData = new ArrayList<>();//所有数据
    public static final String TAG = NewAllClassActivityNewCpa.class.getSimpleName();
    /**
     * Assigned in onCreate before the first fetch, because getOneClassData reads the token header
     * from it.
     */
    SharedPreferences sharedPreferences;
    @BindView(R.id.rel_default_reload)
    RelativeLayout relDefaultReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_class);
        ButterKnife.bind(this);
        // MODE_MULTI_PROCESS makes the "userInfo" preferences reload values that another process
        // may have written, so the token read later is current.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        // Only a non-empty extra replaces the field; otherwise categoryId stays null and the title
        // keeps its layout text.
        if (getIntent().getStringExtra("categoryId") != null && !getIntent().getStringExtra("categoryId").equals("")) {
            categoryId = getIntent().getStringExtra("categoryId");
        }
        if (getIntent().getStringExtra("name") != null && !getIntent().getStringExtra("name").equals("")) {
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        // Order matters: initView creates the adapter that the response callback notifies, so it
        // must run before getOneClassData.
        initView();
        getOneClassData();
        // The position given here indexes the same list the adapter renders, so get(position)
        // returns the tapped row.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Style "1" opens the goods detail screen by id. Style "2" opens page_url in a web
                // view titled with the goods name. Any other style, or none (a null attr), ignores
                // the tap.
                if ("1".equals(classMain1BeansNewCpaData.get(position).getAttrstyle())) {
                    Intent intent = new Intent(NewAllClassActivityNewCpa.this, NewClassDetailActivityCopy.class);
                    // The detail screen receives only the goods id under "goodsId".
                    intent.putExtra("goodsId", classMain1BeansNewCpaData.get(position).getId());
                    startActivity(intent);
                } else if ("2".equals(classMain1BeansNewCpaData.get(position).getAttrstyle())) {
                    Intent intent = new Intent(NewAllClassActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                    intent.putExtra("url", classMain1BeansNewCpaData.get(position).getAttrpage_url());
                    intent.putExtra("title", classMain1BeansNewCpaData.get(position).getName());
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole switch, so every branch falls
        // through to the exit call at the end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            // Hides the reload panel first and then fetches again; any parsed rows are appended to
            // the existing list.
            case R.id.rel_default_reload:
                relDefaultReload.setVisibility(View.GONE);
                getOneClassData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Attaches this activity as the click handler for the back area and the reload panel. It then
     * gives the RecyclerView a vertical linear layout and the adapter built over the shared list.
     */
    private void initView() {
        linLeft.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        classAllRecyclerViewAdapter = new ClassAllRecyclerViewAdapter(this, classMain1BeansNewCpaData);
        recyclerView.setAdapter(classAllRecyclerViewAdapter);
    }

    /**
     * Shows the spinner and sends a GET with the stored token as a header, an empty string if no
     * token was saved. The parameters are a fixed tag of "30" and the category id. The request is
     * tagged with this activity, and the callback either fills the list or shows the reload panel.
     */
    private void getOneClassData() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        OkHttpUtils.get()
                .url("https://api.example/index/v3/goods")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("category_id", categoryId)
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the spinner is hidden and the error is only logged.
                        // The reload panel stays hidden and the list is unchanged.
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "getOneClassData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A reply that is not valid JSON throws here. Control then jumps to
                            // the catch, which skips the spinner hide and the adapter notify
                            // below.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getOneClassData2: " + jsonObject);
                            // getString turns a numeric code into text, so both {"code":200} and
                            // {"code":"200"} match. A reply with no "code" key throws and goes to
                            // the catch.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each array element becomes one bean. Every key read here is
                                // required, because getString throws on a missing key, which ends
                                // the loop with the earlier rows already added but not yet shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ClassMain1BeansNewCpa classMain1BeansNewCpa = new ClassMain1BeansNewCpa();
                                    classMain1BeansNewCpa.setId(jsonArray.getJSONObject(i).getString("id"));
                                    classMain1BeansNewCpa.setProject_id(jsonArray.getJSONObject(i).getString("project_id"));
                                    classMain1BeansNewCpa.setCategory_id(jsonArray.getJSONObject(i).getString("category_id"));
                                    classMain1BeansNewCpa.setCategory_name(jsonArray.getJSONObject(i).getString("category_name"));
                                    classMain1BeansNewCpa.setName(jsonArray.getJSONObject(i).getString("name"));
                                    classMain1BeansNewCpa.setImage(jsonArray.getJSONObject(i).getString("image"));
                                    classMain1BeansNewCpa.setIntro(jsonArray.getJSONObject(i).getString("intro"));
                                    classMain1BeansNewCpa.setScore(jsonArray.getJSONObject(i).getString("score"));
                                    classMain1BeansNewCpa.setDetail(jsonArray.getJSONObject(i).getString("detail"));
                                    classMain1BeansNewCpa.setOrigin_price(jsonArray.getJSONObject(i).getString("origin_price"));
                                    classMain1BeansNewCpa.setPrice(jsonArray.getJSONObject(i).getString("price"));
                                    classMain1BeansNewCpa.setNumber(jsonArray.getJSONObject(i).getString("number"));
                                    // When "attr" is JSON null, getString returns the text "null",
                                    // so all attr fields are skipped. The bean's style then stays
                                    // unset, and taps on that row are ignored.
                                    if (!jsonArray.getJSONObject(i).getString("attr").equals("null")) {
                                        classMain1BeansNewCpa.setAttrid(jsonArray.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classMain1BeansNewCpa.setAttrgoods_id(jsonArray.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classMain1BeansNewCpa.setAttrstyle(jsonArray.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classMain1BeansNewCpa.setAttrshow_status(jsonArray.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classMain1BeansNewCpa.setAttrtag_title(jsonArray.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classMain1BeansNewCpa.setAttrtag_content(jsonArray.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classMain1BeansNewCpa.setAttrstart_time(jsonArray.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classMain1BeansNewCpa.setAttrend_time(jsonArray.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classMain1BeansNewCpa.setAttrbuy_button(jsonArray.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classMain1BeansNewCpa.setAttrlive_code_title(jsonArray.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classMain1BeansNewCpa.setAttrlive_code_content(jsonArray.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classMain1BeansNewCpa.setAttris_live_code(jsonArray.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classMain1BeansNewCpa.setAttris_catalog(jsonArray.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classMain1BeansNewCpa.setAttris_kefu(jsonArray.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classMain1BeansNewCpa.setAttris_comment(jsonArray.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classMain1BeansNewCpa.setAttrpage_url(jsonArray.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classMain1BeansNewCpa.setAttrcheck_url(jsonArray.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classMain1BeansNewCpa.setAttrwechat_share_image(jsonArray.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classMain1BeansNewCpa.setAttrwechat_share_intro(jsonArray.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classMain1BeansNewCpa.setAttrcreate_time(jsonArray.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classMain1BeansNewCpa.setAttrupdate_time(jsonArray.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classMain1BeansNewCpa.setAttrdelete_time(jsonArray.getJSONObject(i).getJSONObject("attr").getString("delete_time"));

                                    }
                                    // A row is appended whether or not it had an attr object.
                                    classMain1BeansNewCpaData.add(classMain1BeansNewCpa);
                                }
                            } else {
                                // Any code other than "200" shows the reload panel and leaves the
                                // list untouched.
                                relDefaultReload.setVisibility(View.VISIBLE);
                            }
                            // Runs after both branches, so the spinner is hidden and the adapter
                            // refreshed whether rows were added or the reload panel was shown.
                            avLoadingIndicatorView.hide();
                            classAllRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
