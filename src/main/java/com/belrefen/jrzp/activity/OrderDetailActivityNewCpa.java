/*
 * Displays one order's details passed in through intent extras: product title, image, original and
 * current prices, order number, order and payment times, and payment method. onCreate copies each
 * extra into a field only when it is present and non-empty, so a missing or empty one leaves the
 * field null. initView then fills the bound views from those fields, and the back button finishes
 * the screen.
 */
package com.belrefen.jrzp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

public class OrderDetailActivityNewCpa extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.lin_left)
    LinearLayout linLeft;

    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_pic)
    RoundedImageView roundedImageView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    private String goodsTitle;
    private String goodsImg;
    private String goodsPrice;

    private String goodsOriginPrice;//原价
    private String orderSn;//订单号
    private String payWay;//付款方式(1支付宝 2微信 其他未支付)
    private String orderTime;//订单时间

    private String payTime;//付款时间
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Every extra below goes through the same null-and-empty check; otherwise the field keeps
        // its null default.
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
        // payWay stays null when the extra is missing or empty; initView then shows unpaid.
        if (getIntent().getStringExtra("payWay") != null && !getIntent().getStringExtra("payWay").equals("")) {
            payWay = getIntent().getStringExtra("payWay");
        }
        if (getIntent().getStringExtra("orderTime") != null && !getIntent().getStringExtra("orderTime").equals("")) {
            orderTime = getIntent().getStringExtra("orderTime");
        }
        if (getIntent().getStringExtra("payTime") != null && !getIntent().getStringExtra("payTime").equals("")) {
            payTime = getIntent().getStringExtra("payTime");
        }


        initView();
    }

    /**
     * Must run after the fields are set in onCreate, since it only reads them.
     */
    private void initView() {
        linLeft.setOnClickListener(this);
        tvTitle1.setText(goodsTitle);

        //加载商品图片
        Picasso.get()
                .load(goodsImg)
                .placeholder(com.belrefen.jrzp.R.drawable.placeholder)
                .error(com.belrefen.jrzp.R.drawable.placeholder)
                .fit()
                .tag(this)
                .into(roundedImageView);
        // A null field is concatenated as the text "null", so a missing price shows as "¥null".
        tvOldPrice.setText("¥" + goodsOriginPrice);
        tvPrice.setText("¥" + goodsPrice);

        SpannableString ss = new SpannableString("¥" + goodsPrice);
        //设置字体大小
        int s = 40;
        // Sets the last two characters to 40 px: for goodsPrice "99.00" the text "¥99.00" has
        // length 6, so the span covers positions 4 to 6, the "00".
        ss.setSpan(new AbsoluteSizeSpan(s), ss.length() - 2, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The copy keeps the span from ss and adds a second one on the currency sign at position
        // 0, so tvNowPrice shows "¥" and the last two characters at 40 px.
        SpannableString sss = new SpannableString(ss);
        //设置字体大小
        sss.setSpan(new AbsoluteSizeSpan(s), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvNowPrice.setText(sss);
        tvNum.setText(orderSn);//订单编号
        tvPayTime.setText(payTime);//支付时间
        tvTime.setText(orderTime);//订单时间
        //1支付宝 2微信 其他未支付
        if ("1".equals(payWay)) {
            tvType.setText("支付宝");
        } else if ("2".equals(payWay)) {
            tvType.setText("微信");
        } else {
            tvType.setText("未支付");
        }
    }

    @Override
    public void onClick(View v) {
        //点击事件埋点统计
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button has this activity as its click listener, so only that id is
        // handled.
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
