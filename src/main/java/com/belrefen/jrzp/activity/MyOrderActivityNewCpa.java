/*
 * Shows the user's orders as four tabbed pages, one AllOrderFragment per order status. onCreate
 * inflates the layout and binds the back button, tab strip and pager through ButterKnife. initView
 * then builds a fragment for each entry of mStatus, hands the list and mTitles to one pager
 * adapter, and links the tabs to the pager. The back button finishes the screen, and analytics
 * sessions open in onResume and close in onPause.
 */
package com.belrefen.jrzp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.TabViewPagerAdapter;
import com.belrefen.jrzp.fragment.myorderfragment.AllOrderFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的订单: one AllOrderFragment per order status, under tabs.
 */
public class MyOrderActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Tab titles in page order, and the status each page asks the server for ("0" is every status).
     */
    private String[] mTitles = {"全部", "待支付", "已完成", "已关闭"};
    private String[] mStatus = {"0", "1", "2", "3"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout and throws on a missing id.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        for (String status : mStatus) {
            // Page i asks for status mStatus[i] and is titled mTitles[i], so both arrays must keep
            // the same length and order; the second argument is always empty here.
            fragmentList.add(AllOrderFragment.newInstance(status, ""));
        }
        viewPager.setAdapter(new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles));
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来
        // Fixed mode shares the width among all four tabs instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onClick(View v) {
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
