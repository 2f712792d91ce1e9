package com.beldetor.business.entity.pay;

public class PointConsumeAndRecharge {

    public PointConsumeAndRecharge() {
    }
}
