// Stand-in for q.rorbin.badgeview.QBadgeView (BadgeView, not served by any registry): draws a red
// count badge in a corner of its target view, on the target's overlay, so the target keeps its
// place in its layout.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Unlike the library's QBadgeView, a View that wraps its target in a container, this stub is a
 * Drawable on the target's overlay.
 */
public class QBadgeView extends Drawable implements Badge {
    private final float density;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        fill.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(10 * density);
    }

    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(this);
        }
        this.target = target;
        target.getOverlay().add(this);
        update();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        update();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        update();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here; the library plays a hide animation when it is true.
        setBadgeNumber(0);
    }

    private void update() {
        if (target != null) {
            setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (number == 0 || target == null) {
            return;
        }
        // the target may have been laid out again since the badge was set
        Rect box = new Rect(0, 0, target.getWidth(), target.getHeight());
        String label = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float h = number < 0 ? 8 * density : 16 * density;
        float w = Math.max(h, text.measureText(label) + 8 * density);
        Rect r = new Rect();
        Gravity.apply(gravity, (int) w, (int) h, box, r);
        float radius = h / 2;
        canvas.drawRoundRect(r.left, r.top, r.right, r.bottom, radius, radius, fill);
        canvas.drawText(label, r.exactCenterX(), r.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
