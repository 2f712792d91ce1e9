package com.beldetor.library.img;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存: values held by soft references, so the system can reclaim them when memory runs low.
 */
public class SoftReferenceCache<T> {

    private final Map<String, SoftReference<T>> cache = new HashMap<>();

    public synchronized void put(String key, T value) {
        cache.put(key, new SoftReference<>(value));
    }

    /**
     * @return the value, or null when none was put or it has been reclaimed
     */
    public synchronized T get(String key) {
        SoftReference<T> reference = cache.get(key);
        T value = reference != null ? reference.get() : null;
        if (reference != null && value == null) {
            cache.remove(key);
        }
        return value;
    }
}
