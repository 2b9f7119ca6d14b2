/*
 * Shows the result of one chapter: onCreate reads the chapter id, puts an adapter over an empty
 * list into a five-column grid and asks the server for the report. The response fills that same
 * list in place, counts items whose state is "1" and writes the right, wrong, total and rate texts
 * before telling the adapter to redraw. The list is held by both this activity and the adapter, so
 * items must be added before notifyDataSetChanged runs. The back view closes the screen, and
 * restart opens the question screen for the same chapter and closes this one.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.ResultReportRecyclerViewAdapter;
import com.belrefen.jrzp.beans.ResultReportBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The report after a round of questions ("chapterId", "title"): right, wrong and all counts and
 * the grid of right or wrong answers; 重新练习 starts the chapter again.
 */
public class ResultReportActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linLeft;
    RelativeLayout relBg;
    LinearLayout linBg;
    TextView tvDes;
    TextView tvErrQ;
    TextView tvAllQ;
    TextView tvRight;
    TextView tvAll;
    TextView tvRestart;
    RecyclerView recyclerView;
    private String chapterId;
    /**
     * The adapter holds this same list, so items are added to it in place and never swapped for a
     * new list.
     */
    private List<ResultReportBeansNewCpa> resultReportBeansNewCpaData = new ArrayList<>();
    private ResultReportRecyclerViewAdapter resultReportRecyclerViewAdapter;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_report);
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        tvRestart.setOnClickListener(this);
        // The saved "token" is sent as the tokenId header; with none stored, the header carries an
        // empty string.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        chapterId = getIntent().getStringExtra("chapterId");
        // Five cells a row: 12 answers fill rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter is attached before any data arrives, so the grid starts empty until the
        // response fills it.
        resultReportRecyclerViewAdapter = new ResultReportRecyclerViewAdapter(this, resultReportBeansNewCpaData);
        recyclerView.setAdapter(resultReportRecyclerViewAdapter);
        // Must run after the adapter exists, because the response calls notifyDataSetChanged on
        // it.
        getReportData();
    }

    /**
     * Fetches the chapter's report: one {state} a question, "1" right.
     */
    private void getReportData() {
        // Tagged with the activity, so requests can be cancelled by that tag; a failed request
        // leaves the texts and grid as the layout sets them.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/questionreport/" + chapterId)
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Only code "200" fills the screen; any other code changes nothing,
                            // and a missing key throws JSONException, which the catch below
                            // handles.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                int right = 0;
                                // Example: 8 items of which 6 have state "1" give 答对6题, 共8题, 答错2题
                                // and 正确率75%.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ResultReportBeansNewCpa resultReportBeansNewCpa = new ResultReportBeansNewCpa();
                                    resultReportBeansNewCpa.setState(jsonArray.getJSONObject(i).getString("state"));
                                    // Any state other than "1" counts as wrong, and the wrong
                                    // count is the total minus right.
                                    right += resultReportBeansNewCpa.getState().equals("1") ? 1 : 0;
                                    resultReportBeansNewCpaData.add(resultReportBeansNewCpa);
                                }
                                // The title comes from the launching intent, not from the
                                // response.
                                tvDes.setText(getIntent().getStringExtra("title"));
                                tvRight.setText("答对" + right + "题");
                                tvAll.setText("共" + jsonArray.length() + "题");
                                tvErrQ.setText("答错" + (jsonArray.length() - right) + "题");
                                // Integer division truncates, so 2 right of 3 shows 66%, and an
                                // empty list shows 0% instead of dividing by zero.
                                tvAllQ.setText("正确率" + (jsonArray.length() == 0 ? 0 : right * 100 / jsonArray.length()) + "%");
                                // Called once after every item is added, so the grid redraws from
                                // the full list.
                                resultReportRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the end; every branch falls through to that exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_restart:
                Intent intent = new Intent(this, QuestionActivityNewCpa.class);
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                // Passes the same chapter and title on, with restart "1" marking a new round.
                intent.putExtra("restart", "1");
                startActivity(intent);
                // Closes the report so that going back from the new round skips it.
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
        // Paired with onPause below, so the analytics session opens and closes with the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
