/*
 * Carries an auction item ID and a dealer ID as ints; both read 0 until set, and no check ties
 * them together.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionRobotBidPriceDisabledRequest {
    private int auctionItemID;
    private int dealerID;

    public CWAuctionRobotBidPriceDisabledRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }
}
