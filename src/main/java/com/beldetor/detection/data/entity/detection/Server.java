package com.beldetor.detection.data.entity.detection;

public class Server {

    public Server() {
    }
}
