// Stand-in for SmartRefreshLayout's RefreshLayout: the refresh layout handed to the refresh listener.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
