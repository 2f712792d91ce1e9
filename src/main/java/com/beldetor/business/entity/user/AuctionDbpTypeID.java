package com.beldetor.business.entity.user;

public class AuctionDbpTypeID {

    public AuctionDbpTypeID() {
    }
}
