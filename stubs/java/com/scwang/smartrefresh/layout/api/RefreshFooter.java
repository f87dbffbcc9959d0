// Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.x, not served
// by any registry): a footer child of SmartRefreshLayout; it holds the no-more-data state.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    void setNoMoreData(boolean noMoreData);
}
