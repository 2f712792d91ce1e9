/*
 * Carries a single WebSocket server address string, null until setUrl is called.
 */
package com.beldetor.business.entity;

public class WebSocketServerUrl {

    private String url;

    public WebSocketServerUrl() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
