/*
 * Animates a scan line by drawing the scan_line bitmap centered horizontally at linePosition over
 * the bg_scan background. Each onDraw ends with postInvalidate, which schedules the next frame and
 * also steps the line. The line bounces between one fifth and four fifths of the height, and every
 * measure pass restarts it at one quarter.
 */
package com.rennodex.barcodesdk.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rennodex.barcodesdk.R;

public class ScanView extends View {

    private Bitmap bitmap;
    private Paint mPaint;
    private int width, height;
    private int defaultWidth = 500;
    private int defaultHeight = 100;
    private int linePosition;
    private int lineWidth;
    private Direction direction = Direction.down;
    /**
     * Divisor of height that gives the per-frame step: a height of 500 moves 5 px per frame, and
     * any height under 100 gives a step of 0.
     */
    private int moveSpeed = 100;

    public ScanView(Context context) {
        super(context);
        init(context);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_scan));
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_line);
        lineWidth = bitmap.getWidth();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = getSize(defaultWidth, widthMeasureSpec);
        height = getSize(defaultHeight, heightMeasureSpec);
        linePosition = height / 4;
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST falls through to the default (500 wide, 100 high), while EXACTLY and UNSPECIFIED
     * take the spec size as given.
     */
    private int getSize(int defaultSize, int measureSpec) {
        int model = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (model) {
            case MeasureSpec.UNSPECIFIED:
                return size;
            case MeasureSpec.EXACTLY:
                return size;
        }
        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, (width - lineWidth) / 2, linePosition, mPaint);
        postInvalidate();
    }

    /**
     * move for line
     */
    @Override
    public void postInvalidate() {
        super.postInvalidate();
        // Any call advances the line, including one from outside the view. With height 500, the
        // line moves down at or below 100 and moves up above 400. Between those bounds it keeps
        // its last direction, so it travels from 100 to 405 and back.
        if (linePosition <= height / 5) {
            linePosition += height / moveSpeed;
            direction = Direction.down;
        } else if (linePosition > height / 5 * 4) {
            linePosition -= height / moveSpeed;
            direction = Direction.top;
        } else {
            switch (direction) {
                case top:
                    linePosition -= height / moveSpeed;
                    break;
                case down:
                    linePosition += height / moveSpeed;
                    break;
            }
        }
    }

    private enum Direction {
        top, down
    }
}
