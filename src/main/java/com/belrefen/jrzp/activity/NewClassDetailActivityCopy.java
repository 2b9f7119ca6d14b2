/*
 * Shows one course's detail page and runs its buy and study actions from several HTTP calls.
 * onCreate reads goodsId and starts the config and detail requests, which finish in either order.
 * The detail response fills the header, price and tag area and builds the tabs. Only then does it
 * start the live-code and catalog requests, because they reuse fields it has just set, such as
 * isBuy and the live-code texts. The catalog response flattens chapters and lessons into one list
 * and picks the lesson to resume, which the action buttons pass to the video screen; when isBuy is
 * "2" the buttons post an order instead.
 */
package com.belrefen.jrzp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.TabViewPagerAdapter;
import com.belrefen.jrzp.beans.NewClassDetailBeansNewCpa;
import com.belrefen.jrzp.beans.NewClassVideoBeansNewCpa;
import com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassCatalogFragment;
import com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassEvaluateFragment;
import com.belrefen.jrzp.fragment.newclassdetailfragment.NewClassIntroduceFragment;
import com.belrefen.jrzp.utils.CountDownTimerUtil;
import com.belrefen.jrzp.utils.TimeUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.UpdateDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick serves all five views registered in
 * onCreate: myBtn, linLeft, tvGetInfo, tvAddWc and tvAddWc1.
 */
