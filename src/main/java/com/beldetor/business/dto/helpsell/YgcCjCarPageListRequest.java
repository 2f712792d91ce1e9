package com.beldetor.business.dto.helpsell;

public class YgcCjCarPageListRequest {

    public YgcCjCarPageListRequest() {
    }
}
