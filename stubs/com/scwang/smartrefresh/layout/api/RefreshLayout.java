// Stand-in for SmartRefreshLayout 1.x (not served by any registry; 2.x is served under another
// package): what a refresh listener gets back to end the refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
