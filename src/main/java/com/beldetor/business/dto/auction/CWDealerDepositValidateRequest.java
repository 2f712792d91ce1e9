/*
 * Pairs a dealer ID with an auction item ID, both ints that read 0 until set; neither is checked
 * against the other.
 */
package com.beldetor.business.dto.auction;

public class CWDealerDepositValidateRequest {
    private int dealerID;
    private int auctionItemID;

    public CWDealerDepositValidateRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
