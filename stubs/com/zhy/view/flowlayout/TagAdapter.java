// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout): the data and views of a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * This stub lacks the library's preselection and data-change methods.
 */
public abstract class TagAdapter<T> {

    final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
