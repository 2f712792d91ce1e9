package com.beldetor.detection.data.entity;

public class Account {

    public Account() {
    }
}
