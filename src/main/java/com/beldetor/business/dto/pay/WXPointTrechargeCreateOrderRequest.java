package com.beldetor.business.dto.pay;

public class WXPointTrechargeCreateOrderRequest {

    public WXPointTrechargeCreateOrderRequest() {
    }
}
