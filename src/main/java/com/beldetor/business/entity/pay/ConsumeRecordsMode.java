package com.beldetor.business.entity.pay;

public class ConsumeRecordsMode {

    public ConsumeRecordsMode() {
    }
}
