/*
 * Stand-in for the SmartRefreshLayout library (not served by any registry here): called when a
 * load-more starts (pull up at the end of the content, or SmartRefreshLayout.autoLoadMore()).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
