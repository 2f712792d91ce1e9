package com.beldetor.business.dto.auction;

public class CuoheDisposeSubRequest {

    public CuoheDisposeSubRequest() {
    }
}
