/*
 * Loads three groups of selectable tags from a server rule endpoint, lets the user pick tags in
 * each group, and posts the chosen ids back. onCreate binds views, reads the caller's "from" extra
 * and the "userInfo" preferences, then initView wires the listeners and starts getData. getData's
 * response fills three parallel bean lists, three titles and three TagFlowLayout adapters. The
 * confirm button is enabled only while every group has a selection. Clicking it maps the selected
 * positions back to ids through the same lists, joins them into one comma string and hands it to
 * submitSelector. A successful reply opens SubjectRecommendationActivity with the returned title
 * and description, forwarding the original "from" value.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.IntelligentAnalysisBeansNewCpa;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentAnalysisActivityNewCpa extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = IntelligentAnalysisActivityNewCpa.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tagFlowLayout1)
    TagFlowLayout tagFlowLayout1;
    @BindView(R.id.tagFlowLayout2)
    TagFlowLayout tagFlowLayout2;
    @BindView(R.id.tagFlowLayout3)
    TagFlowLayout tagFlowLayout3;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Set in onCreate before initView, so both requests can read the stored token for their
     * tokenId header, with an empty string when none is saved.
     */
    SharedPreferences sharedPreferences;
    /**
     * Tags of the first group in server order; a tag's position in tagFlowLayout1 equals its index
     * here, which onClick relies on to turn selections back into ids.
     */
    private List<IntelligentAnalysisBeansNewCpa> intelligentAnalysisBeansNewCpaData1 = new ArrayList<>();
    /**
     * Same position-to-index contract for tagFlowLayout2.
     */
    private List<IntelligentAnalysisBeansNewCpa> intelligentAnalysisBeansNewCpaData2 = new ArrayList<>();
    /**
     * Same position-to-index contract for tagFlowLayout3.
     */
    private List<IntelligentAnalysisBeansNewCpa> intelligentAnalysisBeansNewCpaData3 = new ArrayList<>();

    /**
     * Taken from the launching intent and passed unchanged to the next screen; it is null when the
     * caller gave no "from" extra.
     */
    private String fromTag ;
    /**
     * Built in onClick right before submitSelector, which sends it as the "ids" parameter, so it
     * must be set before that call.
     */
    private String allSelectedIdStr;
    /**
     * Reused on every confirm click and cleared first, so ids from an earlier click don't pile up.
     */
    private List<String> allSelectorIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_analysis);

        // Must follow setContentView so the bound ids exist in the inflated layout, and precede
        // initView, which uses every bound view.
        ButterKnife.bind(this);
        //获取从哪个页面跳转到智能分析
        Intent intent = getIntent();
        fromTag = intent.getStringExtra("from");

        // Read before initView because getData, started from there, builds its request header from
        // these preferences.
        sharedPreferences = this.getSharedPreferences("userInfo", this.MODE_MULTI_PROCESS);

        initView();
    }

    /**
     * Renders each bean as a TextView showing its title; the list passed in backs the layout, so
     * tag positions match list indices.
     */
    private class MyTagAdapter extends TagAdapter<IntelligentAnalysisBeansNewCpa> {
        public MyTagAdapter(List<IntelligentAnalysisBeansNewCpa> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, IntelligentAnalysisBeansNewCpa intelligentAnalysisBeans) {
            TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_filter_flowlayout, null);
            tv.setText(intelligentAnalysisBeans.getTitle());
            return tv;
        }

    }


    @Override
    public void onClick(View v) {
        // The enter call here and the exit call after the switch bracket the whole handling, so
        // every branch falls through to the exit call rather than returning early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.tv_confirm:
                allSelectorIdList.clear();
                // Each selected position indexes the list that backs the same layout's adapter;
                // ids are gathered group 1 first, then 2, then 3.
                for (Integer position : tagFlowLayout1.getSelectedList()) {
                    allSelectorIdList.add(intelligentAnalysisBeansNewCpaData1.get(position).getId());
                }
                for (Integer position : tagFlowLayout2.getSelectedList()) {
                    allSelectorIdList.add(intelligentAnalysisBeansNewCpaData2.get(position).getId());
                }
                for (Integer position : tagFlowLayout3.getSelectedList()) {
                    allSelectorIdList.add(intelligentAnalysisBeansNewCpaData3.get(position).getId());
                }

                // For ids "3", "7", "12" toString gives "[3, 7, 12]"; substring drops the brackets
                // and replace drops the spaces, giving "3,7,12". An empty list gives "[]", which
                // becomes "".
                allSelectedIdStr = allSelectorIdList.toString();
                allSelectedIdStr = allSelectedIdStr.substring(1,allSelectedIdStr.length() -1).replace(" ","");
                Log.d(TAG, "tv_confirm: "+allSelectedIdStr);

                // Runs only after allSelectedIdStr is rebuilt, since submitSelector reads that
                // field.
                submitSelector();

                break;
            case R.id.lin_left:
                // The back control just closes this screen; no selection is kept.
                finish();

                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Listeners are attached before data arrives; tags become clickable only once getData sets the
     * adapters.
     */
    private void initView() {
        linLeft.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Off until every group has a tag; setOnClickListener made it clickable.
        tvConfirm.setClickable(false);
        //网络获取数据，并设置标题和选项内容

        getData();

        //三组都有选中项时，确认按钮才可点击
        tagFlowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Checks all three groups, not only the clicked one, so removing the last selected
                // tag in any group turns confirm off again.
                if (tagFlowLayout1.getSelectedList().size() == 0 || tagFlowLayout2.getSelectedList().size() == 0 ||
                        tagFlowLayout3.getSelectedList().size() == 0){
                    tvConfirm.setClickable(false);
                    // Grey background and text mark the disabled state; the enabled branch below
                    // swaps in the active colors.
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorF5F5F5));
                    tvConfirm.setTextColor(getResources().getColor(R.color.colorBBBBBB));
                }else{

                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorFF8D5C));
                    tvConfirm.setTextColor(getResources().getColor(R.color.white100));
                }
                return false;
            }
        });

        //三组都有选中项时，确认按钮才可点击
        tagFlowLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same three-group check as the first listener, so the button state is right
                // whichever group was clicked last.
                if (tagFlowLayout1.getSelectedList().size() == 0 || tagFlowLayout2.getSelectedList().size() == 0 ||
                        tagFlowLayout3.getSelectedList().size() == 0){
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorF5F5F5));
                    tvConfirm.setTextColor(getResources().getColor(R.color.colorBBBBBB));
                }else{

                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorFF8D5C));
                    tvConfirm.setTextColor(getResources().getColor(R.color.white100));
                }
                return false;
            }
        });
        //三组都有选中项时，确认按钮才可点击
        tagFlowLayout3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same three-group check again for the third group.
                if (tagFlowLayout1.getSelectedList().size() == 0 || tagFlowLayout2.getSelectedList().size() == 0 ||
                        tagFlowLayout3.getSelectedList().size() == 0){
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorF5F5F5));
                    tvConfirm.setTextColor(getResources().getColor(R.color.colorBBBBBB));
                }else{

                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorFF8D5C));
                    tvConfirm.setTextColor(getResources().getColor(R.color.white100));
                }
                return false;
            }
        });

    }

    /**
     * Sends a GET with the token header and 10 000 ms connect, read and write timeouts; the
     * callback fills the titles, lists and adapters.
     */
    private void getData() {
        OkHttpUtils.get()
                .url("https://api.example/index/v2/rule")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build().connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body must be a JSON object whose "data" array holds the groups.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Indices 0, 1 and 2 map to the first, second and third title and tag
                            // layout; fewer than three groups throws JSONException, caught below.
                            JSONArray data = jsonObject.getJSONArray("data");
                            JSONArray jsonArray1 = data.getJSONObject(0).getJSONArray("detail");
                            JSONArray jsonArray2 = data.getJSONObject(1).getJSONArray("detail");
                            JSONArray jsonArray3 = data.getJSONObject(2).getJSONArray("detail");
                            // Titles are set before the tags are parsed, so if a later item is
                            // malformed the titles stay shown while no adapter is set.
                            tvTitle1.setText(data.getJSONObject(0).getString("name"));
                            tvTitle2.setText(data.getJSONObject(1).getString("name"));
                            tvTitle3.setText(data.getJSONObject(2).getString("name"));
                            // Each detail item needs string fields id, pid, mark and name;
                            // getString throws when any is missing.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                IntelligentAnalysisBeansNewCpa intelligentAnalysisBeansNewCpa = new IntelligentAnalysisBeansNewCpa();
                                intelligentAnalysisBeansNewCpa.setId(jsonArray1.getJSONObject(i).getString("id"));
                                intelligentAnalysisBeansNewCpa.setpId(jsonArray1.getJSONObject(i).getString("pid"));
                                intelligentAnalysisBeansNewCpa.setMark(jsonArray1.getJSONObject(i).getString("mark"));
                                intelligentAnalysisBeansNewCpa.setTitle(jsonArray1.getJSONObject(i).getString("name"));
                                intelligentAnalysisBeansNewCpaData1.add(intelligentAnalysisBeansNewCpa);

                            }
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                IntelligentAnalysisBeansNewCpa intelligentAnalysisBeansNewCpa = new IntelligentAnalysisBeansNewCpa();
                                intelligentAnalysisBeansNewCpa.setId(jsonArray2.getJSONObject(i).getString("id"));
                                intelligentAnalysisBeansNewCpa.setpId(jsonArray2.getJSONObject(i).getString("pid"));
                                intelligentAnalysisBeansNewCpa.setMark(jsonArray2.getJSONObject(i).getString("mark"));
                                intelligentAnalysisBeansNewCpa.setTitle(jsonArray2.getJSONObject(i).getString("name"));
                                intelligentAnalysisBeansNewCpaData2.add(intelligentAnalysisBeansNewCpa);
                            }
                            for (int i = 0; i < jsonArray3.length(); i++) {
                                IntelligentAnalysisBeansNewCpa intelligentAnalysisBeansNewCpa = new IntelligentAnalysisBeansNewCpa();
                                intelligentAnalysisBeansNewCpa.setId(jsonArray3.getJSONObject(i).getString("id"));
                                intelligentAnalysisBeansNewCpa.setpId(jsonArray3.getJSONObject(i).getString("pid"));
                                intelligentAnalysisBeansNewCpa.setMark(jsonArray3.getJSONObject(i).getString("mark"));
                                intelligentAnalysisBeansNewCpa.setTitle(jsonArray3.getJSONObject(i).getString("name"));
                                intelligentAnalysisBeansNewCpaData3.add(intelligentAnalysisBeansNewCpa);
                            }
                            // Adapters are set only after all three lists are filled; until then
                            // the layouts have no tags, so no selection can enable confirm.
                            tagFlowLayout1.setAdapter(new MyTagAdapter(intelligentAnalysisBeansNewCpaData1));
                            tagFlowLayout2.setAdapter(new MyTagAdapter(intelligentAnalysisBeansNewCpaData2));
                            tagFlowLayout3.setAdapter(new MyTagAdapter(intelligentAnalysisBeansNewCpaData3));


                        } catch (JSONException e) {
                            // A malformed response leaves whatever was already added to the lists
                            // and titles, with the remaining adapters unset.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the joined ids as the "ids" parameter to the same endpoint with the same token header
     * and timeouts.
     */
    private void submitSelector() {
        OkHttpUtils.post()
                .url("https://api.example/index/v2/rule")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("ids", allSelectedIdStr)
                .tag(this)
                .build().connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "submitSelector1: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "submitSelector2: "+jsonObject);
                            // getString throws if "code" or "info" is absent, which sends the flow
                            // to the catch below.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // Success is decided by info being exactly "ok"; the code value plays
                            // no part in the branch.
                            if (info.equals("ok")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                String title = data.getString("title");
                                String des =  data.getString("description");
                                // The next screen gets the caller's "from" value plus the returned
                                // title and description.
                                Intent intent1 = new Intent(IntelligentAnalysisActivityNewCpa.this, SubjectRecommendationActivity.class);
                                intent1.putExtra("from",fromTag);
                                intent1.putExtra("description",des);
                                intent1.putExtra("title",title);
                                startActivity(intent1);
                            }else{
                                // Any other info text is shown to the user as a short toast, and
                                // the screen stays open.
                                ToastOrDialogUtils.showToastShort(IntelligentAnalysisActivityNewCpa.this,info);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics session covers only the time this screen
        // is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
