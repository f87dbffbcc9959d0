/*
 * Draws a text view so that a left or top compound drawable and the text sit together in the
 * middle, by shifting the canvas before the normal drawing runs. A left drawable takes priority,
 * and the top drawable is checked only when there is no left one.
 */
package com.dorritia.honeyVem.member.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class DrawableCenterTextView extends android.support.v7.widget.AppCompatTextView {

    /**
     * Only the attribute-set constructor exists, so the view is built from a layout or with an
     * AttributeSet.
     */
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float drawablePadding = getCompoundDrawablePadding();
            float drawableWidth = drawableLeft.getIntrinsicWidth();
            // Example: a width of 300, text of 100, a drawable of 24, padding of 8 and side
            // paddings of 10 and 10 give a body of 152 and a shift of 74 px to the right.
            float bodyWidth = textWidth + drawableWidth + drawablePadding + getPaddingLeft() + getPaddingRight();
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        } else {
            Drawable drawableTop = drawables[1];
            if (drawableTop != null) {
                float textHeight = 0;
                Rect bounds = new Rect();
                getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);

                // Uses the glyphs' ink height from getTextBounds, not the line height. The
                // vertical sum below leaves out the view's own padding.
                textHeight = bounds.height();

                float drawablePadding = getCompoundDrawablePadding();
                float drawableHeight = drawableTop.getIntrinsicHeight();
                float bodyHeight = textHeight + drawableHeight + drawablePadding;
                canvas.translate(0, (getHeight() - bodyHeight) / 2);
            }
        }
        super.onDraw(canvas);
    }
}
