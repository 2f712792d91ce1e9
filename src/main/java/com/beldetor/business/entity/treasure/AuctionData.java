package com.beldetor.business.entity.treasure;

/**
 * Declares nothing but an empty constructor, so instances hold no data.
 */
public class AuctionData {

    public AuctionData() {
    }
}
