package com.beldetor.business.entity.common;

public class VinCodeInfo {

    public VinCodeInfo() {
    }
}
