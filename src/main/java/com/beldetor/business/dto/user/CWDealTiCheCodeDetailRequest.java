/*
 * Carries a single auction item ID as an int, which reads 0 until setAuctionItemID is called.
 */
package com.beldetor.business.dto.user;

public class CWDealTiCheCodeDetailRequest {
    private int auctionItemID;

    public CWDealTiCheCodeDetailRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
