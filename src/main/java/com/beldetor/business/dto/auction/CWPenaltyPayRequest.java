package com.beldetor.business.dto.auction;

public class CWPenaltyPayRequest {
    private int auctionItemID;

    public CWPenaltyPayRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
