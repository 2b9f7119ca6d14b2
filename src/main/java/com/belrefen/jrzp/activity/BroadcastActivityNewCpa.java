/*
 * Two-tab live broadcast screen: the back row finishes it, and the right row opens the web page
 * screen with a support address. onCreate binds the views, opens the shared userInfo preferences,
 * builds the tabs and then fetches the support address. That fetch fills csUrl asynchronously, and
 * the right row reads whatever csUrl holds at tap time. Analytics resume and pause are paired in
 * onResume and onPause.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.TabViewPagerAdapter;
import com.belrefen.jrzp.fragment.broadcastfragment.HighlightsFragment;
import com.belrefen.jrzp.fragment.broadcastfragment.RecentBroadcastFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播页面
 */
public class BroadcastActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = BroadcastActivityNewCpa.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.lin_right)
    LinearLayout linRight;
    /**
     * Titles are matched to fragmentList by index, so this array and the list built in initView
     * must keep the same order and length, two entries here.
     */
    private String[] mTitles =
            {
                    "最近直播",
                    "精彩回放",
            };
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    RecentBroadcastFragment recentBroadcastFragment;
    HighlightsFragment highlightsFragment;
    SharedPreferences sharedPreferences;
    private String csUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
        getCSData();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left://后退
                finish();
                break;
            case R.id.lin_right:
                //跳转到网页
                Intent intent = new Intent(BroadcastActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                // csUrl is null until the config reply has been parsed, and it stays null if the
                // request or parsing fails, so the web screen can receive a null url.
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);
        recentBroadcastFragment = RecentBroadcastFragment.newInstance("", "");
        highlightsFragment =HighlightsFragment.newInstance("","");
        fragmentList.add(recentBroadcastFragment);
        fragmentList.add(highlightsFragment);
        if (viewPager!=null)
        {
            TabViewPagerAdapter tabViewPagerAdapter=new TabViewPagerAdapter(getSupportFragmentManager(),fragmentList,mTitles);
            viewPager.setAdapter(tabViewPagerAdapter);
            // A limit of one keeps the neighbouring page alive, so with only two tabs neither
            // fragment is torn down when switching.
            viewPager.setOffscreenPageLimit(1);
        }
        if (tabLayout!=null)
        {
            // The tabs are built from the adapter's page titles, which here are the entries of
            // mTitles.
            tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来
            tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        }

    }

    /**
     * 获取客服地址
     */
    private void getCSData() {
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("item", "zixun")
                .tag(this)
                .build()
                .connTimeOut(10000l)
                .readTimeOut(10000l)
                .writeTimeOut(10000l)
                .execute(new StringCallback() {
                    // Failures are ignored, leaving csUrl unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // The reply's code is not checked. Any reply whose data object has an
                            // info string sets csUrl, and a missing key lands in the catch without
                            // changing it.
                            JSONObject data = jsonObject.getJSONObject("data");
                            csUrl = data.getString("info");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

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
