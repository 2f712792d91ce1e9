/*
 * Identifies, by its int ID, the auction item for a deal-succeeded request, the same shape as the
 * delayed-deal request.
 */
package com.beldetor.business.dto.user;

public class CWAuctionItemDealSucceedRequest {
    private int auctionItemID;

    public CWAuctionItemDealSucceedRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
