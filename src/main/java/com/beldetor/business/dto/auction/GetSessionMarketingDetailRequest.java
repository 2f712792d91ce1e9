/*
 * Wraps one auction session ID int, which reads 0 until set and is not validated.
 */
package com.beldetor.business.dto.auction;

public class GetSessionMarketingDetailRequest {
    private int auctionSessionID;

    public GetSessionMarketingDetailRequest() {
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
