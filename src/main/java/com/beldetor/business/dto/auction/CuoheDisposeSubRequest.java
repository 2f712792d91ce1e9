/*
 * Pairs an auction item ID with a status int; both read 0 until set, and any status value is
 * accepted.
 */
package com.beldetor.business.dto.auction;

public class CuoheDisposeSubRequest {
    private int auctionItemID;
    private int status;

    public CuoheDisposeSubRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
