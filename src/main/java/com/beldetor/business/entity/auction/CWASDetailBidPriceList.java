package com.beldetor.business.entity.auction;

public class CWASDetailBidPriceList {

    public CWASDetailBidPriceList() {
    }
}
