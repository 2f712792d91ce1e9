package com.beldetor.business.dto.auction;

public class CWDealerTransferDepositRequest {
    private int auctionItemID;

    public CWDealerTransferDepositRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
