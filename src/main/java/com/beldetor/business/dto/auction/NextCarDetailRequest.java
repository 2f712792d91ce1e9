/*
 * Holds an auction session ID, a dealer ID and a source type, all as ints.
 */
package com.beldetor.business.dto.auction;

public class NextCarDetailRequest {
    private int auctionSessionID;
    private int dealerID;
    /**
     * Reads 0 when unset, so an omitted source type cannot be told apart from an explicit 0.
     */
    private int sourceType;

    public NextCarDetailRequest() {
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
