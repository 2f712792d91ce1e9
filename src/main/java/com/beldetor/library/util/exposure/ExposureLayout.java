/*
 * Tracks how long this frame stays at least showRatio visible on screen, and passes each finished
 * exposure of timeLimit milliseconds or more to the callback. While the frame is attached, scroll
 * and global-layout listeners call checkExposure. Visibility changes and setBuryingPointExposure
 * call it too. checkExposure starts timing on the first check that passes and calls endExposure on
 * any check that fails. startExposureTime doubles as the running flag, with 0 meaning no exposure
 * is open. The duration is taken from elapsedRealtime, so changes to the wall clock don't skew it,
 * while the wall-clock start is what the callback receives.
 */
package com.beldetor.library.util.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 曝光布局: with exposure tracking on, it notes when at least showRatio of its area comes on
 * screen and, when it leaves the screen again (scrolled away, hidden, detached), reports the
 * exposure to the callback if it lasted timeLimit milliseconds or more.
 */
public class ExposureLayout extends FrameLayout {

    private boolean buryingPointExposure;
    private float showRatio = 0.5f;
    private int timeLimit = 2000;
    private IExposureCallback exposureCallback;

    /** wall-clock start of the current exposure, 0 when not shown */
    private long startExposureTime;
    /**
     * Monotonic start of the open exposure, read only while startExposureTime is non-zero.
     */
    private long startElapsed;

    /**
     * Held in final fields so the removal on detach gets the same object that was added; a new
     * method reference would be a different object that remove would not find.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = this::checkExposure;
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::checkExposure;

    public ExposureLayout(Context context) {
        super(context);
    }

    public ExposureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否开启曝光埋点
     */
    public void setBuryingPointExposure(boolean buryingPointExposure) {
        this.buryingPointExposure = buryingPointExposure;
        // Turning tracking off drops an open exposure without reporting it, and the following
        // checkExposure returns at once.
        if (!buryingPointExposure) {
            startExposureTime = 0;
        }
        checkExposure();
    }

    public void setShowRatio(float showRatio) {
        this.showRatio = showRatio;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setExposureCallback(IExposureCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        // Called before super so an exposure still open when the view leaves the window is
        // reported.
        endExposure();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            checkExposure();
        } else {
            endExposure();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkExposure();
    }

    private void checkExposure() {
        if (!buryingPointExposure) {
            return;
        }
        if (isShownEnough()) {
            if (startExposureTime == 0) {
                startExposureTime = System.currentTimeMillis();
                startElapsed = SystemClock.elapsedRealtime();
            }
        } else {
            endExposure();
        }
    }

    private boolean isShownEnough() {
        // The zero-size checks also keep the division below from dividing by zero.
        if (!isShown() || getWidth() == 0 || getHeight() == 0 || getWindowVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        // False when the view is fully clipped, which counts as not shown.
        if (!getLocalVisibleRect(rect)) {
            return false;
        }
        // A 200x100 view showing 200x60 gives 12000/20000 = 0.6, which is at least the default
        // 0.5, so timing starts.
        float ratio = (float) (rect.width() * rect.height()) / (getWidth() * getHeight());
        return ratio >= showRatio;
    }

    private void endExposure() {
        if (startExposureTime == 0) {
            return;
        }
        long exposureTime = SystemClock.elapsedRealtime() - startElapsed;
        long start = startExposureTime;
        // Cleared before the callback so the next passing check opens a new exposure; with
        // timeLimit 2000 a 1500 ms exposure is dropped silently.
        startExposureTime = 0;
        if (buryingPointExposure && exposureTime >= timeLimit && exposureCallback != null) {
            exposureCallback.onShow(this, start, exposureTime);
        }
    }
}
