package com.beldetor.library.img;

import android.content.Context;

/**
 * The app's one image loader.
 */
public class AsyncImageLoaderFactory {

    private static AsyncImageLoader imageLoader;

    public static synchronized AsyncImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new AsyncImageLoader(context);
        }
        return imageLoader;
    }
}
