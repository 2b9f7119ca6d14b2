/*
 * Shows a scrollable tab strip over a ViewPager with three content pages, one per entry in
 * mTitles, each an InformationContentFragment built from a fixed id. onCreateView inflates the
 * layout and binds tabLayout and viewPager through ButterKnife; onActivityCreated then logs a
 * page-view event to Umeng and calls initView, which needs those bound views to build the pager.
 * Most lifecycle methods wrap their super call in NBS tracing begin and end markers. newInstance
 * passes two strings through the argument Bundle, and onCreate reads them back.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.TabViewPagerAdapter;
import com.belrefen.jrzp.fragment.informationFragment.InformationContentFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NBSTraceUnit _nbs_trace;
    private String mParam1;
    private String mParam2;
    /**
     * Returned by ButterKnife.bind in onCreateView; calling its unbind nulls tabLayout and
     * viewPager.
     */
    Unbinder unbinder;

    /**
     * Package-visible so the binding class in this package can assign them directly; both are null
     * until onCreateView binds them.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Kept in the same order as idList: the title at index i labels the page built from
     * idList.get(i), so both must have three entries.
     */
    private String[] mTitles = {"招聘信息", "体检通知", "常见问题"};
    /**
     * Holds only the last page created by the loop in initView.
     */
    InformationContentFragment informationContentFragment;
    SharedPreferences sharedPreferences;
    private List<String> idList = new ArrayList<>();

    public InformationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InformationFragment.
     */
    public static InformationFragment newInstance(String param1, String param2) {
        // Arguments go through setArguments so the system can restore them when it recreates the
        // fragment through the empty constructor.
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span includes it.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Null when the fragment was made with the public constructor instead of newInstance; both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.belrefen.jrzp.fragment.InformationFragment", container);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_information, container, false);
        //绑定butterknife到fragment
        unbinder = ButterKnife.bind(this, rootView);
        // Opens the "userInfo" preferences each time the view is created.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.InformationFragment");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //进入资讯界面
        Map<String, Object> map = new HashMap<>();
        // The event name is also used as the single attribute key, with value 1.
        map.put("zixun_page",1);
        MobclickAgent.onEventObject(getActivity(), "zixun_page", map);
        //初始化界面
        initView();
    }

    private void initView() {
        // The lists are emptied first: this runs again on the same instance whenever its view is
        // recreated, and must still give three ids and three fragments to the three titles.
        idList.clear();
        fragmentList.clear();
        // Each fixed id becomes the first argument of one page, with an empty string as the
        // second.
        idList.add("290");
        idList.add("295");
        idList.add("296");
        for (int i=0;i<idList.size();i++){
            informationContentFragment = InformationContentFragment.newInstance(idList.get(i),"");
            fragmentList.add(informationContentFragment);
        }
        if(viewPager != null){
            // The child fragment manager makes the pages nested fragments owned by this fragment
            // rather than by the activity.
            TabViewPagerAdapter tabViewPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), fragmentList, mTitles);
            viewPager.setAdapter(tabViewPagerAdapter);
            // With three ids the limit is 3 - 1 = 2, so the two pages beside the current one are
            // kept alive and all three pages stay loaded.
            viewPager.setOffscreenPageLimit(idList.size()-1);
        }
        if(tabLayout != null){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Must follow setAdapter so the tabs are built from the adapter just set; afterwards
            // selecting a tab moves the pager and swiping the pager moves the tab selection.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onPause() {
        // Reports the pause to NBS together with whether the fragment is currently visible, before
        // the superclass pauses it.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end markers bracket super.onResume so the resume time is measured.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.belrefen.jrzp.fragment.InformationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.InformationFragment");
    }

    @Override
    public void onStart() {
        // Same bracketing as onResume, here around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.belrefen.jrzp.fragment.InformationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.InformationFragment");
    }
}
