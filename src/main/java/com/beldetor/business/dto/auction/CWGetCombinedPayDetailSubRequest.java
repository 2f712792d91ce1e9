/*
 * Wraps one auction item ID as an int, which is 0 until set and not validated.
 */
package com.beldetor.business.dto.auction;

public class CWGetCombinedPayDetailSubRequest {
    private int auctionItemID;

    public CWGetCombinedPayDetailSubRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
