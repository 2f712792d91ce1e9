// Stand-in for the Sophix hot-fix SDK (not served by any registry; patches come from its servers):
// the Application the manifest names. As on the phone, it creates the real Application named by the
// @SophixEntry annotation on one of its nested classes, attaches it to the same base context and
// hands it onCreate, the activity lifecycle, configuration, memory and terminate events. No patch
// is loaded.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Method;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> entry = findEntry();
        if (entry == null) {
            return;
        }
        try {
            realApplication = entry.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + entry.getName(), e);
        }
    }

    private Class<? extends Application> findEntry() {
        for (Class<?> cls = getClass(); cls != null && cls != SophixApplication.class; cls = cls.getSuperclass()) {
            for (Class<?> nested : cls.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** The Application the code of the app is written for (null when no @SophixEntry names one). */
    public Application getRealApplication() {
        return realApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication == null) {
            return;
        }
        registerActivityLifecycleCallbacks(new LifecycleForwarder());
        realApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) realApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) realApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) realApplication.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApplication != null) realApplication.onTerminate();
    }

    // Activities report to the Application in the manifest; the callbacks that the real one
    // registered hear of them through its own dispatch methods.
    private class LifecycleForwarder implements ActivityLifecycleCallbacks {

        private void dispatch(String name, Activity activity, Bundle bundle) {
            try {
                if (bundle == null && !name.endsWith("Created") && !name.endsWith("SaveInstanceState")) {
                    Method method = Application.class.getDeclaredMethod(name, Activity.class);
                    method.setAccessible(true);
                    method.invoke(realApplication, activity);
                } else {
                    Method method = Application.class.getDeclaredMethod(name, Activity.class, Bundle.class);
                    method.setAccessible(true);
                    method.invoke(realApplication, activity, bundle);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatch("dispatchActivityCreated", activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatch("dispatchActivityStarted", activity, null);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatch("dispatchActivityResumed", activity, null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatch("dispatchActivityPaused", activity, null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch("dispatchActivityStopped", activity, null);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            dispatch("dispatchActivitySaveInstanceState", activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatch("dispatchActivityDestroyed", activity, null);
        }
    }
}
