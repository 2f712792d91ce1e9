/*
 * Identifies, by its int ID, the auction item for a delayed-deal request; 0 when unset.
 */
package com.beldetor.business.dto.user;

public class CWAuctionItemDealDelayedRequest {
    private int auctionItemID;

    public CWAuctionItemDealDelayedRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
