package com.beldetor.business.view.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text countdown "HH:mm:ss" to the end of an item's time, ticking every second while attached.
 * setCountdownTime takes the seconds left (from the server) and the item's key: the view counts
 * for that item until it is given another time.
 */
public class CountdownView extends AppCompatTextView {

    private long endAt;      // SystemClock.elapsedRealtime() at which the time runs out
    private String key;
    private boolean attached;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = updateShow();
            if (left > 0 && attached) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(int seconds, String key) {
        this.key = key;
        this.endAt = SystemClock.elapsedRealtime() + Math.max(seconds, 0) * 1000L;
        removeCallbacks(tick);
        tick.run();
    }

    public String getKey() {
        return key;
    }

    /** Milliseconds left, 0 once the time has run out. */
    public long getRemainTime() {
        return Math.max(endAt - SystemClock.elapsedRealtime(), 0);
    }

    private long updateShow() {
        long left = getRemainTime();
        long seconds = (left + 999) / 1000;
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        return left;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (key != null) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
