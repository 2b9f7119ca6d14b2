// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): the old-named load-more listener.
package com.scwang.smartrefresh.layout.api;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
