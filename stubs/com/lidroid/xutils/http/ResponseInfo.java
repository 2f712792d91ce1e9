// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the answer holder the code reads (result), written from its callers.
package com.lidroid.xutils.http;

/**
 * The answer of one request: the parsed result and whether it came from the cache.
 */
public class ResponseInfo<T> {
    public final Object response;
    public T result;
    public final boolean resultFormCache;

    public ResponseInfo(Object response, T result, boolean resultFormCache) {
        this.response = response;
        this.result = result;
        this.resultFormCache = resultFormCache;
    }
}
