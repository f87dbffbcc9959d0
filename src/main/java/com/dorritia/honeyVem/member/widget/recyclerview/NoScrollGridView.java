/*
 * Adds no behaviour of its own. Each constructor passes straight to QGridView, so it measures and
 * scrolls exactly as that class does.
 */
package com.dorritia.honeyVem.member.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.dorritia.honeyVem.member.widget.QGridView;

/**
 * 不滚动的 GridView，高度随内容展开（同 QGridView）
 */
public class NoScrollGridView extends QGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
