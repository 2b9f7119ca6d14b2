/*
 * Pages the wrong-answer questions through a FragmentPagerAdapter. The page count comes from the
 * question list, while each page's fragment comes from a separate fragment list at the same index.
 */
package com.belrefen.jrzp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrefen.jrzp.beans.ErrorQuestionBeansNewCpa;

import java.util.List;

/**
 * Question2ViewPagerAdapter
 *
 * @描述 错题的数据适配器
 */
public class Question2ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Every page index below the question count must have an entry here, or getItem throws
     * IndexOutOfBoundsException.
     */
    private List<Fragment> fragmentListData;
    private List<ErrorQuestionBeansNewCpa> questionBeansData;

    /**
     * 参数一：寄存fragment的
     * 参数二：fragment数组
     * 参数三：题目数据
     */
    public Question2ViewPagerAdapter(FragmentManager fm,List<Fragment> objects, List<ErrorQuestionBeansNewCpa> questionBeansNewCpaData) {
        super(fm);
        this.questionBeansData = questionBeansNewCpaData;
        this.fragmentListData = objects;
    }

    public Question2ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only the first time a page is needed and keeps the
        // fragment afterwards.
        return fragmentListData.get(position);
    }

    @Override
    public int getCount() {
        // For example, 10 questions give 10 pages, and this needs at least 10 fragments.
        return questionBeansData.size();
    }
}
