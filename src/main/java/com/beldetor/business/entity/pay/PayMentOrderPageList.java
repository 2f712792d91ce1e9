package com.beldetor.business.entity.pay;

public class PayMentOrderPageList {

    public PayMentOrderPageList() {
    }
}
