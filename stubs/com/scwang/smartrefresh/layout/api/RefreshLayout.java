// Stand-in for SmartRefreshLayout 1.1.x's api.RefreshLayout (com.scwang.smartrefresh, not served):
// the layout handed to the refresh / load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
