package com.beldetor.business.entity.auction;

public class DPTGetPageListV2 {

    public DPTGetPageListV2() {
    }
}
