/*
 * Shows one course's detail page, loaded from the shop API for the goods id passed in the
 * launching intent. onCreate starts two requests at the same time: a global config request that
 * sets the customer-service URL and button image, and a goods request that fills the header,
 * price, tags and countdown. When the goods response carries an attr object, it builds the tabs
 * and starts the live-code and catalog requests. Results are kept in activity fields that the
 * click handler reads later. The bottom buttons either show the live-code dialog, create an order
 * and open the pay page, or open the video player on the chapter to resume. Every request sends
 * the stored token in a tokenId header and uses 10000 ms connect, read and write timeouts.
 */
package com.belrefen.jrzp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewClassDetailActivityNewCpa extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = NewClassDetailActivityNewCpa.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    /**
     * Shows the origin price with a strike-through, applied when the goods response arrives.
     */
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    /**
     * Holds the pay price as a SpannableString, with its last two characters drawn at a fixed
     * size.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_getinfo)
    TextView tvGetInfo;
    /**
     * tvAddWc and tvAddWc1 run the same click logic, and is_live_code decides which one is
     * visible: tvAddWc beside the get-info button when it is "1", and tvAddWc1 alone when it is
     * "2".
     */
    @BindView(R.id.tv_addwc)
    TextView tvAddWc;
    @BindView(R.id.tv_addwc1)
    TextView tvAddWc1;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Customer-service button: its image may be replaced from config key V206, and it is hidden
     * unless attr.is_kefu is "1".
     */
    @BindView(R.id.myBtn)
    ImageView myBtn;
    /**
     * Shown until the first goods response is handled, and then hidden in the same step that
     * reveals relAll.
     */
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.rel_all)
    RelativeLayout relAll;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_des)
    TextView tvDes;
    /**
     * Holds the day, hour, minute and second fields; it is visible only when attr.show_status is
     * "2".
     */
    @BindView(R.id.lin_countdown)
    LinearLayout linCountDown;
    @BindView(R.id.lin_tag)
    LinearLayout linTag;


    /**
     * Stays null when the intent has no non-empty goodsId extra, and is then sent as-is in every
     * URL and parameter.
     */
    private String goodsId;
    private String adId;
    private String adAvatar;
    private String adWechat;
    private String adQrCode;
    /**
     * Purchase flag from the goods response: "2" makes the buy buttons create an order, and any
     * other value lets them open the video player.
     */
    private String isBuy;
    /**
     * categoryId, categoryName and goodsName start empty, so behavior records sent before the
     * goods response use empty strings.
     */
    private String categoryId = "";
    private String categoryName = "";
    NewClassIntroduceFragment newClassIntroduceFragment;
    NewClassCatalogFragment newClassCatalogFragment;
    NewClassEvaluateFragment newClassEvaluateFragment;
    private String detailUrl;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, kept in the same order as fragmentList; initView may replace this array with a
     * shorter one.
     */
    private String[] mTitles = {"介绍", "目录", "评价"};

    private String goodsTitle;
    private String goodsImg;
    private String goodsPrice;
    private String goodsOriginPrice;
    private String payUrl;
    /**
     * Starts as an empty string so the equals checks in onClick and getWeChatData match no branch
     * before attr is parsed, and do not fail.
     */
    private String isCataLog="";
    private String isComment;
    private String isShowLiveCode;
    private String liveCodeTitle;
    private String liveCodeContent;
    private String goodsName = "";
    /**
     * Set only by the config response from key V205, then passed to the web-view page by the
     * customer-service button.
     */
    private String csUrl;
    SharedPreferences sharedPreferences;

    /**
     * Flat catalog list: each chapter row is followed by its lesson rows, in server order. It is
     * only appended to.
     */
    private List<NewClassDetailBeansNewCpa> newClassDetailBeansNewCpaData = new ArrayList<>();
    /**
     * Chapter and lesson ids of the lesson to resume, chosen in getCatalogData once the whole flat
     * list is built.
     */
    private String firstNoPlayZid;
    private String firstNoPlayJid;
    /**
     * Lessons of the chapter to resume, handed to the video activity as a Serializable list.
     */
    private List<NewClassVideoBeansNewCpa> newClassVideoBeansNewCpaListDataOne = new ArrayList<>();
    /**
     * Position of firstNoPlayJid within newClassVideoBeansNewCpaListDataOne, kept as a string, for
     * example "1". It stays null if no lesson matches.
     */
    private String index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_detail);
        ButterKnife.bind(this);
        // The stored "token" is read again for each request, and an empty string is sent when no
        // token is saved.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        // A missing or empty extra leaves goodsId unassigned, so no empty string is ever stored.
        if (getIntent().getStringExtra("goodsId") == null || getIntent().getStringExtra("goodsId").equals("")) {

        } else {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        myBtn.setOnClickListener(this);
        linLeft.setOnClickListener(this);
        tvGetInfo.setOnClickListener(this);
        tvAddWc.setOnClickListener(this);
        tvAddWc1.setOnClickListener(this);
        // Both requests are asynchronous and their responses can come back in either order; each
        // one only writes its own fields.
        getAllConfig();
        getAttrData();

    }

    /**
     * Builds the three fragments, drops the catalog or comment tab when its flag is "2", and binds
     * what is left to the pager and tab layout. For example, is_catalog "2" and is_comment "1"
     * leave the fragments {introduce, evaluate} and the titles {"介绍","评价"}. Both flags "2" leave
     * only the introduce tab. The fragments get isBuy, detailUrl and the live-code fields as they
     * stand when this runs, so it must be called after those are parsed.
     */
    private void initView(String IsCataLog, String IsComment) {
        newClassIntroduceFragment = NewClassIntroduceFragment.newInstance(detailUrl, "");
        newClassCatalogFragment = NewClassCatalogFragment.newInstance(goodsId, isBuy, isShowLiveCode, liveCodeTitle, liveCodeContent);
        newClassEvaluateFragment = NewClassEvaluateFragment.newInstance(goodsId, "");
        fragmentList.add(newClassIntroduceFragment);
        fragmentList.add(newClassCatalogFragment);
        fragmentList.add(newClassEvaluateFragment);

        // The fragment and its title are removed together, so the titles keep the same positions
        // as the pages.
        if (IsCataLog.equals("2")) {
            fragmentList.remove(newClassCatalogFragment);
            ArrayList<String> mTitleList = new ArrayList<String>(mTitles.length);
            Collections.addAll(mTitleList, mTitles);
            mTitleList.remove("目录");
            mTitles = new String[mTitleList.size()];
            for (int i = 0; i < mTitleList.size(); i++) {
                mTitles[i] = mTitleList.get(i);
            }
        }


        // This runs on the array the catalog step may already have shortened, so removing both
        // tabs leaves a single title.
        if (IsComment.equals("2")) {
            fragmentList.remove(newClassEvaluateFragment);
            ArrayList<String> mTitleList = new ArrayList<String>(mTitles.length);
            Collections.addAll(mTitleList, mTitles);
            mTitleList.remove("评价");
            mTitles = new String[mTitleList.size()];
            for (int i = 0; i < mTitleList.size(); i++) {
                mTitles[i] = mTitleList.get(i);
            }
        }

        // The adapter receives fragmentList and mTitles, and the tab click code indexes mTitles by
        // tab position, so both must keep the same length and order.
        if (viewPager != null) {
            //创建ViewPager适配器
            TabViewPagerAdapter myPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
            viewPager.setAdapter(myPagerAdapter);
            // With at most three pages, a limit of 2 keeps every tab's fragment alive while the
            // user swipes.
            viewPager.setOffscreenPageLimit(2);
        }


        if (tabLayout != null) {
            //设置为可滑动
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // The listener is added before setupWithViewPager, so it also receives the selection
            // events of the tabs that call creates.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    // The custom text view is inflated on the first event a tab gets, and later
                    // events reuse it.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView tabSelect = tab.getCustomView().findViewById(R.id.textView);
                    tabSelect.setTextColor(getResources().getColor(R.color.mainColor));
                    // The title is looked up again by position because the custom view replaces
                    // the default tab text.
                    tabSelect.setText(mTitles[tab.getPosition()]);
                    tabSelect.setTextAppearance(NewClassDetailActivityNewCpa.this, R.style.TabLayoutTextSize);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                    // This also moves the pager to the unselected tab's position, and then grays
                    // that tab's text with the second text style.
                    viewPager.setCurrentItem(tab.getPosition());
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView tabUnSelect = tab.getCustomView().findViewById(R.id.textView);
                    tabUnSelect.setTextColor(getResources().getColor(R.color.grey999999));
                    tabUnSelect.setText(mTitles[tab.getPosition()]);
                    tabUnSelect.setTextAppearance(NewClassDetailActivityNewCpa.this, R.style.TabLayoutTextSizeTwo);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // This creates one tab for each adapter page, using the adapter's page titles.
            tabLayout.setupWithViewPager(viewPager);

        }

    }


    /**
     * Fetches the goods record and drives the rest of the page. A "200" code fills the header
     * fields. An attr that is not JSON null then sets the buttons and tags, builds the tabs and
     * starts the live-code and catalog requests. Whatever the code, once the JSON parses the
     * content is shown, the loader hidden and a "view" record sent. A JSON or date parse failure
     * only prints a stack trace and leaves the loader visible.
     */
    private void getAttrData() {
        OkHttpUtils
                .get()
                .url("https://api.learnshop.example/index/v3/goods/" + goodsId)
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getAttrData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The instrumented init parses the body like new JSONObject(response),
                            // and throws JSONException on malformed text.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAttrData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("info");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Inside this callback, the Picasso tag is the StringCallback
                                // object, not the activity.
                                Picasso.get()
                                        .load(data.getString("image"))//url就是你需要用于加载图片的图片链接。
                                        .placeholder(R.drawable.placeholder)//这个是指在加载过程中显示的图片。
                                        .error(R.drawable.placeholder)//这个是指当加载图片失败的时候会显示的图片。
                                        .fit()
                                        .tag(this)
                                        .into(ivAd);

                                goodsName = data.getString("name");
                                tvTitle.setText(data.getString("name"));
                                tvOldPrice.setText("¥" + data.getString("origin_price"));
                                // Setting the paint flags replaces the existing ones, so
                                // anti-aliasing is set again next to strike-through.
                                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                categoryName = data.getString("category_name");
                                categoryId = data.getString("category_id");
                                String payPrice = data.getString("price");
                                SpannableString spannableString = new SpannableString(payPrice);
                                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(40);
                                // The span covers the last two characters. For example, a price
                                // "99.00" has length 5, so characters 3 to 5 ("00") are drawn at
                                // 40 px while "99." keeps the view's text size.
                                spannableString.setSpan(sizeSpan, spannableString.length() - 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvPrice.setText(spannableString);
                                isBuy = data.getString("isbuy");
                                detailUrl = data.getString("detail");
                                goodsTitle = data.getString("name");
                                goodsImg = data.getString("image");
                                goodsPrice = data.getString("price");
                                goodsOriginPrice = data.getString("origin_price");

                                // On Android, getString returns the text "null" for a JSON null
                                // value, so this skips all attr handling when the server sends
                                // null.
                                if (!data.getString("attr").equals("null")) {
                                    tvTag.setText(data.getJSONObject("attr").getString("tag_title"));
                                    tvDes.setText(data.getJSONObject("attr").getString("tag_content"));

                                    // "1" shows a fixed "study now" label, "2" uses the server's
                                    // buy_button text, and any other value keeps the layout's
                                    // text.
                                    if (isBuy.equals("1")) {
                                        tvAddWc.setText("立即学习");
                                        tvAddWc1.setText("立即学习");
                                    } else if (isBuy.equals("2")) {
                                        tvAddWc.setText(data.getJSONObject("attr").getString("buy_button"));
                                        tvAddWc1.setText(data.getJSONObject("attr").getString("buy_button"));
                                    }
                                    if (data.getJSONObject("attr").getString("is_kefu").equals("1")) {
                                        myBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        myBtn.setVisibility(View.GONE);
                                    }

                                    // These flags are kept in fields because onClick, initView and
                                    // getWeChatData read them later.
                                    isCataLog = data.getJSONObject("attr").getString("is_catalog");
                                    isComment = data.getJSONObject("attr").getString("is_comment");
                                    isShowLiveCode = data.getJSONObject("attr").getString("is_live_code");
                                    // Exactly one of the two buy buttons is shown. Values other
                                    // than "1" and "2" leave the visibility from the layout.
                                    if (isShowLiveCode.equals("1")) {
                                        tvGetInfo.setVisibility(View.VISIBLE);
                                        tvAddWc1.setVisibility(View.GONE);
                                        tvAddWc.setVisibility(View.VISIBLE);
                                    } else if (isShowLiveCode.equals("2")) {
                                        tvGetInfo.setVisibility(View.GONE);
                                        tvAddWc1.setVisibility(View.VISIBLE);
                                        tvAddWc.setVisibility(View.GONE);
                                    }
                                    liveCodeTitle = data.getJSONObject("attr").getString("live_code_title");
                                    liveCodeContent = data.getJSONObject("attr").getString("live_code_content");
                                    // initView needs the live-code fields set just above, so this
                                    // call must stay after them.
                                    initView(isCataLog, isComment);
                                    getWeChatData();
                                    getCatalogData();

                                    // "0" hides the tag row, "1" shows the tag text and
                                    // description without the countdown, and "2" shows the
                                    // countdown instead of the description.
                                    String showStatus = data.getJSONObject("attr").getString("show_status");
                                    if (showStatus.equals("0")) {
                                        linTag.setVisibility(View.GONE);
                                    } else if (showStatus.equals("1")) {
                                        tvTag.setVisibility(View.VISIBLE);
                                        linTag.setVisibility(View.VISIBLE);
                                        tvDes.setVisibility(View.VISIBLE);
                                        linCountDown.setVisibility(View.GONE);
                                    } else if (showStatus.equals("2")) {
                                        //倒计时
                                        if (data.getJSONObject("attr").getString("tag_title").equals("")) {
                                            // An empty tag_title hides only the tag label, and the
                                            // countdown row stays visible.
                                            tvTag.setVisibility(View.GONE);
                                        } else {
                                            tvTag.setVisibility(View.VISIBLE);
                                        }
                                        tvDes.setVisibility(View.GONE);
                                        linCountDown.setVisibility(View.VISIBLE);
                                        //结束时间戳
                                        long endDate = Long.valueOf(TimeUtils.dateToStamp(data.getJSONObject("attr").getString("end_time")));
                                        // Milliseconds left until the end time. For example, an
                                        // end time 90,061,000 ms away gives timesTemp 90061000,
                                        // which is 1 day, 1 hour, 1 minute and 1 second.
                                        long timesTemp = endDate - System.currentTimeMillis();
                                        Log.d(TAG, "timesTemp: " + timesTemp);
                                        // The timer comes from a shared getInstance() object, and
                                        // its callbacks write straight into this activity's
                                        // countdown views.
                                        CountDownTimerUtil.getInstance().doTimer(timesTemp, new CountDownTimerUtil.TimerCallBack() {
                                            @Override
                                            public void onTick(long day, long hour, long minute, long second) {
                                                tvDay.setText(day + "天");
                                                // This pads to two digits by string length: hour 5
                                                // shows as "05" and 12 shows as "12". Minutes and
                                                // seconds below use the same rule.
                                                if (("" + hour).length() == 1) {
                                                    tvHour.setText("0" + hour);
                                                } else {
                                                    tvHour.setText("" + hour);
                                                }
                                                if (("" + minute).length() == 1) {
                                                    tvMinute.setText("0" + minute);
                                                } else {
                                                    tvMinute.setText("" + minute);
                                                }
                                                if (("" + second).length() == 1) {
                                                    tvSecond.setText("0" + second);
                                                } else {
                                                    tvSecond.setText("" + second);
                                                }
                                                Log.d(TAG, "onTick: " + day + "///" + hour + "///" + minute + "///" + second);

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

                            // These lines sit outside the code check, so a non-200 reply still
                            // reveals the content, with only its layout defaults.
                            relAll.setVisibility(View.VISIBLE);
                            avLoadingIndicatorView.hide();
                            // The view record uses goodsName and the category fields, which this
                            // same response has just set when the code was "200".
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
     * Loads the app config. V205 gives the customer-service URL, and a non-empty V206 value is
     * loaded by Glide as the image of the customer-service button. A network error is ignored.
     */
    private void getAllConfig() {
        OkHttpUtils
                .get()
                .url("https://api.learnshop.example/index/v2/config")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAllConfig2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                csUrl = data.getJSONObject("V205").getString("value");

                                // An empty V206 value keeps the button's layout image.
                                if (!data.getJSONObject("V206").getString("value").equals("")) {
                                    Glide.with(NewClassDetailActivityNewCpa.this)
                                            .load(data.getJSONObject("V206").getString("value"))
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(myBtn);

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * The body sits between the instrumentation enter and exit calls, so each click is reported as
     * a whole. tv_addwc and tv_addwc1 share one decision: is_catalog "2" opens the live-code
     * dialog, and "1" either orders (isBuy "2") or plays the resume chapter.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            // A "kefu" behavior record is sent before the customer-service page opens with the URL
            // from config.
            case R.id.myBtn:
                goodsRecord("kefu");
                Intent intent =new Intent(this,BannerWebViewActivityNewCpa.class);
                intent.putExtra("url",csUrl);
                intent.putExtra("title","客服");
                startActivity(intent);
                break;
            case R.id.tv_getinfo:
                showWeChatAd();
                break;
            case R.id.tv_addwc:
                // A isCataLog that is still "" (attr missing or not yet loaded) matches neither
                // branch, so the click does nothing.
                if (isCataLog.equals("2")) {
                    showWeChatAd();
                } else if (isCataLog.equals("1")) {
                    // isBuy is set in the same attr branch as isCataLog, so it has a value
                    // whenever this branch is reached.
                    if (isBuy.equals("2")) {
                        dealOrder();
                    } else {
                        // The list fills only when the catalog response arrives. Until then, or
                        // when the resume chapter has no lessons, a "no lessons" toast is shown.
                        if (newClassVideoBeansNewCpaListDataOne.size() != 0) {
                            Intent intent2 = new Intent(NewClassDetailActivityNewCpa.this, NewClassVideoActivityNewCpa.class);
                            // The list is passed as a Serializable extra together with the start
                            // index and the live-code fields, which the player receives for its
                            // own use.
                            intent2.putExtra("list", (Serializable) newClassVideoBeansNewCpaListDataOne);
                            intent2.putExtra("index", index);
                            intent2.putExtra("isShowLiveCode", isShowLiveCode);
                            intent2.putExtra("liveCodeTitle", liveCodeTitle);
                            intent2.putExtra("liveCodeContent", liveCodeContent);
                            startActivity(intent2);
                        } else {
                            ToastOrDialogUtils.showToastShort(NewClassDetailActivityNewCpa.this, "该目录下没有课程");
                        }
                    }
                }

                break;
            // This is the same logic as tv_addwc, for the button that is visible when is_live_code
            // is "2".
            case R.id.tv_addwc1:
                if (isCataLog.equals("2")) {
                    showWeChatAd();
                } else if (isCataLog.equals("1")) {
                    if (isBuy.equals("2")) {
                        dealOrder();
                    } else {
                        if (newClassVideoBeansNewCpaListDataOne.size() != 0) {
                            Intent intent2 = new Intent(NewClassDetailActivityNewCpa.this, NewClassVideoActivityNewCpa.class);
                            intent2.putExtra("list", (Serializable) newClassVideoBeansNewCpaListDataOne);
                            intent2.putExtra("index", index);
                            intent2.putExtra("isShowLiveCode", isShowLiveCode);
                            intent2.putExtra("liveCodeTitle", liveCodeTitle);
                            intent2.putExtra("liveCodeContent", liveCodeContent);
                            startActivity(intent2);
                        } else {
                            ToastOrDialogUtils.showToastShort(NewClassDetailActivityNewCpa.this, "该目录下没有课程");
                        }
                    }
                }

                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Creates an order for goodsId with a fixed device and remarks value of "android". On code
     * "200" it opens the pay page with pay_url and the goods fields saved from getAttrData. Any
     * other code or an error only logs.
     */
    private void dealOrder() {
        OkHttpUtils
                .post()
                .url("https://api.learnshop.example/index/v3/order")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId)
                .addParams("user_device", "android")
                .addParams("remarks", "android")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "dealOrder1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "dealOrder2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                payUrl = data.getString("pay_url");

                                // The goods fields are the ones saved by getAttrData, so the pay
                                // page shows what the detail page showed.
                                Intent intent = new Intent(NewClassDetailActivityNewCpa.this, OrderDetailPayActivityNewCpa.class);
                                intent.putExtra("goodsTitle", goodsTitle);
                                intent.putExtra("goodsImg", goodsImg);
                                intent.putExtra("goodsPrice", goodsPrice);
                                intent.putExtra("goodsOriginPrice", goodsOriginPrice);
                                intent.putExtra("payUrl", payUrl);
                                intent.putExtra("goodsId", goodsId);
                                intent.putExtra("categoryId", categoryId);
                                intent.putExtra("categoryName", categoryName);
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * Loads the catalog, flattens it into newClassDetailBeansNewCpaData, picks the lesson to
     * resume and builds that chapter's playlist and index. Example: chapter A (a1 with a study
     * record, a2 without) and chapter B (b1 without) give [A, a1, a2, B, b1]. a2 is the first row
     * with status "none", so the playlist is [a1, a2] and index is "1". The page and listRows
     * parameters are sent empty.
     */
    private void getCatalogData() {
        OkHttpUtils
                .get()
                .url("https://api.learnshop.example/index/v3/goodsclass")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))//tokenId
                .addParams("page", "")
                .addParams("listRows", "")
                .addParams("goods_id", goodsId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getCatalogData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getCatalogData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Each chapter row is added before its lessons, so the flat list
                                // keeps the chapter-then-lessons order that the resume search
                                // depends on.
                                for (int i = 0; i < data.length(); i++) {
                                    NewClassDetailBeansNewCpa newClassDetailBeansNewCpa = new NewClassDetailBeansNewCpa();
                                    newClassDetailBeansNewCpa.setId(data.getJSONObject(i).getString("id"));
                                    newClassDetailBeansNewCpa.setName(data.getJSONObject(i).getString("name"));
                                    newClassDetailBeansNewCpa.setGoods_id(data.getJSONObject(i).getString("goods_id"));
                                    newClassDetailBeansNewCpa.setUrl(data.getJSONObject(i).getString("url"));
                                    newClassDetailBeansNewCpa.setEnabled(data.getJSONObject(i).getString("enabled"));
                                    newClassDetailBeansNewCpa.setDisplay_order(data.getJSONObject(i).getString("display_order"));
                                    // Chapter rows get "none" subset ids and status "no". The
                                    // "none" id lets the fallback search skip them, and "no" keeps
                                    // the first search from choosing a chapter.
                                    newClassDetailBeansNewCpa.setSubsetid("none");
                                    newClassDetailBeansNewCpa.setSubsetpid("none");
                                    newClassDetailBeansNewCpa.setStatus("no");
                                    // isBuy is copied as it was when this response arrived.
                                    // getCatalogData is started only after isBuy is set.
                                    newClassDetailBeansNewCpa.setIsBuy(isBuy);
                                    JSONArray subsetArray = data.getJSONObject(i).getJSONArray("subset");
                                    newClassDetailBeansNewCpaData.add(newClassDetailBeansNewCpa);
                                    for (int j = 0; j < subsetArray.length(); j++) {

                                        // Lesson rows copy the chapter name so the player can show
                                        // it as zName.
                                        NewClassDetailBeansNewCpa newClassDetailBeansNewCpa1 = new NewClassDetailBeansNewCpa();
                                        newClassDetailBeansNewCpa1.setName(data.getJSONObject(i).getString("name"));
                                        newClassDetailBeansNewCpa1.setSubsetid(subsetArray.getJSONObject(j).getString("id"));
                                        newClassDetailBeansNewCpa1.setSubsetpid(subsetArray.getJSONObject(j).getString("pid"));
                                        newClassDetailBeansNewCpa1.setSubsetgoods_id(subsetArray.getJSONObject(j).getString("goods_id"));
                                        newClassDetailBeansNewCpa1.setSubsetname(subsetArray.getJSONObject(j).getString("name"));
                                        newClassDetailBeansNewCpa1.setSubseturl(subsetArray.getJSONObject(j).getString("url"));
                                        newClassDetailBeansNewCpa1.setSubsetenabled(subsetArray.getJSONObject(j).getString("enabled"));
                                        newClassDetailBeansNewCpa1.setSubsetdisplay_order(subsetArray.getJSONObject(j).getString("display_order"));
                                        newClassDetailBeansNewCpa1.setIsBuy(isBuy);
                                        // A JSON null study_record reads as the text "null". Such
                                        // lessons get status and study time "none", which marks
                                        // them as not yet studied.
                                        if (!subsetArray.getJSONObject(j).getString("study_record").equals("null")) {
                                            newClassDetailBeansNewCpa1.setStatus(subsetArray.getJSONObject(j).getJSONObject("study_record").getString("status"));
                                            newClassDetailBeansNewCpa1.setStudyTime(subsetArray.getJSONObject(j).getJSONObject("study_record").getString("study_time"));
                                        } else {
                                            Log.d(TAG, "subsetArray111: " + subsetArray.getJSONObject(j).getString("study_record"));
                                            newClassDetailBeansNewCpa1.setStatus("none");
                                            newClassDetailBeansNewCpa1.setStudyTime("none");
                                        }
                                        newClassDetailBeansNewCpaData.add(newClassDetailBeansNewCpa1);
                                    }

                                }
                                // The first unstudied lesson in list order decides the chapter,
                                // firstNoPlayZid, and the lesson, firstNoPlayJid. If none is
                                // found, the second loop takes the first lesson (chapter rows
                                // have subset id "none").
                                for (int i = 0; i < newClassDetailBeansNewCpaData.size(); i++) {
                                    if (newClassDetailBeansNewCpaData.get(i).getStatus().equals("none")) {
                                        //当前课程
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

                                // This collects every row whose parent id matches the chosen
                                // chapter. Chapter rows have parent id "none", so only lesson rows
                                // are taken.
                                for (int i = 0; i < newClassDetailBeansNewCpaData.size(); i++) {
                                    if (newClassDetailBeansNewCpaData.get(i).getSubsetpid().equals(firstNoPlayZid)) {
                                        NewClassVideoBeansNewCpa newClassVideoBeansNewCpa = new NewClassVideoBeansNewCpa();
                                        newClassVideoBeansNewCpa.setId(newClassDetailBeansNewCpaData.get(i).getSubsetid());
                                        newClassVideoBeansNewCpa.setDisplayOrder(newClassDetailBeansNewCpaData.get(i).getSubsetdisplay_order());
                                        newClassVideoBeansNewCpa.setEnabled(newClassDetailBeansNewCpaData.get(i).getSubsetenabled());
                                        newClassVideoBeansNewCpa.setGoodsId(newClassDetailBeansNewCpaData.get(i).getSubsetgoods_id());
                                        newClassVideoBeansNewCpa.setName(newClassDetailBeansNewCpaData.get(i).getSubsetname());
                                        // The chapter name copied into the lesson row becomes the
                                        // video's zName.
                                        newClassVideoBeansNewCpa.setzName(newClassDetailBeansNewCpaData.get(i).getName());
                                        newClassVideoBeansNewCpa.setPid(newClassDetailBeansNewCpaData.get(i).getSubsetpid());
                                        newClassVideoBeansNewCpa.setUrl(newClassDetailBeansNewCpaData.get(i).getSubseturl());
                                        newClassVideoBeansNewCpa.setStudyRecordStatus(newClassDetailBeansNewCpaData.get(i).getStatus());
                                        newClassVideoBeansNewCpa.setStudyRecordStudyTime(newClassDetailBeansNewCpaData.get(i).getStudyTime());
                                        // Every entry starts with isclick "0".
                                        newClassVideoBeansNewCpa.setIsclick("0");
                                        newClassVideoBeansNewCpaListDataOne.add(newClassVideoBeansNewCpa);
                                    }

                                }

                                // Without a break the last match would win, but lesson ids are
                                // compared one to one, so this finds the position of
                                // firstNoPlayJid. index stays null when no entry matches.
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
     * Builds and shows the live-code dialog from the fields set by getWeChatData and getAttrData.
     * The fields are read when the dialog opens, so values that have not arrived yet show as null
     * text and the default avatar.
     */
    private void showWeChatAd() {
        // tv_btn and iv_close are the ids handed to the dialog for click handling. Only tv_btn has
        // an action in the listener below.
        UpdateDialog dialog = new UpdateDialog(NewClassDetailActivityNewCpa.this, R.layout.adbannerpopupdialog_bg, new int[]{R.id.tv_btn, R.id.iv_close});
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_dialog_title);
        TextView weChat = dialog.findViewById(R.id.tv_wechat);
        CircleImageView civHead = dialog.findViewById(R.id.civ_head);
        // The button text is the server's live_code_content, and the dialog title is
        // live_code_title.
        TextView codeTitle = dialog.findViewById(R.id.tv_btn);
        codeTitle.setText(liveCodeContent);
        title.setText(liveCodeTitle);
        weChat.setText("微信号：" + adWechat);
        Picasso.get().load(adAvatar)//url就是你需要用于加载图片的图片链接。
                .placeholder(R.drawable.head_default)//这个是指在加载过程中显示的图片。
                .error(R.drawable.head_default)//这个是指当加载图片失败的时候会显示的图片。
                .fit()
                .tag(this)
                .into(civHead);


        // Pressing tv_btn sends a "code" record, copies adWechat to the clipboard, shows a
        // confirmation toast and then launches the external app.
        dialog.setOnCenterItemClickListener(new UpdateDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(UpdateDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_btn:
                        goodsRecord("code");
                        copyLink(adWechat);
                        ToastOrDialogUtils.showToastShort(NewClassDetailActivityNewCpa.this, "微信号已复制");
                        // This launches the external app's launcher activity by its fixed package
                        // and class names. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                        break;
                    default:
                        break;

                }

            }
        });

    }
    /**
     * Loads the live-code contact: id, QR code, avatar and account name. These fill the dialog
     * fields. It runs only from the goods response after isCataLog has been set.
     */
    private void getWeChatData() {
        OkHttpUtils
                .get()
                .url("https://api.learnshop.example/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))//tokenId
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "isShowAdPopup1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "isShowAdPopup2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {

                                JSONObject data = jsonObject.getJSONObject("data");
                                adId = data.getString("id");
                                adQrCode = data.getString("qrcode");
                                adAvatar = data.getString("avatar");
                                adWechat = data.getString("wechat");
                                // A catalog flag of "2" means there is no catalog tab, so the
                                // dialog opens as soon as the contact data arrives.
                                if (isCataLog.equals("2")) {
                                    showWeChatAd();
                                }

                            } else {
                                Log.d(TAG, "tanchuang2: ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Sends one behavior event: "view" after the goods load, "kefu" for customer service and
     * "code" for the live-code copy button. The goods and category fields are sent as they are at
     * call time, and the response is only logged.
     */
    private void goodsRecord(String type) {
        OkHttpUtils
                .post()
                .url("https://api.learnshop.example/index/v3/goodsrecord")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId)
                .addParams("goods_name", goodsName)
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
                        // The reply is parsed only for the log, and nothing in the page changes.
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "goodsRecord2: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 复制链接到剪切板
     *
     * @param link
     */
    private void copyLink(String link) {
        // The text is stored as a plain-text clip with the label "Label", which replaces the
        // current primary clip.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);             // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", link);            // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

    }
}
