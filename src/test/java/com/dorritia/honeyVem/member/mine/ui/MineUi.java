package com.dorritia.honeyVem.member.mine.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.widget.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Test helper for the Mine screens: read and type text, fill an editor screen, turn a wheel. */
public final class MineUi {
    private MineUi() {
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Opens the editor screen behind a row, types the value into field, saves and hands its result back. */
    @SuppressWarnings("unchecked")
    public static Activity edit(Activity host, int row, int field, String value) throws ClassNotFoundException {
        host.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Class<Activity> type = (Class<Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(type, started.intent).setup().get();
        type(editor, field, value);
        editor.findViewById(R.id.bt_save).performClick();
        if (editor.isFinishing()) {
            shadowOf(host).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    /** The open popup window's content. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Drags the wheel up by that many rows and lets it settle. */
    public static void spin(WheelView w, int rows) {
        float dy = rows * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, w.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 10, 300 - dy, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 10, 300 - dy, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 300 - dy, 0));
        for (int i = 0; i < 20; i++) {
            w.computeScroll(); // what each frame's draw does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
