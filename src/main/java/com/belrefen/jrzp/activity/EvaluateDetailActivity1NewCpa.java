/*
 * Shows one stored comment read-only. onCreate takes an optional title and a comment id from the
 * launching intent, and getDetailData then sends a single GET for that id with the saved token as
 * a header. When the JSON reply has code "200", the callback passes its score to score, which
 * marks the first N of five star images, and fills the content and time views. The request is
 * asynchronous, so the views keep their layout contents until it answers and after any failure or
 * other code. The back control just finishes the activity.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields stay package-visible because the binding class in this package assigns them
 * directly. They are null until ButterKnife.bind runs.
 */
public class EvaluateDetailActivity1NewCpa extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Five star images, filled left to right by score.
     */
    @BindView(R.id.iv_star1)
    ImageView imageView1;
    @BindView(R.id.iv_star2)
    ImageView imageView2;
    @BindView(R.id.iv_star3)
    ImageView imageView3;
    @BindView(R.id.iv_star4)
    ImageView imageView4;
    @BindView(R.id.iv_star5)
    ImageView imageView5;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Opened in onCreate. getDetailData reads the token entry from it and sends an empty header
     * value if none is stored.
     */
    SharedPreferences sharedPreferences;

    private static final String TAG = EvaluateDetailActivity1NewCpa.class.getSimpleName();

    private String score = "";
    /**
     * Stays empty when the intent has no usable commentId, so the requested path then ends without
     * an id.
     */
    private String commentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail1);
        // Must come before every view access below, or the fields are still null.
        ButterKnife.bind(this);

        sharedPreferences=getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        // A null or empty title extra keeps whatever title the layout sets.
        if (getIntent().getStringExtra("title")!=null&&!getIntent().getStringExtra("title").equals("")){
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        if (getIntent().getStringExtra("commentId")!=null&&!getIntent().getStringExtra("commentId").equals("")){
            commentId=getIntent().getStringExtra("commentId");
        }

        initView();

        // Called after commentId is read, because the request path is built from it at call time.
        getDetailData();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
    }

    /**
     * Loads the comment and shows its score, content and publish time.
     * */
    private void getDetailData() {

        // The callbacks touch views directly, so they rely on the HTTP library delivering them on
        // the main thread. The tag lets requests belonging to this activity be found or cancelled
        // by tag.
        OkHttpUtils.get()
                .url("https://api.example/index/v3/comment/" + commentId)
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, and the views keep their layout
                        // contents.
                        Log.d(TAG, "getDetailData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response1, int id) {
                        try {
                            JSONObject response = NBSJSONObjectInstrumentation.init(response1);
                            Log.d(TAG, "getDetailData2: "+response);
                            // getString throws JSONException if code or info is absent, which
                            // skips all view updates. A numeric 200 is returned as the text "200",
                            // so either form passes the check below.
                            String code = response.getString("code");
                            String info = response.getString("info");

                            if (code.equals("200")){
                                JSONObject jsonObject=response.getJSONObject("data");
                                score=jsonObject.getString("score");
                                // The stars are set before the text fields. A reply lacking
                                // content or publish_time therefore still updates the stars before
                                // the exception stops the rest.
                                score(score);
                                tvContent.setText(jsonObject.getString("content"));
                                tvTime.setText(jsonObject.getString("publish_time"));


                            }

                        } catch (JSONException e) {
                            // Malformed JSON is printed and otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch, so each branch passes through both.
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

    /**
     * Shows a score string on the five images. For "1" to "5", the first N images get
     * icon_stars_xl and the rest get icon_stars_xl_1, so "3" gives three of the first and two of
     * the second. Any other text, such as "0" or "4.5", matches no case and leaves the images as
     * they were.
     */
    private void score(String score) {

        switch (score) {
            case "1":
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);

                break;
            case "2":
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);

                break;

            case "3":
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                break;


            case "4":
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                break;

            case "5":
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl);
                break;
            default:
                break;
        }
    }
}
