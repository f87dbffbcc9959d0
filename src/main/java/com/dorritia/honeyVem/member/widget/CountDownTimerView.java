/*
 * Shows a countdown as text. On each one-second tick it writes a prefix followed by the remaining
 * time, formatted with a date pattern in UTC. At the end it writes the prefix with 00:00 and calls
 * the caller's callback. The prefix and pattern are read on every tick, so the setters take effect
 * on the next tick. startTime builds a platform CountDownTimer only when none is held, and cancel
 * stops it and drops it so the next startTime builds a new one.
 */
package com.dorritia.honeyVem.member.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dorritia.honeyVem.member.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CountDownTimerView extends android.support.v7.widget.AppCompatTextView {
    private String ctvText, ctvformat;

    private android.os.CountDownTimer mTimer;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indexes 1 and 0 are positions in the CountDownTimerView styleable array: index 1 feeds
        // the prefix and index 0 the pattern, so both depend on the order the attributes are
        // declared in.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView, defStyle, 0);
        ctvText = a.getString(1);
        ctvformat = a.getString(0);
        a.recycle();
    }

    public void setCtvText(String ctvText) {
        this.ctvText = ctvText;
    }

    public void setCtvformat(String ctvformat) {
        this.ctvformat = ctvformat;
    }

    public void startTime(final long millisInFuture, final onCountFinish onCountFinish) {
        if (mTimer == null) {
            mTimer = new android.os.CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setText(String.format("%s %s", ctvText, getStringByFormat(millisUntilFinished, ctvformat)));
                }

                @Override
                public void onFinish() {
                    setText(String.format("%s 00:00", ctvText));
                    onCountFinish.onFinish();
                }
            };

        }
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Treats the duration as an instant after the epoch and formats it in UTC so no zone offset is
     * added: 90000 ms with "mm:ss" gives "01:30". Returns null if formatting throws, for example
     * on a bad pattern.
     */
    public String getStringByFormat(long milliSeconds, String formatType) {
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            result = formatter.format(milliSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface onCountFinish {
        void onFinish();
    }
}
