package com.beldetor.library.view.xui;

import android.app.Application;
import android.content.Context;

/**
 * UI框架入口: keeps the application context for the UI pieces.
 */
public final class XUI {

    private static Context sContext;

    private XUI() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
