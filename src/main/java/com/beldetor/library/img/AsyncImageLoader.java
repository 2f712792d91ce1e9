package com.beldetor.library.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载: loads an image off the main thread, from memory, then the local store, then the
 * network (or a local file path), and hands it to the callback on the main thread.
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        /**
         * @param imageDrawable the image, or null when it could not be loaded
         */
        void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    private final Context context;
    private final RealNameImageStore imageStore;
    private final SoftReferenceCache<Drawable> memoryCache = new SoftReferenceCache<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ConcurrentHashMap<String, Object> keyLocks = new ConcurrentHashMap<>();

    AsyncImageLoader(Context context) {
        this.context = context.getApplicationContext();
        this.imageStore = new RealNameImageStore(this.context);
    }

    /**
     * @param realName the name the image is stored under locally; null stores it under its URL
     * @return the image at once when it is in memory (the callback is also told at once), else null
     */
    public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback, String realName) {
        final String key = realName != null ? realName : imageUrl;
        Drawable cached = memoryCache.get(key);
        if (cached != null) {
            if (imageCallback != null) {
                imageCallback.imageLoaded(cached, imageUrl);
            }
            return cached;
        }
        executor.execute(() -> {
            Drawable drawable;
            synchronized (keyLocks.computeIfAbsent(String.valueOf(key), k -> new Object())) {
                drawable = load(imageUrl, key);
            }
            if (drawable != null) {
                memoryCache.put(key, drawable);
            }
            mainHandler.post(() -> {
                if (imageCallback != null) {
                    imageCallback.imageLoaded(drawable, imageUrl);
                }
            });
        });
        return null;
    }

    private Drawable load(String imageUrl, String key) {
        if (imageUrl == null || imageUrl.length() == 0) {
            return null;
        }
        try {
            InputStream stored = imageStore.load(key);
            if (stored == null) {
                if (imageUrl.startsWith("http")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    try (InputStream in = connection.getInputStream()) {
                        imageStore.store(key, in);
                    } finally {
                        connection.disconnect();
                    }
                    stored = imageStore.load(key);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
                    return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
                }
            }
            if (stored == null) {
                return null;
            }
            try (InputStream in = stored) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
