// Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout 1.x, not
// served by any registry): a one-line text footer. SmartRefreshLayout makes one when its layout
// names no footer, so getRefreshFooter() is never null.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    private boolean noMoreData;
    private boolean loading;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF869897);
        setBackgroundColor(0xF0FFFFFF);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        update();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        update();
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * Shown while a load-more runs, or while a pull-up finds no more data.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        update();
    }

    private void update() {
        setText(noMoreData ? "没有更多数据了" : "正在加载…");
        setVisibility(loading ? VISIBLE : GONE);
    }
}
