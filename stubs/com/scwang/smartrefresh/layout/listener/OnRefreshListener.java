/*
 * Stand-in for the SmartRefreshLayout library (not served by any registry here): called when a
 * refresh starts (pull down past the threshold, or SmartRefreshLayout.autoRefresh()).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
