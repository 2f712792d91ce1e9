/*
 * Pairs an appid string with an auction item ID; appid starts null and the ID starts 0, and
 * neither is checked.
 */
package com.beldetor.business.dto.auction;

public class CWPenaltyPayRequest {
    private String appid;
    private int auctionItemID;

    public CWPenaltyPayRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
