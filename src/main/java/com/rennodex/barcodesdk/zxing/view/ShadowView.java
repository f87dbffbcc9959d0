/*
 * Draws a scanner overlay: a translucent grey veil covers the view except for a clear square
 * window 285 dp on a side, and eight cyan bars mark the window's corners. The window is centered
 * horizontally and raised by a margin above center. init turns the fixed dp sizes into pixels
 * once, onMeasure keeps the spec sizes, and onDraw rebuilds the window from them on each frame.
 */
package com.rennodex.barcodesdk.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ShadowView extends View {
    private int width, height, screenRate;
    private RectF rect;
    private int radius = 0;
    private int contentWidth;
    private int contentHeight;
    private int margin;

    private static final int CORNER_WIDTH = 20;//角宽度

    public ShadowView(Context context) {
        super(context);
        init(context);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        final float scale = context.getResources().getDisplayMetrics().density;
        // px2dp divides the density by itself, so for any nonzero density screenRate is 1 px, the
        // thin side of every corner bar.
        screenRate = (int) px2dp(scale);

        int contentSize = (int) (285 * scale + 0.5f);
        contentWidth = contentSize;
        contentHeight = contentSize;

        rect = new RectF();

        // Rounded to the nearest pixel: at density 2, 36.375 * 2 + 0.5 = 73.25 gives 73 px.
        margin = (int) (36.375*scale+0.5);

        radius = (int) (radius * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 1080 x 1920 view at density 3 (content 855, margin 109), the window below is left
        // 112, top 423, right 968, bottom 1279. Integer halving makes it 856 px across.
        super.onDraw(canvas);
        // 中间的透明方框
        rect.set((width - contentWidth) / 2, (height - contentHeight) / 2 - margin,
                width - (width - contentWidth) / 2, height - (height - contentHeight)
                        / 2 - margin);

        Paint cornerPaint = new Paint();
        cornerPaint.setColor(Color.parseColor("#FF44D5D5"));
        cornerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // With FILL_AND_STROKE, the 6 px stroke widens each bar by 3 px on every side.
        cornerPaint.setStrokeWidth(6.0f);

        // 画出四个角的四个矩形
        canvas.drawRect(rect.left, rect.top, rect.left + screenRate,
                rect.top + dip2px(CORNER_WIDTH), cornerPaint);
        // With the bar above, this forms an L at the top-left: one CORNER_WIDTH dp bar runs down
        // and one runs right. The other three corners mirror it.
        canvas.drawRect(rect.left, rect.top, rect.left + dip2px(CORNER_WIDTH),
                rect.top + screenRate, cornerPaint);
        canvas.drawRect(rect.right - screenRate, rect.top, rect.right,
                rect.top + dip2px(CORNER_WIDTH), cornerPaint);
        canvas.drawRect(rect.right - dip2px(CORNER_WIDTH), rect.top, rect.right,
                rect.top + screenRate, cornerPaint);
        canvas.drawRect(rect.left, rect.bottom - dip2px(CORNER_WIDTH),
                rect.left + screenRate, rect.bottom, cornerPaint);
        canvas.drawRect(rect.left, rect.bottom - screenRate, rect.left
                + dip2px(CORNER_WIDTH), rect.bottom, cornerPaint);
        canvas.drawRect(rect.right - screenRate, rect.bottom
                - dip2px(CORNER_WIDTH), rect.right, rect.bottom, cornerPaint);
        canvas.drawRect(rect.right - dip2px(CORNER_WIDTH), rect.bottom
                - screenRate, rect.right, rect.bottom, cornerPaint);

        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(Color.parseColor("#00000000"));

        canvas.drawRect(0, 0, width, height, cornerPaint);
        canvas.save();
        // 截取透明方框范围及四周范围
        Path path = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // DIFFERENCE removes the window from the clip, so the grey fill below tints only the area
        // around it. The save and restore pair keeps this clip from lasting past the draw.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#8e555555"));
        canvas.drawRect(0, 0, width, height, paint);
        canvas.restore();
    }

    /**
     * 根据手机的分辨率从 dp 转成为 px
     */
    public int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 20 dp at density 2.625 is 52.5 + 0.5 = 53 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px轉dp
     */
    public float px2dp(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }
}
