/*
 * Runs a question pager in one of two modes, chosen in onCreate by whether the intent carries a
 * "list" extra. With the extra, the pages are built at once from the list and the answer card
 * stays hidden. Without it, getQuestionData fetches the chapter, builds the pages on its first
 * successful answer and refills the answer card on every successful answer. The pager, the card
 * and the title share one index: card cell i, fragment i and the i-th element of the response line
 * up, and the title shows position+1 over the page count.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.AnswerCardRecyclerViewAdapter;
import com.belrefen.jrzp.adapter.Question2ViewPagerAdapter;
import com.belrefen.jrzp.adapter.QuestionViewPagerAdapter;
import com.belrefen.jrzp.beans.AnswerCardBeansNewCpa;
import com.belrefen.jrzp.beans.ErrorQuestionBeansNewCpa;
import com.belrefen.jrzp.beans.QuestionBeansNewCpa;
import com.belrefen.jrzp.fragment.QuestionFragment;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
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
 * The question pager: one QuestionFragment (the server's page of the question, where it is
 * answered) a page. With "chapterId" it shows the chapter's questions from the first unanswered one,
 * with the answer card (answered or not; a tap jumps to the question; 交卷 opens the report). With
 * "list" (the wrong answers) and "index" it pages through those.
 */
public class QuestionActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linLeft;
    TextView tvTitle;
    TextView tvCard;
    ViewPager viewPager;
    LinearLayout linCard;
    RecyclerView recyclerView;
    TextView tvSubmit;
    /**
     * Read only in chapter mode; it goes into the request path and is passed on to the report
     * screen.
     */
    private String chapterId;
    /** "1" until the first request, when the report's 重新练习 starts the chapter again. */
    private String restart;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<QuestionBeansNewCpa> questionBeansNewCpaData = new ArrayList<>();
    private List<AnswerCardBeansNewCpa> answerCardBeansNewCpaData = new ArrayList<>();
    private AnswerCardRecyclerViewAdapter answerCardRecyclerViewAdapter;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        linLeft = findViewById(R.id.lin_left);
        tvTitle = findViewById(R.id.tv_title);
        tvCard = findViewById(R.id.tv_card);
        viewPager = findViewById(R.id.viewPager);
        linCard = findViewById(R.id.lin_card);
        recyclerView = findViewById(R.id.recyclerView);
        tvSubmit = findViewById(R.id.tv_submit);
        // Supplies the "token" sent as the tokenId header on every question request.
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // The answer card is a grid five cells wide.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        answerCardRecyclerViewAdapter = new AnswerCardRecyclerViewAdapter(this, answerCardBeansNewCpaData);
        recyclerView.setAdapter(answerCardRecyclerViewAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Closes the card before jumping so the chosen question is in view; the cell's
                // position is also the page index.
                linCard.setVisibility(View.GONE);
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title as "current/total", e.g. "3/20" on the third of twenty pages.
                tvTitle.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
            }
        });
        // A missing "list" extra gives null here and selects chapter mode below.
        List<ErrorQuestionBeansNewCpa> errorQuestionBeansNewCpaData = (List<ErrorQuestionBeansNewCpa>) getIntent().getSerializableExtra("list");
        if (errorQuestionBeansNewCpaData != null) {
            // With the card button hidden, this mode never reaches getQuestionData.
            tvCard.setVisibility(View.GONE);
            for (int i = 0; i < errorQuestionBeansNewCpaData.size(); i++) {
                fragmentList.add(page(errorQuestionBeansNewCpaData.get(i).getUrl()));
            }
            viewPager.setAdapter(new Question2ViewPagerAdapter(getSupportFragmentManager(), fragmentList, errorQuestionBeansNewCpaData));
            // "index" defaults to 0, the first wrong answer.
            showPage(getIntent().getIntExtra("index", 0));
        } else {
            chapterId = getIntent().getStringExtra("chapterId");
            restart = getIntent().getStringExtra("restart");
            getQuestionData();
        }
    }

    /**
     * Each page is a QuestionFragment whose arguments bundle carries its url, and the arguments
     * are kept when the fragment is re-created.
     */
    private Fragment page(String url) {
        QuestionFragment questionFragment = QuestionFragment.newInstance("", "");
        questionFragment.getArguments().putString("url", url);
        return questionFragment;
    }

    /**
     * Sets the title itself, because selecting the page that is already current (such as 0 on a
     * new adapter) fires no onPageSelected.
     */
    private void showPage(int position) {
        viewPager.setCurrentItem(position);
        tvTitle.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_card:
                // The answers are given in the pages, so the card asks the server which are answered.
                if (linCard.getVisibility() == View.VISIBLE) {
                    // Closing only hides the card; the states are fetched again the next time it
                    // opens.
                    linCard.setVisibility(View.GONE);
                } else {
                    linCard.setVisibility(View.VISIBLE);
                    getQuestionData();
                }
                break;
            case R.id.tv_submit:
                // Opens the report for this chapter with the intent's "title" passed on, and
                // finishes this screen so Back from the report does not return here.
                Intent intent = new Intent(this, ResultReportActivity.class);
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Fetches the chapter's questions {id, url, state}: the first answer builds the pages and opens
     * the first unanswered question; each answer refreshes the answer card.
     */
    private void getQuestionData() {
        // Sends restart "1" only while restart still holds "1" from the intent. The first 200
        // answer clears it, so only that request carries the restart and card refreshes send "0".
        // A non-200 answer leaves it set, so the next request still asks for the restart.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/question/" + chapterId)
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("restart", "1".equals(restart) ? "1" : "0")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed request changes nothing: no pages, no card update, and restart
                    // keeps its value.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            if (!jsonObject.getString("code").equals("200")) {
                                // Any code but "200" stops here, before restart or the card is
                                // touched.
                                return;
                            }
                            restart = null;
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            answerCardBeansNewCpaData.clear();
                            // Index of the first question whose state is not "1", or -1 while none
                            // is found; e.g. states "1","1","0","1" give 2.
                            int first = -1;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AnswerCardBeansNewCpa answerCardBeansNewCpa = new AnswerCardBeansNewCpa();
                                answerCardBeansNewCpa.setState(jsonArray.getJSONObject(i).getString("state"));
                                answerCardBeansNewCpa.setIndex(String.valueOf(i));
                                answerCardBeansNewCpaData.add(answerCardBeansNewCpa);
                                if (first < 0 && !answerCardBeansNewCpa.getState().equals("1")) {
                                    first = i;
                                }
                            }
                            answerCardRecyclerViewAdapter.notifyDataSetChanged();
                            // Only the first successful answer builds the pages; later answers
                            // refresh the card alone. The card therefore matches the pages only
                            // while the server returns the same questions in the same order.
                            if (viewPager.getAdapter() == null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QuestionBeansNewCpa questionBeansNewCpa = new QuestionBeansNewCpa();
                                    questionBeansNewCpa.setUrl(jsonArray.getJSONObject(i).getString("url"));
                                    questionBeansNewCpaData.add(questionBeansNewCpa);
                                    fragmentList.add(page(questionBeansNewCpa.getUrl()));
                                }
                                viewPager.setAdapter(new QuestionViewPagerAdapter(getSupportFragmentManager(), fragmentList, questionBeansNewCpaData));
                                // Opens the first unanswered question, or page 0 when all are
                                // answered and first is -1. With states "1","1","0" it opens page
                                // 2, titled "3/3".
                                showPage(Math.max(first, 0));
                            }
                        } catch (JSONException e) {
                            // A malformed answer or a missing key is only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Paired with onPause, so the analytics session covers only the time on screen.
     */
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