public class NewClassDetailActivityCopy extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = NewClassDetailActivityCopy.class.getSimpleName();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_getinfo)
    TextView tvGetInfo;
    @BindView(R.id.myBtn)
    ImageView myBtn;
    @BindView(R.id.tv_addwc)
    TextView tvAddWc;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.lin_tag)
    LinearLayout linTag;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.lin_countdown)
    LinearLayout linCountDown;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_addwc1)
    TextView tvAddWc1;
    @BindView(R.id.rel_bottom)
    RelativeLayout relBottom;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Filled only by initView, in the same order as mTitles, so that adapter position i shows
     * fragment i under title i.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * initView may replace this with a shorter array when tabs are hidden. The tab listener
     * indexes it by tab position, so it must stay the same length and order as fragmentList.
     */
    private String[] mTitles = {"介绍", "目录", "评价"};
    NewClassIntroduceFragment newClassIntroduceFragment;
    NewClassCatalogFragment newClassCatalogFragment;
    NewClassEvaluateFragment newClassEvaluateFragment;
    /**
     * Set only when the intent carries a non-empty "goodsId" extra. It is sent as the path or
     * goods_id parameter of the detail, catalog, order and record requests.
     */
    private String goodsId;
    private String isBuy;
    private String detailUrl;
    private String buyButtonName;
    /**
     * Starts as "" rather than null, so onClick can call equals on it before the detail response
     * arrives. With "" neither the "1" nor the "2" branch of the action buttons runs, and a tap
     * does nothing.
     */
    private String isCataLog = "";
    private String isComment;
    /**
     * Holds "1" or "2" from the detail response's attr.is_live_code. It picks which action button
     * is visible and is passed on to the catalog fragment and the video screen.
     */
    private String isShowLiveCode;
    private String liveCodeTitle;
    private String liveCodeContent;
    /**
     * Opened on the "userInfo" file in onCreate. Its "token" entry goes out as the tokenId header
     * of every request here, with "" when the entry is missing.
     */
    SharedPreferences sharedPreferences;
    /**
     * Set by getCatalogData: firstNoPlayZid takes the chosen lesson's subset pid, that is the id
     * of its chapter, and firstNoPlayJid takes the lesson's own subset id.
     */
    private String firstNoPlayZid;
    private String firstNoPlayJid;
    /**
     * Position of firstNoPlayJid inside newClassVideoBeansNewCpaListDataOne, as a decimal string.
     * It stays null when no lesson in that list matches, and it is sent to the video screen as the
     * "index" extra.
     */
    private String index;
    /**
     * Flat catalog built by getCatalogData: each chapter row is followed by its lesson rows. It is
     * only appended to, so the code relies on getCatalogData running once for each activity.
     */
    private List<NewClassDetailBeansNewCpa> newClassDetailBeansNewCpaData = new ArrayList<>();
    /**
     * The lessons of chapter firstNoPlayZid only, in catalog order. This is the list handed to
     * NewClassVideoActivityNewCpa; when it is empty, the action buttons show a toast instead.
     */
    private List<NewClassVideoBeansNewCpa> newClassVideoBeansNewCpaListDataOne = new ArrayList<>();
    /**
     * Customer-service page URL taken from the config entry V205. It stays null if getAllConfig
     * fails or has not answered yet, and myBtn passes it as the "url" extra.
     */
    private String csUrl;
    private String payUrl;
    private String goodsTitle;
    private String goodsImg, categoryName = "", categoryId = "";
    private String goodsPrice;
    private String goodsOriginPrice;
    /**
     * Starts true and is read by onClick before dealOrder or zeroDealOrder runs.
     */
    boolean canRequest = true;
    /**
     * Filled by getWeChatData. showWeChatAd reads adAvatar and adWechat, and the dialog button
     * copies adWechat to the clipboard.
     */
    private String adId;
    private String adQrCode;
    private String adAvatar;
    private String adWechat;
    /**
     * Defaults to "" so that goodsRecord can send goods_name even before the detail response has
     * set it.
     */
    private String goodsName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_detail_copy);
        ButterKnife.bind(this);
        // Umeng event "class_mainpage" with the value 1, sent once for each creation of this
        // activity.
        Map<String, Object> map = new HashMap<>();
        map.put("class_mainpage", 1);
        MobclickAgent.onEventObject(this, "class_mainpage", map);
        // MODE_MULTI_PROCESS makes Android re-read the file when it is opened, so a token written
        // by another process is picked up.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // Both a missing extra and an empty one leave goodsId at its default of null.
        if (getIntent().getStringExtra("goodsId") != null && !getIntent().getStringExtra("goodsId").equals("")) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        myBtn.setOnClickListener(this);
        linLeft.setOnClickListener(this);
        tvGetInfo.setOnClickListener(this);
        tvAddWc.setOnClickListener(this);
        tvAddWc1.setOnClickListener(this);
        // Both requests run asynchronously. getAllConfig only sets csUrl and myBtn's image, while
        // getAttrData drives the rest of the page, so the order in which they finish does not
        // matter.
        getAllConfig();
        getAttrData();


    }

    /**
     * Builds the three tab fragments from detail fields, drops the catalog tab when isCatalog is
     * "2" and the evaluate tab when isComment is "2", and then attaches the adapter and the tab
     * styling. It only adds to fragmentList, so it is meant to run once, from the detail response.
     */
    private void initView(String isCatalog, String isComment) {
        newClassIntroduceFragment = NewClassIntroduceFragment.newInstance(detailUrl, "");
        newClassCatalogFragment = NewClassCatalogFragment.newInstance(goodsId, isBuy, isShowLiveCode, liveCodeTitle, liveCodeContent);
        newClassEvaluateFragment = NewClassEvaluateFragment.newInstance(goodsId, "");
        fragmentList.add(newClassIntroduceFragment);
        fragmentList.add(newClassCatalogFragment);
        fragmentList.add(newClassEvaluateFragment);
        // Removes the fragment and its title by value, so the two arrays stay aligned. Example:
        // with isCatalog "2" and isComment "1", fragmentList becomes [introduce, evaluate] and
        // mTitles becomes {"介绍", "评价"}. With both flags at "2", only the "介绍" tab remains.
        if (isCatalog.equals("2")) {
            fragmentList.remove(newClassCatalogFragment);
            ArrayList<String> mTitles1 = new ArrayList<>(mTitles.length);
            Collections.addAll(mTitles1, mTitles);
            mTitles1.remove("目录");
            mTitles = new String[mTitles1.size()];
            for (int i = 0; i < mTitles1.size(); i++) {
                mTitles[i] = mTitles1.get(i);
            }

        }
        // Runs on the mTitles array that may already be shortened above, so both removals can
        // apply one after the other.
        if (isComment.equals("2")) {
            fragmentList.remove(newClassEvaluateFragment);
            ArrayList<String> mTitles1 = new ArrayList<String>(mTitles.length);
            Collections.addAll(mTitles1, mTitles);
            mTitles1.remove("评价");
            mTitles = new String[mTitles1.size()];
            for (int i = 0; i < mTitles1.size(); i++) {
                mTitles[i] = mTitles1.get(i);
            }
        }
        // The adapter receives fragmentList and mTitles together, so the tab count and the tab
        // titles come from the same filtered arrays.
        if (viewPager != null) {
            TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
            viewPager.setAdapter(adapter);
            // A limit of two pages on each side keeps all of at most three fragments alive, so
            // switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(2);
        }
        if (tabLayout != null) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Styles the tabs: the selected tab gets mainColor with the TabLayoutTextSize style,
            // and an unselected tab gets grey999999 with TabLayoutTextSizeTwo.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    // The custom view is created on the first selection or unselection of a tab,
                    // so findViewById(R.id.textView) below finds a view.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);
                    textView.setTextColor(getResources().getColor(R.color.mainColor));
                    // The title is reset from mTitles by position, because the custom view
                    // replaces the tab's default label.
                    textView.setText(mTitles[tab.getPosition()]);
                    textView.setTextAppearance(NewClassDetailActivityCopy.this, R.style.TabLayoutTextSize);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);
                    textView.setTextColor(getResources().getColor(R.color.grey999999));
                    textView.setText(mTitles[tab.getPosition()]);
                    textView.setTextAppearance(NewClassDetailActivityCopy.this, R.style.TabLayoutTextSizeTwo);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Called after the adapter is set, so the tabs are built from its pages and titles.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Loads the course detail and fills the page from it. Within a "200" response with a non-null
     * attr, it also calls initView, getWeChatData and getCatalogData, in that order. The page is
     * revealed and a "view" record is sent whenever the body parses, whatever the code.
     */
    private void getAttrData() {
        OkHttpUtils.get().url("https://api.example/index/v3/goods/" + goodsId)
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the loading indicator keeps running
                        // and the content stays hidden.
                        Log.d(TAG, "getAttrData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            Log.d(TAG, "getAttrData2: " + object);
                            String code = object.getString("code");
                            String info = object.getString("info");
                            // code is compared as a string, so only the exact text "200" counts as
                            // success.
                            if (code.equals("200")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // Inside the anonymous StringCallback, this refers to the callback
                                // object and not the activity, so that object becomes the Picasso
                                // tag.
                                Picasso.get().load(jsonObject.getString("image")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(this).into(ivAd);
                                goodsName = jsonObject.getString("name");
                                tvTitle.setText(goodsName);
                                tvOldPrice.setText("¥" + jsonObject.getString("origin_price"));
                                // setFlags replaces all paint flags with these two, which draws a
                                // line through the original price and keeps anti-aliasing.
                                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                categoryName = jsonObject.getString("category_name");
                                categoryId = jsonObject.getString("category_id");
                                String price = jsonObject.getString("price");
                                // Sets the last two characters of the price at an absolute size of
                                // 40 px. Example: "99.00" has length 5, so the span covers indices
                                // 3 to 5, that is "00".
                                SpannableString spannableString = new SpannableString(price);
                                AbsoluteSizeSpan ssp = new AbsoluteSizeSpan(40);
                                spannableString.setSpan(ssp,
                                        spannableString.length() - 2,
                                        spannableString.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvPrice.setText(spannableString);
                                // These fields are kept for later use: isBuy by getCatalogData and
                                // onClick, detailUrl by initView, and the goods* fields as extras
                                // for the order screen.
                                isBuy = jsonObject.getString("isbuy");
                                detailUrl = jsonObject.getString("detail");
                                goodsTitle = jsonObject.getString("name");
                                goodsImg = jsonObject.getString("image");
                                goodsPrice = jsonObject.getString("price");
                                goodsOriginPrice = jsonObject.getString("origin_price");
                                // Android's JSONObject.getString turns a JSON null into the text
                                // "null". When attr is null this whole block is skipped, so no
                                // tabs, no catalog and no live-code data are loaded.
                                if (!jsonObject.getString("attr").equals("null")) {
                                    buyButtonName = jsonObject.getJSONObject("attr").getString("buy_button");
                                    tvTag.setText(jsonObject.getJSONObject("attr").getString("tag_title"));
                                    tvDes.setText(jsonObject.getJSONObject("attr").getString("tag_content"));
                                    // isBuy "1" sets the fixed text "立即学习" on both buttons, and
                                    // "2" sets the server's buy_button text. Any other value
                                    // leaves the layout's text in place.
                                    if (isBuy.equals("1")) {
                                        tvAddWc.setText("立即学习");
                                        tvAddWc1.setText("立即学习");
                                    } else if (isBuy.equals("2")) {
                                        tvAddWc.setText(jsonObject.getJSONObject("attr").getString("buy_button"));
                                        tvAddWc1.setText(jsonObject.getJSONObject("attr").getString("buy_button"));
                                    }
                                    // is_kefu "1" shows the customer-service button, and any other
                                    // value hides it. Its image may still arrive separately from
                                    // getAllConfig.
                                    if (jsonObject.getJSONObject("attr").getString("is_kefu").equals("1")) {
                                        //显示客服
                                        myBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        myBtn.setVisibility(View.GONE);
                                    }

                                    // is_catalog and is_comment feed initView's tab filtering, and
                                    // isCataLog also picks the branch taken in onClick.
                                    isCataLog = jsonObject.getJSONObject("attr").getString("is_catalog");
                                    isComment = jsonObject.getJSONObject("attr").getString("is_comment");
                                    //1：开启，2：关闭
                                    isShowLiveCode = jsonObject.getJSONObject("attr").getString("is_live_code");
                                    // For "1" or "2" exactly one of tvAddWc and tvAddWc1 ends up
                                    // visible, which is why onClick carries the same logic for
                                    // both ids. "1" also shows tvGetInfo.
                                    if (isShowLiveCode.equals("1")) {
                                        //显示
                                        tvGetInfo.setVisibility(View.VISIBLE);
                                        tvAddWc1.setVisibility(View.GONE);
                                        tvAddWc.setVisibility(View.VISIBLE);
                                    } else if (isShowLiveCode.equals("2")) {
                                        //关闭
                                        tvGetInfo.setVisibility(View.GONE);
                                        tvAddWc1.setVisibility(View.VISIBLE);
                                        tvAddWc.setVisibility(View.GONE);
                                    }
                                    // Both texts must be set before initView runs on the next
                                    // lines, because the catalog fragment is created from them.
                                    liveCodeTitle = jsonObject.getJSONObject("attr").getString("live_code_title");
                                    liveCodeContent = jsonObject.getJSONObject("attr").getString("live_code_content");

                                    // The order matters: initView uses the fields set above, and
                                    // getCatalogData copies isBuy into every catalog row.
                                    initView(isCataLog, isComment);
                                    getWeChatData();
                                    getCatalogData();
                                    //0 不显示标签 1标签描述 2标签倒计时
                                    String showStatus = jsonObject.getJSONObject("attr").getString("show_status");
                                    if (showStatus.equals("0")) {
                                        //隐藏标签
                                        linTag.setVisibility(View.GONE);
                                    } else if (showStatus.equals("1")) {
                                        //标签描述
                                        tvTag.setVisibility(View.VISIBLE);
                                        linTag.setVisibility(View.VISIBLE);
                                        tvDes.setVisibility(View.VISIBLE);
                                        linCountDown.setVisibility(View.GONE);
                                    } else if (showStatus.equals("2")) {
                                        //标签倒计时
                                        if (jsonObject.getJSONObject("attr").getString("tag_title").equals("")) {
                                            tvTag.setVisibility(View.GONE);
                                        } else {
                                            tvTag.setVisibility(View.VISIBLE);
                                        }

                                        tvDes.setVisibility(View.GONE);
                                        linCountDown.setVisibility(View.VISIBLE);
                                        String times = jsonObject.getJSONObject("attr").getString("end_time");
                                        // TimeUtils.dateToStamp turns end_time into a number
                                        // string. timesTemp is the difference from
                                        // System.currentTimeMillis() and is handed to the timer
                                        // util. A ParseException here skips the rest of this
                                        // method, including showing the page.
                                        long stamp = Long.valueOf(TimeUtils.dateToStamp(times));
                                        long timesTemp = stamp - System.currentTimeMillis();
                                        Log.d(TAG, "timesTemp: " + timesTemp);
                                        CountDownTimerUtil.getInstance().doTimer(timesTemp, new CountDownTimerUtil.TimerCallBack() {
                                            @Override
                                            public void onTick(long days, long hours, long minutes, long seconds) {
                                                tvDay.setText(days + "天");
                                                if ((hours + "").length() == 1) {
                                                    tvHour.setText("0" + hours);
                                                } else {
                                                    tvHour.setText(hours + "");
                                                }
                                                if ((minutes + "").length() == 1) {
                                                    tvMinute.setText("0" + minutes);
                                                } else {
                                                    tvMinute.setText(minutes + "");
                                                }
                                                if ((seconds + "").length() == 1) {
                                                    tvSecond.setText("0" + seconds);
                                                } else {
                                                    tvSecond.setText(seconds + "");
                                                }
                                                Log.d(TAG, "onTick: " + days + "///" + hours + "///" + minutes + "///" + seconds);
                                            }

                                            @Override
                                            public void onFinish() {
                                                tvDay.setText("0天");
                                                tvHour.setText("00");
                                                tvMinute.setText("00");
                                                tvSecond.setText("00");
                                            }
                                        });

                                    }
                                }
                            }
                            // Runs whenever the body parses as JSON, even for a code other than
                            // "200", so the loading state always ends once any parsable reply
                            // arrives.
                            coordinatorLayout.setVisibility(View.VISIBLE);
                            relBottom.setVisibility(View.VISIBLE);
                            avLoadingIndicatorView.hide();
                            // Records a "view" behaviour. goodsName and the category fields are
                            // only set when code was "200"; otherwise they go out empty.
                            goodsRecord("view");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fetches the app config. V205 supplies the customer-service URL, and a non-empty V206 value
     * is loaded by Glide as myBtn's image.
     */
    private void getAllConfig() {
        OkHttpUtils.get().url("https://api.example/index/v2/config")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    // Failures are ignored, so csUrl stays null and myBtn keeps the image from its
                    // layout.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "getAllConfig2: " + object);
                            String code = object.getString("code");
                            if (code.equals("200")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                csUrl = jsonObject.getJSONObject("V205").getString("value");
                                if (!jsonObject.getJSONObject("V206").getString("value").equals("")) {
                                    // DiskCacheStrategy.SOURCE caches the downloaded original
                                    // image, so later loads of the same URL can skip the network.
                                    Glide.with(NewClassDetailActivityCopy.this)
                                            .load(jsonObject.getJSONObject("V206").getString("value"))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(myBtn);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.myBtn:
                // Umeng event for the consult button, sent before the "kefu" record and before the
                // web page opens.
                Map<String, Object> map = new HashMap<>();
                map.put("class_zaixianzixun38", 1);
                MobclickAgent.onEventObject(this, "class_zaixianzixun38", map);

                goodsRecord("kefu");
                //打开H5页面
                Intent intent = new Intent(NewClassDetailActivityCopy.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);

                break;
            case R.id.tv_addwc:
                // Before the detail arrives isCataLog is "", so neither branch runs. When
                // isCataLog is "1", isBuy has already been set by the same response.
                if (isCataLog.equals("2")) {
                    showWeChatAd();
                } else if (isCataLog.equals("1")) {
                    if (isBuy.equals("2")) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("class_order36", 1);
                        MobclickAgent.onEventObject(this, "class_order36", map1);
                        // Compares the exact string "0.00". A price returned as "0" or "0.0" takes
                        // the paid path through dealOrder.
                        if (goodsPrice.equals("0.00")) {
                            // canRequest blocks a second order request while one is in flight. It is set
                            // false when the request starts and set true again in both onError and
                            // onResponse.
                            if (canRequest) {
                                zeroDealOrder();
                            }
                        } else {
                            if (canRequest) {
                                dealOrder();
                            }
                        }

                    } else {
                        // The list is empty until getCatalogData has finished, or when the chosen
                        // chapter has no lessons, and in that case a toast is shown instead.
                        if (newClassVideoBeansNewCpaListDataOne.size() != 0) {
                            Intent intent1 = new Intent(NewClassDetailActivityCopy.this, NewClassVideoActivityNewCpa.class);
                            // The field holds an ArrayList, which implements Serializable, so the
                            // cast succeeds and the list travels as the "list" extra together with
                            // index.
                            intent1.putExtra("list", (Serializable) newClassVideoBeansNewCpaListDataOne);
                            intent1.putExtra("index", index);
                            intent1.putExtra("isShowLiveCode", isShowLiveCode);
                            intent1.putExtra("liveCodeTitle", liveCodeTitle);
                            intent1.putExtra("liveCodeContent", liveCodeContent);
                            startActivity(intent1);
                        } else {
                            ToastOrDialogUtils.showToastShort(NewClassDetailActivityCopy.this, "该目录下没有课程");
                        }


                    }
                }
                break;
            // Same logic as tv_addwc. Which of the two buttons is on screen depends on
            // isShowLiveCode, set in getAttrData.
            case R.id.tv_addwc1:
                if (isCataLog.equals("2")) {
                    showWeChatAd();
                } else if (isCataLog.equals("1")) {
                    if (isBuy.equals("2")) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("class_order36", 1);
                        MobclickAgent.onEventObject(this, "class_order36", map1);
                        if (goodsPrice.equals("0.00")) {
                            if (canRequest) {
                                zeroDealOrder();
                            }
                        } else {
                            if (canRequest) {
                                dealOrder();
                            }
                        }
                    } else {
                        //开始学习
                        if (newClassVideoBeansNewCpaListDataOne.size() != 0) {
                            Intent intent2 = new Intent(NewClassDetailActivityCopy.this, NewClassVideoActivityNewCpa.class);
                            intent2.putExtra("list", (Serializable) newClassVideoBeansNewCpaListDataOne);
                            intent2.putExtra("index", index);
                            intent2.putExtra("isShowLiveCode", isShowLiveCode);
                            intent2.putExtra("liveCodeTitle", liveCodeTitle);
                            intent2.putExtra("liveCodeContent", liveCodeContent);
                            startActivity(intent2);
                        } else {
                            ToastOrDialogUtils.showToastShort(NewClassDetailActivityCopy.this, "该目录下没有课程");
                        }

                    }
                }
                break;
            case R.id.tv_getinfo:
                // Umeng event for the welfare entry, then the same live-code dialog as the
                // isCataLog "2" case.
                Map<String, Object> map1 = new HashMap<>();
                map1.put("class_fuli37", 1);
                MobclickAgent.onEventObject(this, "class_fuli37", map1);
                showWeChatAd();
                break;
            default:
                break;
        }
    }

    /**
     * Posts an order for goodsId. On code "200" it opens OrderDetailPayActivityNewCpa with the
     * goods fields and the returned pay_url; otherwise it shows the server's info text.
     */
    private void dealOrder() {
        // Cleared before the request is sent, so a second tap during the request is ignored by the
        // canRequest checks in onClick.
        canRequest = false;
        OkHttpUtils.post().url("https://api.example/index/v3/order")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId)
                .addParams("user_device", "android")
                .addParams("remarks", "android")
                .tag(this).build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "dealOrder1: " + e.getMessage());
                        canRequest = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "dealOrder2: " + object);
                            String code = object.getString("code");
                            String info = object.getString("info");
                            if (code.equals("200")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // Stored in the field as well as passed on, so the last pay_url is
                                // kept on the activity.
                                payUrl = jsonObject.getString("pay_url");
                                Intent intent = new Intent(NewClassDetailActivityCopy.this, OrderDetailPayActivityNewCpa.class);
                                intent.putExtra("goodsTitle", goodsTitle);
                                intent.putExtra("goodsImg", goodsImg);
                                intent.putExtra("goodsPrice", goodsPrice);
                                intent.putExtra("goodsOriginPrice", goodsOriginPrice);
                                intent.putExtra("payUrl", payUrl);
                                intent.putExtra("goodsId", goodsId);
                                intent.putExtra("categoryId", categoryId);
                                intent.putExtra("categoryName", categoryName);
                                startActivity(intent);
                            } else {
                                // The server's info string is shown as the toast message for every
                                // code other than "200".
                                ToastOrDialogUtils.showToastShort(NewClassDetailActivityCopy.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch, so the flag is restored even when parsing
                        // fails.
                        canRequest = true;

                    }
                });
    }

    /**
     * Sends the same order request as dealOrder but handles success differently: it records "pay"
     * and opens the returned pay_url with ACTION_VIEW instead of the in-app order screen.
     */
    private void zeroDealOrder() {
        canRequest = false;
        OkHttpUtils.post().url("https://api.example/index/v3/order")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId)
                .addParams("user_device", "android")
                .addParams("remarks", "android")
                .tag(this).build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "zeroDealOrder1: " + e.getMessage());
                        canRequest = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "zeroDealOrder2: " + object);
                            String code = object.getString("code");
                            String info = object.getString("info");
                            if (code.equals("200")) {
                                //免费开通
                                goodsRecord("pay");
                                JSONObject jsonObject = object.getJSONObject("data");
                                payUrl = jsonObject.getString("pay_url");
                                Intent intent = new Intent();
                                // The string "android.intent.action.VIEW" equals
                                // Intent.ACTION_VIEW, so the system picks an app able to open the
                                // pay_url URI.
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(payUrl);
                                intent.setData(content_url);
                                startActivity(intent);
                            } else {
                                ToastOrDialogUtils.showToastShort(NewClassDetailActivityCopy.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        canRequest = true;

                    }
                });
    }

    /**
     * Downloads the catalog, flattens it into newClassDetailBeansNewCpaData, picks the lesson to
     * resume, and builds that chapter's lesson list and index for the video screen. It reads
     * isBuy, so it must start after getAttrData has set that field.
     */
    private void getCatalogData() {
        // page and listRows are sent as empty strings, and goods_id selects the course.
        OkHttpUtils.get().url("https://api.example/index/v3/goodsclass")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("page", "")
                .addParams("listRows", "")
                .addParams("goods_id", goodsId)
                .tag(this).build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getCatalogData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "getCatalogData2: " + object);
                            String code = object.getString("code");
                            if (code.equals("200")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Chapter row: the subset fields get the marker "none", status
                                    // gets "no" and X and Y get "". The later loops tell chapters
                                    // from lessons by these markers.
                                    NewClassDetailBeansNewCpa newClassDetailBeansNewCpa = new NewClassDetailBeansNewCpa();
                                    newClassDetailBeansNewCpa.setId(jsonArray.getJSONObject(i).getString("id"));
                                    newClassDetailBeansNewCpa.setName(jsonArray.getJSONObject(i).getString("name"));
                                    newClassDetailBeansNewCpa.setGoods_id(jsonArray.getJSONObject(i).getString("goods_id"));
                                    newClassDetailBeansNewCpa.setUrl(jsonArray.getJSONObject(i).getString("url"));
                                    newClassDetailBeansNewCpa.setEnabled(jsonArray.getJSONObject(i).getString("enabled"));
                                    newClassDetailBeansNewCpa.setDisplay_order(jsonArray.getJSONObject(i).getString("display_order"));
                                    newClassDetailBeansNewCpa.setSubsetid("none");
                                    newClassDetailBeansNewCpa.setSubsetpid("none");
                                    newClassDetailBeansNewCpa.setStatus("no");
                                    newClassDetailBeansNewCpa.setIsBuy(isBuy);
                                    newClassDetailBeansNewCpa.setX("");
                                    newClassDetailBeansNewCpa.setY("");
                                    JSONArray subsetArray = jsonArray.getJSONObject(i).getJSONArray("subset");

                                    newClassDetailBeansNewCpaData.add(newClassDetailBeansNewCpa);

                                    for (int j = 0; j < subsetArray.length(); j++) {
                                        // Lesson row: it copies the chapter's name and stores the
                                        // lesson's own data in the subset fields, so the video
                                        // bean can carry both the chapter name and the lesson
                                        // name.
                                        NewClassDetailBeansNewCpa newClassDetailBeansNewCpa1 = new NewClassDetailBeansNewCpa();
                                        newClassDetailBeansNewCpa1.setName(jsonArray.getJSONObject(i).getString("name"));
                                        newClassDetailBeansNewCpa1.setSubsetid(subsetArray.getJSONObject(j).getString("id"));
                                        newClassDetailBeansNewCpa1.setSubsetpid(subsetArray.getJSONObject(j).getString("pid"));
                                        newClassDetailBeansNewCpa1.setSubsetgoods_id(subsetArray.getJSONObject(j).getString("goods_id"));
                                        newClassDetailBeansNewCpa1.setSubsetname(subsetArray.getJSONObject(j).getString("name"));
                                        newClassDetailBeansNewCpa1.setSubseturl(subsetArray.getJSONObject(j).getString("url"));
                                        newClassDetailBeansNewCpa1.setSubsetenabled(subsetArray.getJSONObject(j).getString("enabled"));
                                        newClassDetailBeansNewCpa1.setSubsetdisplay_order(subsetArray.getJSONObject(j).getString("display_order"));
                                        // X is the 1-based chapter position and Y the 1-based
                                        // lesson position within that chapter. Example: the third
                                        // lesson of the second chapter gets X "2" and Y "3".
                                        newClassDetailBeansNewCpa1.setX(i + 1 + "");
                                        newClassDetailBeansNewCpa1.setY((j + 1) + "");
                                        newClassDetailBeansNewCpa1.setIsBuy(isBuy);
                                        // A missing record arrives as the text "null". Such a
                                        // lesson gets status and study time "none", which the next
                                        // loop uses to find a lesson that has not been started.
                                        if (!subsetArray.getJSONObject(j).getString("study_record").equals("null")) {
                                            newClassDetailBeansNewCpa1.setStatus(subsetArray.getJSONObject(j).getJSONObject("study_record").getString("status"));
                                            newClassDetailBeansNewCpa1.setStudyTime(subsetArray.getJSONObject(j).getJSONObject("study_record").getString("study_time"));
                                        } else {
                                            Log.d(TAG, "subsetArray111: " + subsetArray.getJSONObject(j).getString("study_record"));
                                            //获取不到studyrecord
                                            newClassDetailBeansNewCpa1.setStatus("none");
                                            newClassDetailBeansNewCpa1.setStudyTime("none");

                                        }

                                        newClassDetailBeansNewCpaData.add(newClassDetailBeansNewCpa1);
                                    }
                                }
                                // Finds the first lesson row with no study record. Chapter rows
                                // carry status "no", never "none", so only lessons can match. If
                                // every lesson has a record, the second loop takes the first
                                // lesson (chapter rows have subset id "none").
                                for (int i = 0; i < newClassDetailBeansNewCpaData.size(); i++) {
                                    if (newClassDetailBeansNewCpaData.get(i).getStatus().equals("none")) {
                                        firstNoPlayZid = newClassDetailBeansNewCpaData.get(i).getSubsetpid();
                                        firstNoPlayJid = newClassDetailBeansNewCpaData.get(i).getSubsetid();
                                        break;
                                    }
                                }
                                for (int i = 0; firstNoPlayZid == null && i < newClassDetailBeansNewCpaData.size(); i++) {
                                    if (!newClassDetailBeansNewCpaData.get(i).getSubsetid().equals("none")) {
                                        firstNoPlayZid = newClassDetailBeansNewCpaData.get(i).getSubsetpid();
                                        firstNoPlayJid = newClassDetailBeansNewCpaData.get(i).getSubsetid();
                                    }
                                }
                                Log.d(TAG, "newClassDetailBeansData: " + newClassDetailBeansNewCpaData);
                                // Keeps only the rows whose subset pid equals the chosen chapter
                                // id, that is the lessons of that chapter. If the catalog has no
                                // lessons, firstNoPlayZid stays null, equals(null) is false for
                                // every row, and the list stays empty.
                                for (int i = 0; i < newClassDetailBeansNewCpaData.size(); i++) {
                                    if (newClassDetailBeansNewCpaData.get(i).getSubsetpid().equals(firstNoPlayZid)) {
                                        NewClassVideoBeansNewCpa newClassVideoBeansNewCpaTemp = new NewClassVideoBeansNewCpa();
                                        newClassVideoBeansNewCpaTemp.setId(newClassDetailBeansNewCpaData.get(i).getSubsetid());
                                        newClassVideoBeansNewCpaTemp.setDisplayOrder(newClassDetailBeansNewCpaData.get(i).getSubsetdisplay_order());
                                        newClassVideoBeansNewCpaTemp.setEnabled(newClassDetailBeansNewCpaData.get(i).getSubsetenabled());
                                        newClassVideoBeansNewCpaTemp.setGoodsId(newClassDetailBeansNewCpaData.get(i).getSubsetgoods_id());
                                        newClassVideoBeansNewCpaTemp.setName(newClassDetailBeansNewCpaData.get(i).getSubsetname());
                                        newClassVideoBeansNewCpaTemp.setzName(newClassDetailBeansNewCpaData.get(i).getName());
                                        newClassVideoBeansNewCpaTemp.setPid(newClassDetailBeansNewCpaData.get(i).getSubsetpid());
                                        newClassVideoBeansNewCpaTemp.setUrl(newClassDetailBeansNewCpaData.get(i).getSubseturl());
                                        newClassVideoBeansNewCpaTemp.setStudyRecordStatus(newClassDetailBeansNewCpaData.get(i).getStatus());
                                        newClassVideoBeansNewCpaTemp.setStudyRecordStudyTime(newClassDetailBeansNewCpaData.get(i).getStudyTime());
                                        // Each lesson starts with isclick "0", and the chapter
                                        // name travels as zName.
                                        newClassVideoBeansNewCpaTemp.setIsclick("0");
                                        // Builds a label such as "2-3 " from chapter and lesson
                                        // position, with a trailing space.
                                        newClassVideoBeansNewCpaTemp.setXy(newClassDetailBeansNewCpaData.get(i).getX() + "-" + newClassDetailBeansNewCpaData.get(i).getY() + " ");
                                        newClassVideoBeansNewCpaListDataOne.add(newClassVideoBeansNewCpaTemp);
                                    }
                                }
                                // The loop has no break, so if an id appeared twice the last match
                                // would set index. With no match, index stays null.
                                for (int i = 0; i < newClassVideoBeansNewCpaListDataOne.size(); i++) {
                                    if (newClassVideoBeansNewCpaListDataOne.get(i).getId().equals(firstNoPlayJid)) {
                                        index = i + "";
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Shows the live-code dialog: the title and button text come from the detail's live_code
     * fields, and the account name and avatar come from getWeChatData. The ids passed to
     * UpdateDialog are the views whose clicks reach the listener.
     */
    private void showWeChatAd() {
        UpdateDialog updateDialog = new UpdateDialog(NewClassDetailActivityCopy.this, R.layout.adbannerpopupdialog_bg, new int[]{R.id.tv_btn, R.id.iv_close});
        updateDialog.show();
        // The lookups run after show(), once the dialog's layout has been inflated.
        TextView tvTitle = (TextView) updateDialog.findViewById(R.id.tv_dialog_title);
        TextView tvWeChat = (TextView) updateDialog.findViewById(R.id.tv_wechat);
        CircleImageView circleImageView = (CircleImageView) updateDialog.findViewById(R.id.civ_head);
        TextView tvBtn = (TextView) updateDialog.findViewById(R.id.tv_btn);
        tvBtn.setText(liveCodeContent);
        tvTitle.setText(liveCodeTitle);
        tvWeChat.setText("微信号：" + adWechat);
        // The avatar falls back to head_default both while loading and on error.
        Picasso.get().load(adAvatar).placeholder(R.drawable.head_default).error(R.drawable.head_default).fit().tag(this).into(circleImageView);
        updateDialog.setOnCenterItemClickListener(new UpdateDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(UpdateDialog dialog, View view) {
                // Only tv_btn is handled here: it records "code", copies adWechat, confirms with a
                // toast and launches the external app.
                if (view.getId() == R.id.tv_btn) {
                    goodsRecord("code");
                    copyLink(adWechat);
                    ToastOrDialogUtils.showToastShort(NewClassDetailActivityCopy.this, "微信号已复制");
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Targets the launcher activity of the package "com.tencent.mm" directly,
                    // combined with ACTION_MAIN and CATEGORY_LAUNCHER as a home-screen launch
                    // would be.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // FLAG_ACTIVITY_NEW_TASK starts that app in its own task instead of on top of
                    // this activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads the live-code account data that showWeChatAd displays. It is started from the detail
     * response, so the dialog can open before this request answers.
     */
    private void getWeChatData() {
        OkHttpUtils.get().url("https://api.example/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "isShowAdPopup1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "isShowAdPopup2: " + object);
                            String code = object.getString("code");
                            if (code.equals("200")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // All four values are read as strings. Of these, showWeChatAd
                                // reads adAvatar and adWechat.
                                adId = jsonObject.getString("id");
                                adQrCode = jsonObject.getString("qrcode");
                                adAvatar = jsonObject.getString("avatar");
                                adWechat = jsonObject.getString("wechat");
                            } else {
                                // For a code other than "200" only a log line is written, and the
                                // ad fields keep their previous values, null at first.
                                Log.d(TAG, "tanchuang2: ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Reports one behaviour for this goods item. The values used in this screen are "view",
     * "kefu", "pay" and "code". The fields come from the detail response and are empty until it
     * has loaded. The reply is only logged.
     */
    private void goodsRecord(String way) {
        // The builder sends whatever the fields hold at call time, so a "kefu" or "code" record
        // made before the detail has loaded carries empty name and category values.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/index/v3/goodsrecord")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId)
                .addParams("goods_name", goodsName)
                .addParams("category_id", categoryId)
                .addParams("category_name", categoryName)
                .addParams("behavior_type", way)
                .tag(this);
        // Uses the same 10-second connect, read and write timeouts as every other request in this
        // activity.
        postFormBuilder.build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "goodsRecord1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "goodsRecord2: " + object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Replaces the system clipboard's primary clip with ex as plain text.
     */
    private void copyLink(String ex) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the copied content is ex.
        ClipData clipData = ClipData.newPlainText("Label", ex);
        clipboardManager.setPrimaryClip(clipData);
    }

}
