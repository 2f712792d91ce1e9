package com.beldetor.business.dto.helpsell;

public class YgcDarDetailRequest {

    public YgcDarDetailRequest() {
    }
}
