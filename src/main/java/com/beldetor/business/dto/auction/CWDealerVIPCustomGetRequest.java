package com.beldetor.business.dto.auction;

public class CWDealerVIPCustomGetRequest {

    public CWDealerVIPCustomGetRequest() {
    }
}
