// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): the refresh listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
