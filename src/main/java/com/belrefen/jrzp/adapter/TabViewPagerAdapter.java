/*
 * Feeds a ViewPager from a list of fragments, with the titles array supplying each page's tab
 * title at the same index. The page count follows the fragment list, so titles needs at least as
 * many entries, or getPageTitle throws for the pages past its end.
 */
package com.belrefen.jrzp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a TabLayout/ViewPager pair: one fragment per page, titled by the same index of titles.
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;
    private String[] titles;

    public TabViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] titles) {
        super(fm);
        // Both the list and the array are kept by reference; a change to either needs
        // notifyDataSetChanged.
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a page whose fragment the manager does not
        // already hold.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
