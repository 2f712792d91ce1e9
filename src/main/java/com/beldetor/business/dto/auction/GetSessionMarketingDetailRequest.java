package com.beldetor.business.dto.auction;

public class GetSessionMarketingDetailRequest {

    public GetSessionMarketingDetailRequest() {
    }
}
