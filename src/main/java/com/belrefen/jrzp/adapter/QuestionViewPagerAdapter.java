/*
 * Pages the questions through a FragmentPagerAdapter. getCount uses the size of the question list,
 * and getItem returns the fragment at the same index from a parallel fragment list.
 */
package com.belrefen.jrzp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrefen.jrzp.beans.QuestionBeansNewCpa;

import java.util.List;

/**
 * QuestionViewPagerAdapter
 */
public class QuestionViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The fragment list must have at least as many entries as there are questions, or getItem
     * throws IndexOutOfBoundsException for the later pages.
     */
    private List<Fragment> fragmentListData;
    private List<QuestionBeansNewCpa> questionBeansNewCpaData;

    /**
     * 参数一：寄存fragment的
     * 参数二：fragment数组
     * 参数三：题目数据
     */
    public QuestionViewPagerAdapter(FragmentManager fm, List<Fragment> objects, List<QuestionBeansNewCpa> questionBeansNewCpaData) {
        super(fm);
        this.questionBeansNewCpaData = questionBeansNewCpaData;
        this.fragmentListData = objects;
    }

    public QuestionViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // The pager keeps a returned fragment, so this is asked for each page only once.
        return fragmentListData.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the question data, not from the fragment list.
        return questionBeansNewCpaData.size();
    }
}
