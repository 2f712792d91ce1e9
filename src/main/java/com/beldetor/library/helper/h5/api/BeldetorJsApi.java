package com.beldetor.library.helper.h5.api;

import android.content.Context;

/**
 * The object the H5 pages reach as "beldetor". The app reads the pages' requests from the links
 * they open (see CommonX5WebViewClient); the tree names no call made through this object, so it
 * declares none.
 */
public class BeldetorJsApi {

    private final Context context;

    public BeldetorJsApi(Context context) {
        this.context = context;
    }
}
