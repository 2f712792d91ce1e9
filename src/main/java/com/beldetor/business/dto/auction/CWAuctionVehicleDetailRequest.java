/*
 * Bundles an auction item ID, a dealer ID, an auction session ID and a source type as ints, with
 * one free-form String param. The ints start at 0 and param starts null, and the setters store
 * values as given.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionVehicleDetailRequest {
    private int auctionItemID;
    /**
     * Unlike the generic param of CWAuctionCarsOfMainRequest, this one is fixed to String, and its
     * content is not parsed here.
     */
    private String param;
    private int dealerID;
    private int auctionSessionID;
    private int sourceType;

    public CWAuctionVehicleDetailRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
