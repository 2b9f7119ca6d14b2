/*
 * Collects a one-to-five star rating and a text for an order's goods and posts them. onCreate
 * takes an optional title, an order id and a goods id from the intent. Tapping a star repaints all
 * five images and records that star's position in score. Tapping the right-hand control copies the
 * edit text into content; when both score and content are non-empty, submitComment posts goods id,
 * order id, content and score with the saved token as a header. A reply with code "200" shows a
 * short toast and finishes the activity, while a failure or any other code leaves the screen open.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fj.edittextcount.lib.FJEditTextCount;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are package-visible so the binding class can assign them. They are null until
 * ButterKnife.bind runs.
 */
public class EvaluateDetailActivityNewCpa extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_right)
    LinearLayout linRight;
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
    @BindView(R.id.fjEdit)
    FJEditTextCount fjEditTextCount;

    SharedPreferences sharedPreferences;

    private static final String TAG = EvaluateDetailActivityNewCpa.class.getSimpleName();

    /**
     * Holds "1" to "5" after a star tap and stays empty until then, which blocks submission.
     */
    private String score = "";
    private String goodsId = "";
    private String orderId = "";
    /**
     * Copied from the edit field on each submit tap, not while the user types.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);
        ButterKnife.bind(this);

        sharedPreferences=getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        if (getIntent().getStringExtra("title")!=null&&!getIntent().getStringExtra("title").equals("")){
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        // Null or empty extras leave the id empty. An empty id is still posted unchanged, since
        // only score and content are checked before sending.
        if (getIntent().getStringExtra("orderId")!=null&&!getIntent().getStringExtra("orderId").equals("")){
            orderId=getIntent().getStringExtra("orderId");
        }

        if (getIntent().getStringExtra("goodsId")!=null&&!getIntent().getStringExtra("goodsId").equals("")){
            goodsId=getIntent().getStringExtra("goodsId");
        }

        initView();
    }

    /**
     * All five stars and both header controls share onClick, which tells them apart by view id.
     */
    private void initView() {
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
    }

    /**
    * Posts the score and comment text for the order's goods.
    * */
    private void submitComment() {

        // Sends the four values as form parameters. The reply handler updates the UI directly,
        // relying on the HTTP library to call it on the main thread.
        OkHttpUtils.post()
                .url("https://api.example/index/v3/comment")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId)
                .addParams("order_id", orderId)
                .addParams("content", content)
                .addParams("score", score)
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the screen stays open with the score and
                        // text kept for another attempt.
                        Log.d(TAG, "submitComment1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response1, int id) {
                        try {
                            JSONObject response = NBSJSONObjectInstrumentation.init(response1);
                            Log.d(TAG, "submitComment2: "+response);
                            // getString throws if code or info is missing, and a numeric 200 reads
                            // as "200". Any other code leaves the screen open without a message.
                            String code = response.getString("code");
                            String info = response.getString("info");

                            if (code.equals("200")){
                                ToastOrDialogUtils.showToastShort(EvaluateDetailActivityNewCpa.this, "提交成功");

                                finish();
                            }

                        } catch (JSONException e) {
                            // Malformed replies are printed and otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The instrumentation calls bracket the whole switch, so each branch passes through both.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;

            case R.id.lin_right:

                // The text is read only here, so edits made after a failed post are picked up on
                // the next tap.
                content=fjEditTextCount.getText();

                // Both checks treat null and empty alike, so a tap with no star chosen or blank
                // text shows a toast and sends nothing. Text made only of spaces is not empty and
                // passes.
                if (!TextUtils.isEmpty(score)&&!TextUtils.isEmpty(content)){
                    submitComment();
                }else {
                    ToastOrDialogUtils.showToastShort(EvaluateDetailActivityNewCpa.this,"评分或内容不能为空");
                }
                break;

            // Each star case fills that star and all before it, greys the rest and stores its
            // position as score. Tapping star 2 after star 4 lowers score from "4" to "2".
            case R.id.iv_star1:
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);

                score = "1";

                break;
            case R.id.iv_star2:
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);

                score = "2";

                break;

            case R.id.iv_star3:
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);

                score = "3";

                break;


            case R.id.iv_star4:
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl_1);

                score = "4";

                break;

            case R.id.iv_star5:
                imageView1.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView2.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView3.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView4.setBackgroundResource(R.drawable.icon_stars_xl);
                imageView5.setBackgroundResource(R.drawable.icon_stars_xl);

                // Score is kept as a string because it is posted unchanged as a form parameter.
                score = "5";
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
