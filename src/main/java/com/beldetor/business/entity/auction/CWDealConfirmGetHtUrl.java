package com.beldetor.business.entity.auction;

public class CWDealConfirmGetHtUrl {

    public CWDealConfirmGetHtUrl() {
    }
}
