// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
// (MagicIndicator 1.x, not served by any registry): a rounded line under the current title that
// slides with the page. MODE_MATCH_EDGE spans the whole title; MODE_NORMAL is a short line at its
// centre.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * These values differ from the library, whose constants are MODE_MATCH_EDGE 0,
     * MODE_WRAP_CONTENT 1 and MODE_EXACTLY 2, with no MODE_NORMAL.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_MATCH_EDGE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int lineHeight;
    private final int lineWidth;
    private int mode = MODE_NORMAL;
    private float roundRadius;
    private Integer[] colors = {0xFF000000};
    private ViewGroup titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    public void onTitlesProvided(ViewGroup titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles == null ? 0 : titles.getChildCount();
        if (count == 0 || position >= count) {
            return;
        }
        View from = titles.getChildAt(position);
        View to = titles.getChildAt(Math.min(position + 1, count - 1));
        float left = edge(from, true) + (edge(to, true) - edge(from, true)) * offset;
        float right = edge(from, false) + (edge(to, false) - edge(from, false)) * offset;
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        // The colour jumps to the page's own colour here, where the library blends it toward the
        // next page's colour.
        paint.setColor(colors.length == 0 ? 0xFF000000 : colors[position % colors.length]);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    private float edge(View title, boolean left) {
        if (mode == MODE_MATCH_EDGE) {
            return left ? title.getLeft() : title.getRight();
        }
        float centre = (title.getLeft() + title.getRight()) / 2f;
        return left ? centre - lineWidth / 2f : centre + lineWidth / 2f;
    }
}
