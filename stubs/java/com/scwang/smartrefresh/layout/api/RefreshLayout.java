// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x, not served
// by any registry): the layout as the refresh and load-more listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void setNoMoreData(boolean noMoreData);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    RefreshFooter getRefreshFooter();

    boolean autoRefresh();

    boolean autoLoadMore();
}
