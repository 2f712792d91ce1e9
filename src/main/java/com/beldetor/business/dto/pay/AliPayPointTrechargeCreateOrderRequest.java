package com.beldetor.business.dto.pay;

public class AliPayPointTrechargeCreateOrderRequest {

    public AliPayPointTrechargeCreateOrderRequest() {
    }
}
