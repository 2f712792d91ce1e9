package com.beldetor.business.dto.pay;

public class MemberShipRequest {

    public MemberShipRequest() {
    }
}
