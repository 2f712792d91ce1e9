/*
 * A single shared instance, registered once with the Application by init or by the context form of
 * get, tracks whether the app is in the foreground from activity lifecycle callbacks. A resume
 * marks the app foreground at once and notifies listeners only on a change from background. A
 * pause posts a delayed check that switches to background and notifies listeners unless a resume
 * cancels it within CHECK_DELAY milliseconds. The same callbacks keep the static current activity
 * and the class names of activities created and not yet destroyed; the callbacks and the Handler
 * run on the main thread.
 */
package com.beldetor.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用前后台切换监听；记录当前显示的activity与已打开的activity(类名)
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * 切换到后台的判定延时
     */
    public static final long CHECK_DELAY = 500;

    /**
     * 当前显示的activity
     */
    public static Activity activity;

    /**
     * Set once by init and never reset.
     */
    private static ForegroundCallbacks instance;

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground();
    }

    /**
     * Starts false, so the first resume counts as a change to foreground and notifies listeners.
     */
    private boolean foreground = false;
    /**
     * Set on each pause and cleared on each resume; the delayed check reads it to see whether a
     * resume arrived in between.
     */
    private boolean paused = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners while a notification loop runs
     * without a ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds class names, not instances, so two open instances of one class give two equal entries.
     */
    private final List<String> activities = new ArrayList<>();
    /**
     * The last posted check, kept so the next resume or pause can cancel it.
     */
    private Runnable check;

    /**
     * Later calls return the first instance and do not register again, even with a different
     * Application.
     */
    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Initialises lazily from the context's application context and throws if that is not an
     * Application.
     */
    public static ForegroundCallbacks get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application) appContext);
            } else {
                throw new IllegalStateException("ForegroundCallbacks is not initialised");
            }
        }
        return instance;
    }

    /**
     * Never creates the instance, so it only works after init or the context form of get.
     */
    public static ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised, call init(Application) first");
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 已打开的activity类名(按打开顺序，最后一个在最上层)
     */
    public List<String> getActivities() {
        // Returns the live list rather than a copy, so callers see later changes and any edit they
        // make changes the tracked list.
        return activities;
    }

    @Override
    public void onActivityResumed(Activity act) {
        // Set before the listener loop, so a listener reading the static field already sees the
        // resumed activity.
        activity = act;
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancelling the pending check hides activity switches: A pauses, B resumes 100 ms later,
        // the 500 ms check is removed and listeners hear nothing.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Only a change from background notifies; a resume while already foreground is silent.
        if (wasBackground) {
            for (Listener listener : listeners) {
                try {
                    listener.onBecameForeground(act);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity act) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Each pause replaces any earlier pending check, so only the latest pause's timer can
        // fire.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both flags are read when the check runs: paused is false if a resume came first,
                // and requiring foreground means background is reported once per switch.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        try {
                            listener.onBecameBackground();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity act, Bundle savedInstanceState) {
        // Added on every creation, so an activity recreated after a configuration change appears
        // again once its destroy has removed the old entry.
        activities.add(act.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity act) {
    }

    @Override
    public void onActivityStopped(Activity act) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity act) {
        // Removes the first equal name, so with two instances of one class either destroy removes
        // one entry.
        activities.remove(act.getClass().getName());
        // Cleared only if it still points at this activity, so destroying a background activity
        // leaves the current one in place.
        if (activity == act) {
            activity = null;
        }
    }
}
