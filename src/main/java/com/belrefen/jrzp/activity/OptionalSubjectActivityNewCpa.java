/*
 * Shows subjects fetched from the server as selectable tags, lets the user pick one or more, and
 * posts the chosen ids back before opening the exam plan screen. onCreate binds the views, reads
 * the "from" extra and the stored token, wires the listeners, then starts the GET whose response
 * fills intelligentAnalysisBeansNewCpaData and attaches MyTagAdapter. The confirm button stays
 * unclickable until the tag layout reports a selection. On confirm, the selected positions are
 * mapped back through the same list to ids, joined into selectedStr and sent by submitSelector.
 * Both requests carry the saved token in the tokenId header and the same tag parameter.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionalSubjectActivityNewCpa extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = OptionalSubjectActivityNewCpa.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    /**
     * Value of the "from" extra, only forwarded unchanged to the exam plan screen after a
     * successful submit.
     */
    private String fromTag;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Filled by the GET response; its order matches tag positions because MyTagAdapter is built
     * from this list, so a selected position indexes straight into it.
     */
    private List<IntelligentAnalysisBeansNewCpa> intelligentAnalysisBeansNewCpaData = new ArrayList<>();
    /**
     * Ids of the tags chosen on the latest confirm; cleared on each confirm so earlier picks are
     * not sent again.
     */
    private List<String> selectedList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Comma-joined ids without spaces, built in onClick and read by submitSelector and its
     * response log.
     */
    private String selectedStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_subject);
        ButterKnife.bind(this);
        fromTag = getIntent().getStringExtra("from");
        // Source of the login token; a missing token yields an empty tokenId header rather than
        // null.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
        //获取数据
        getData();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Off until a tag is chosen; setOnClickListener made it clickable.
        tvConfirm.setClickable(false);
        //流式布局中标签点击状态改变的监听器
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //判断是否有选择的标签,然后根据状态选择确定按钮
                if (tagFlowLayout.getSelectedList().size() != 0) {
                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundColor(Color.parseColor("#FF8D5C"));
                    tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    tvConfirm.setTextColor(Color.parseColor("#BBBBBB"));
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        //点击事件埋点统计
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                //返回上级页面
                finish();
                break;
            case R.id.tv_confirm:
                //获取标签选中的数据
                Set<Integer> integers = tagFlowLayout.getSelectedList();
                //清空上次的选择
                selectedList.clear();
                //遍历处理数据
                for (int i : integers) {
                    // Relies on the list holding exactly the adapted beans; a position past its
                    // end would throw IndexOutOfBoundsException.
                    selectedList.add(intelligentAnalysisBeansNewCpaData.get(i).getId());
                }
                //去掉首尾的字符
                selectedStr = selectedList.toString();
                // For ids 3 and 7, List.toString gives "[3, 7]"; dropping the brackets and spaces
                // leaves "3,7", the form sent as the subject parameter. An empty list would give
                // "", but confirm is only clickable with a selection.
                selectedStr = selectedStr.substring(1, selectedStr.length() - 1).replace(" ", "");

                //提交选中数据
                submitSelector();
                break;
        }
        // Every branch of the switch reaches this, so each enter call above is paired with an
        // exit.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 功能：获取数据
     */
    private void getData() {
        // Loads the subject list; a failure is only logged, leaving the tag layout empty and the
        // confirm button disabled.
        OkHttpUtils
                .get()
                .url("https://api.example/index/v1/appsubject")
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
                        Log.d(TAG, "getDataa1: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getDataa2: " + jsonObject);
                            // A missing data array or a missing id or title throws JSONException,
                            // caught below, so no adapter is set.
                            JSONArray array = jsonObject.getJSONArray("data");

                            IntelligentAnalysisBeansNewCpa bean;
                            // Appends without clearing, which holds only because this request runs
                            // once per onCreate.
                            for (int i = 0; i < array.length(); i++) {
                                bean = new IntelligentAnalysisBeansNewCpa();
                                bean.setId(array.getJSONObject(i).getString("id"));
                                bean.setTitle(array.getJSONObject(i).getString("title"));
                                intelligentAnalysisBeansNewCpaData.add(bean);
                            }

                            //流式布局样式
                            tagFlowLayout.setAdapter(new MyTagAdapter(intelligentAnalysisBeansNewCpaData));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * (方法名：提交选中数据)
     */
    private void submitSelector() {
        // Posts the joined ids; tag(this) labels the request with this activity so it can be found
        // or cancelled by that tag.
        OkHttpUtils
                .post()
                .url("https://api.example/index/v1/appsubject")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("subject", selectedStr)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "submitSelector1: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "onResponse: " + selectedStr);
                            Log.d(TAG, "submitSelector2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");

                            // Success is decided by the exact info text, not by code; any other
                            // info text is shown as a short toast and the user stays on this
                            // screen.
                            if (info.equals("提交成功")) {
                                String data = jsonObject.getString("data");
                                //跳转页面
                                Intent intent = new Intent(OptionalSubjectActivityNewCpa.this, ExamPlanActivityNewCpa.class);
                                intent.putExtra("from", fromTag);
                                // finish is not called, so this screen stays underneath the exam
                                // plan screen.
                                startActivity(intent);
                            } else {
                                ToastOrDialogUtils.showToastShort(OptionalSubjectActivityNewCpa.this, info);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 标签
     */
    private class MyTagAdapter extends TagAdapter<IntelligentAnalysisBeansNewCpa> {

        public MyTagAdapter(List<IntelligentAnalysisBeansNewCpa> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, IntelligentAnalysisBeansNewCpa beans) {
            // Each tag is a new TextView inflated from the item layout and showing the bean's
            // title.
            TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_filter_flowlayout1, null);
            tv.setText(beans.getTitle());
            return tv;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call so the analytics library can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
