package com.beldetor.business.entity.treasure;

public class BillData {

    public BillData() {
    }
}
