/*
 * Shows one tab per category passed in the starting intent, each tab holding a PyqFragment that
 * receives the category id in its arguments. onCreate reads an optional title and the serialized
 * childrenList. initView then splits that list into parallel id and name lists, builds one
 * fragment per id and hands fragments and titles to TabViewPagerAdapter. Tab i therefore shows
 * entry i's name and loads entry i's id. The back control finishes the activity, and resume and
 * pause report to the analytics agent.
 */
package com.belrefen.jrzp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.TabViewPagerAdapter;
import com.belrefen.jrzp.beans.QzKindBeansNewCpa;
import com.belrefen.jrzp.fragment.PyqFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PyqActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout linLeft;
    TextView tvTitle;
    TabLayout tabLayout;
    ViewPager viewPager;

    private String[] mTitles;
    private List<String> titleList = new ArrayList<>();//定义一个数组用来存放ViewPager下面对应TabLayout的标题
    /**
     * Index-aligned with titleList, because both are filled in the same loop.
     */
    private List<String> idList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * After initView this holds only the last fragment created.
     */
    PyqFragment pyqFragment;
    private List<QzKindBeansNewCpa> childrenList = new ArrayList<>();
    private String title = "";
    private static final String TAG = PyqActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pyq);
        ButterKnife.bind(this);
        // An absent or empty title extra leaves title as the empty string.
        if (getIntent().getStringExtra("title") != null ){
            if (!getIntent().getStringExtra("title").equals("")){
                title = getIntent().getStringExtra("title");
            }

        }
        // The caller must put a serializable List of QzKindBeansNewCpa under this key; initView
        // reads its size, so the extra must be present, and the unchecked cast only fails when an
        // element is read.
        childrenList = (List<QzKindBeansNewCpa>) getIntent().getSerializableExtra("childrenList");
        Log.d(TAG, "initView: " + childrenList);
        initView();
    }

    private void initView() {
        tvTitle.setText(title);
        linLeft.setOnClickListener(this);

        for (int i = 0; i < childrenList.size(); i++) {
            idList.add(childrenList.get(i).getId());
            titleList.add(childrenList.get(i).getName());
        }

        // A correctly sized array lets toArray fill it in place; with three categories mTitles
        // becomes a three-element array in list order.
        mTitles = new String[titleList.size()];
        mTitles = titleList.toArray(mTitles);

        for (int i = 0; i < idList.size(); i++) {
            // Each fragment gets its own Bundle, and the id under the key id is what makes one tab
            // load different data from another.
            pyqFragment = PyqFragment.newInstance("", "");
            Bundle bundle = new Bundle();
            bundle.putString("id", idList.get(i));
            pyqFragment.setArguments(bundle);
            fragmentList.add(pyqFragment);
        }

        if (viewPager != null) {
            //首先创建一个适配器，并把其与界面绑定
            TabViewPagerAdapter tabViewPagerAdapter =
                    new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
            viewPager.setAdapter(tabViewPagerAdapter);
            // With 4 categories the limit is 3, so all 4 fragments stay alive once created.
            viewPager.setOffscreenPageLimit(mTitles.length - 1);//设置缓存页，最多缓存所有页
        }

        if (tabLayout != null) {
            // setupWithViewPager builds the tabs from the adapter's page titles, so it must run
            // after the adapter is set.
            tabLayout.setupWithViewPager(viewPager);//把tablayout和Viewpager进行联动
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent records the time this screen spends in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
