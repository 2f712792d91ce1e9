package com.beldetor.business.dto.user;

public class TransferImageGetRequest {
    private int auctionItemID;

    public TransferImageGetRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
