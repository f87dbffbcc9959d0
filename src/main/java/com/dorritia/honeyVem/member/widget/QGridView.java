/*
 * Makes a GridView report the full height of all its rows instead of a scrolling window.
 */
package com.dorritia.honeyVem.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class QGridView extends GridView {

    public QGridView(Context context) {
        super(context);
    }

    public QGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int width, int height) {

        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // fit, and AT_MOST with this bound lets GridView measure every row. The width spec passes
        // through unchanged.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(width, expandSpec);

    }

}
