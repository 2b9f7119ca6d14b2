/*
 * Shows a goods order that is ready to pay and sends the buyer to an outside payment page.
 * onCreate copies the goods and order values from the launching intent into fields, binds the
 * views, and styles the pay button to match the agreement check box. initView then fills in the
 * title, image and prices. Tapping pay goes ahead only while the box is checked: it sends a "pay"
 * behaviour record through goodsRecord, whose answer is only logged, and then opens payUrl with a
 * VIEW intent. The agreement link opens an in-app web page, and the back area finishes the
 * activity.
 */
package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The intent values are kept in fields so that initView, onClick and goodsRecord can read them
 * after onCreate. The view fields are filled by ButterKnife.bind, so they stay null until onCreate
 * has called it.
 */
public class OrderDetailPayActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = OrderDetailPayActivityNewCpa.class.getSimpleName();

    LinearLayout linLeft;
    TextView tvTitle1;
    RoundedImageView roundedImageView;
    TextView tvPrice;
    TextView tvOldPrice;
    TextView tvNowPrice;
    CheckBox checkBox;
    TextView tvAgreement;
    TextView tvPay;

    /**
     * Each of these fields keeps its null default when the intent carries no value for it or
     * carries an empty string.
     */
    private String orderSn;
    private String goodsTitle;
    private String goodsImg;
    private String goodsPrice;
    private String goodsOriginPrice;
    private String payUrl;
    /**
     * Opened in onCreate and read only in goodsRecord, which takes the login token from it when
     * each request is built.
     */
    SharedPreferences sharedPreferences;
    private String goodsId;
    private String categoryId;
    private String categoryName;
    private String payTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_pay);
        sharedPreferences = getSharedPreferences("userInfo", MODE_MULTI_PROCESS);
        // Fills the view fields, so it must run before the check box and button styling below
        // touch them.
        ButterKnife.bind(this);

        // An extra is copied only when it is present and non-empty. For example, goodsTitle ""
        // leaves goodsTitle null rather than empty.
        if (getIntent().getStringExtra("goodsTitle") != null && !getIntent().getStringExtra("goodsTitle").equals("")) {
            goodsTitle = getIntent().getStringExtra("goodsTitle");
        }
        if (getIntent().getStringExtra("goodsImg") != null && !getIntent().getStringExtra("goodsImg").equals("")) {
            goodsImg = getIntent().getStringExtra("goodsImg");
        }
        if (getIntent().getStringExtra("goodsPrice") != null && !getIntent().getStringExtra("goodsPrice").equals("")) {
            goodsPrice = getIntent().getStringExtra("goodsPrice");
        }
        if (getIntent().getStringExtra("goodsOriginPrice") != null && !getIntent().getStringExtra("goodsOriginPrice").equals("")) {
            goodsOriginPrice = getIntent().getStringExtra("goodsOriginPrice");
        }
        if (getIntent().getStringExtra("orderSn") != null && !getIntent().getStringExtra("orderSn").equals("")) {
            orderSn = getIntent().getStringExtra("orderSn");
        }
        if (getIntent().getStringExtra("payUrl") != null && !getIntent().getStringExtra("payUrl").equals("")) {
            payUrl = getIntent().getStringExtra("payUrl");
        }
        if (getIntent().getStringExtra("goodsId") != null && !getIntent().getStringExtra("goodsId").equals("")) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        if (getIntent().getStringExtra("categoryId") != null && !getIntent().getStringExtra("categoryId").equals("")) {
            categoryId = getIntent().getStringExtra("categoryId");
        }
        if (getIntent().getStringExtra("categoryName") != null && !getIntent().getStringExtra("categoryName").equals("")) {
            categoryName = getIntent().getStringExtra("categoryName");
        }

        Log.d(TAG, "checkBox: " + checkBox.isChecked());

        // The listener added below only fires on later changes, so the look for the starting state
        // is set here once. The listener repeats the same two styles.
        if (checkBox.isChecked()) {
            tvPay.setBackgroundResource(R.drawable.submit_datika_rid44_bg);
            tvPay.setTextColor(getResources().getColor(R.color.white100));
        } else {
            tvPay.setBackgroundResource(R.drawable.submit_datika_rid44_bg1);
            tvPay.setTextColor(getResources().getColor(R.color.colorBBBBBB));
        }
        // Called after every extra has been read, because it displays them.
        initView();

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvPay.setBackgroundResource(R.drawable.submit_datika_rid44_bg);
                    tvPay.setTextColor(getResources().getColor(R.color.white100));
                } else {
                    tvPay.setBackgroundResource(R.drawable.submit_datika_rid44_bg1);
                    tvPay.setTextColor(getResources().getColor(R.color.colorBBBBBB));
                }
            }
        });
    }

    //初始化控件
    private void initView() {
        // All three views send their clicks to onClick, which tells them apart by view id.
        linLeft.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        tvTitle1.setText(goodsTitle);
        // Picasso loads the image asynchronously and shows the placeholder both while loading and
        // on error. fit() scales the image to the view's size, and the tag ties the request to
        // this activity.
        Picasso.get().load(goodsImg).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(this).into(roundedImageView);
        tvOldPrice.setText("¥" + goodsOriginPrice);
        tvPrice.setText("¥" + goodsPrice);
        // Worked example: goodsPrice "99.00" gives "¥99.00", length 6. The first span covers
        // indices 4 to 6, the "00". The copy keeps that span and adds one over index 0, the "¥".
        // Both parts are set to 40 px while the middle digits keep the view's own text size.
        SpannableString spannableString = new SpannableString("¥" + goodsPrice);
        spannableString.setSpan(new AbsoluteSizeSpan(40), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(spannableString);
        spannableString2.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNowPrice.setText(spannableString2);

        tvPay.setText("立即支付 ¥" + goodsPrice);

    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the whole switch, so every branch, finish() included,
        // runs between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_pay:
                // Payment depends on the agreement box. When it is unchecked, only a short toast
                // appears and nothing is recorded or opened.
                if (checkBox.isChecked()) {
                    // The record is sent in the background just before navigation. Its outcome has
                    // no effect on whether the payment page opens.
                    goodsRecord("pay");
                    Intent intent = new Intent();
                    // An implicit VIEW intent lets whichever app handles the scheme of payUrl,
                    // such as a browser, show the payment page.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(payUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    ToastOrDialogUtils.showToastShort(OrderDetailPayActivityNewCpa.this, "请阅读示例学堂用户协议");

                }
                break;
            case R.id.tv_agreement:
                // The agreement page opens in the in-app web activity with an empty title.
                Intent intent = new Intent(OrderDetailPayActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", "https://www.edu-portal.example/Shopping/agreement");
                intent.putExtra("title", "");
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Posts a behaviour record for the current goods, with the stored token as the tokenId header
     * and 10-second connect, read and write timeouts. The type argument is sent as behavior_type,
     * and the only caller passes "pay". Success and failure are only logged, so the caller gets no
     * result.
     */
    private void goodsRecord(String type) {
        //使用Post，通过addParams方法可有多个参数
        OkHttpUtils.post().url("https://api.edu-portal.example/index/v3/goodsrecord")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId)
                .addParams("goods_name", goodsTitle)
                .addParams("category_id", categoryId)
                .addParams("category_name", categoryName)
                .addParams("behavior_type", type)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "goodsRecord1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed only to be logged. A body that is not JSON ends
                        // in a printed stack trace and nothing more.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "goodsRecord2: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
