/*
 * Every callback has an empty body, so a subclass overrides only the events it needs, such as text
 * messages alone.
 */
package com.beldetor.business.imp.ws;

import okhttp3.Response;

import okio.ByteString;

/**
 * WsManager的连接状态与消息回调(在主线程回调)
 */
public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
