/*
 * Wraps one auction item ID, given either to the constructor or to the setter; it reads 0 when
 * neither is used.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionItemDealConfirmTcRequest {
    private int auctionItemID;

    public CWAuctionItemDealConfirmTcRequest() {
    }

    public CWAuctionItemDealConfirmTcRequest(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
