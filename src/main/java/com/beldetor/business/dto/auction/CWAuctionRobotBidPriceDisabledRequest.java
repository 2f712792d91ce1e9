package com.beldetor.business.dto.auction;

public class CWAuctionRobotBidPriceDisabledRequest {
    private int auctionItemID;

    public CWAuctionRobotBidPriceDisabledRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
