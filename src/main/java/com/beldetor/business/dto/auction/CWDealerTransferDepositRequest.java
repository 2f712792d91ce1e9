/*
 * Holds a dealer ID, an appid string and an auction item ID.
 */
package com.beldetor.business.dto.auction;

public class CWDealerTransferDepositRequest {
    private int dealerID;
    /**
     * Null until set, while the ints beside it read 0, so only this field can show that nothing
     * was supplied.
     */
    private String appid;
    private int auctionItemID;

    public CWDealerTransferDepositRequest() {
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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
