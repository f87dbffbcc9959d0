/*
 * Draws a vertical picker showing DictionaryList names around a centre band, driven by one pixel
 * offset. Dragging changes offset directly, and lifting hands the velocity to an OverScroller
 * fling. computeScroll copies the scroller into offset, then snaps to the nearest multiple of
 * itemHeight and reports a changed index to the listener. setItems resets all of this and reports
 * its starting row at once. For a non-empty list, offset stays between 0 and (size - 1) *
 * itemHeight, so the row nearest the centre is always a valid index.
 */
package com.dorritia.honeyVem.member.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或滑动，停下后对齐到中间一行，中间一行即选中项
 */
public class WheelView extends View {
    /**
     * This row count only applies when the parent does not fix the height: five rows of 40dp make
     * the view 200dp tall.
     */
    private static final int VISIBLE_COUNT = 5;

    private final List<DictionaryList> items = new ArrayList<>();
    private int selectedPosition;
    private OnItemSelectedListener onItemSelectedListener;

    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    // 内容偏移：选中第 i 项且静止时为 i * itemHeight
    private int offset;
    private float lastY;
    /**
     * Set from the finger lift until the offset has landed on a row; only while it is set does
     * computeScroll snap and notify.
     */
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
    }

    /**
     * 设置数据并选中 position，随后回调一次选中监听
     */
    public void setItems(List<DictionaryList> list, int position) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        scroller.forceFinished(true);
        settling = false;
        // Clamps the requested position into the list: 9 on five items gives 4, and a negative
        // value or an empty list gives 0.
        selectedPosition = Math.max(0, Math.min(position, items.size() - 1));
        // Jumps straight to the row without animating.
        offset = selectedPosition * itemHeight;
        invalidate();
        // Reports the row even when it equals the previous selection, while the touch path only
        // reports real changes.
        if (onItemSelectedListener != null && !items.isEmpty()) {
            onItemSelectedListener.onItemSelected(selectedPosition, items.get(selectedPosition));
        }
    }

    public DictionaryList getSelectedItem() {
        // selectedPosition stays in range whenever items exist, because setItems clamps it and
        // computeScroll rounds a clamped offset.
        return items.isEmpty() ? null : items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * VISIBLE_COUNT;
        // Uses a height fixed by the parent; any other spec, AT_MOST included, is ignored in
        // favour of the row-based height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // These two lines frame the centre row, one itemHeight tall and centred vertically.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Picks the row nearest the centre while moving: an offset of 100 with itemHeight 40
        // rounds 2.5 up to row 3.
        int current = Math.round(offset / (float) itemHeight);
        for (int i = 0; i < items.size(); i++) {
            // Row i sits i * itemHeight below the centre, lifted by offset; with an offset of 80
            // and itemHeight 40, row 2 lands exactly on centreY.
            float y = centerY + i * itemHeight - offset;
            // Skips rows lying more than one row outside the view.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean isCenter = i == current;
            textPaint.setColor(isCenter ? 0xFF11322B : 0xFF9AA5A4);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, isCenter ? 17 : 15, getResources().getDisplayMetrics()));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            String text = items.get(i).getItemName();
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on y.
            canvas.drawText(text == null ? "" : text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed and nothing scrolls.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                // Keeps parent containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down gives a positive dy, which lowers offset and reveals earlier rows;
                // clamping stops the list at both ends.
                offset = clamp(offset - (int) (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Measures the velocity in pixels per second. It is negated for the fling because
                // a downward swipe must reduce offset.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                // The tracker is released on every lift or cancel and obtained again on the next
                // touch.
                velocityTracker.recycle();
                velocityTracker = null;
                settling = true;
                // The fling bounds match clamp, so a fling cannot carry offset past the first or
                // last row.
                scroller.fling(0, offset, 0, -velocityY, 0, 0, 0, (items.size() - 1) * itemHeight);
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // offset follows the scroller for both the fling and the later snap scroll.
            offset = clamp(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (settling) {
            // Once the scroller stops, it snaps to the nearest row: an offset of 130 with
            // itemHeight 40 rounds 3.25 to 3, so a 200 ms scroll moves offset from 130 to 120.
            int index = Math.round(offset / (float) itemHeight);
            int target = index * itemHeight;
            if (target != offset) {
                // 对齐到最近的一行
                scroller.startScroll(0, offset, 0, target - offset, 200);
                postInvalidateOnAnimation();
            } else {
                // This is the pass after the snap: offset sits on a row, so settling ends and the
                // listener hears only a real change of index.
                settling = false;
                if (index != selectedPosition) {
                    selectedPosition = index;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(index, items.get(index));
                    }
                }
            }
        }
    }

    private int clamp(int value) {
        // The upper bound is the last row's offset; for an empty list it is negative, and max
        // turns the result into 0.
        return Math.max(0, Math.min(value, (items.size() - 1) * itemHeight));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, DictionaryList item);
    }
}
