/*
 * Holds an auction item ID and an auction session ID as two ints, which can be set through the
 * two-argument constructor or through the setters.
 */
package com.beldetor.business.dto.auction;

public class CWAVBidPriceLogRequest {
    /**
     * Both IDs read 0 when the object is built with the no-arg constructor and never set; nothing
     * here rejects 0 or negative values.
     */
    private int auctionItemID;
    private int auctionSessionID;

    public CWAVBidPriceLogRequest() {
    }

    public CWAVBidPriceLogRequest(int auctionItemID, int auctionSessionID) {
        this.auctionItemID = auctionItemID;
        this.auctionSessionID = auctionSessionID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
