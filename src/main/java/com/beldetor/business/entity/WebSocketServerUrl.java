package com.beldetor.business.entity;

public class WebSocketServerUrl {

    public WebSocketServerUrl() {
    }
}
