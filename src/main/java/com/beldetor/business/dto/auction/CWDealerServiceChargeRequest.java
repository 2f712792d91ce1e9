/*
 * Wraps one auction item ID, an int that reads 0 if the setter is never called.
 */
package com.beldetor.business.dto.auction;

public class CWDealerServiceChargeRequest {
    private int auctionItemID;

    public CWDealerServiceChargeRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
