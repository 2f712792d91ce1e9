package com.beldetor.library.web.jsbridge.core;

/**
 * The value a page's function returned to {@link DWebView#callHandler}.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
