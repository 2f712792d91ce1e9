/*
 * Carries an appid string, an auction item ID and a card ticket number string.
 */
package com.beldetor.business.dto.auction;

public class CWCombinedPayRequest {
    private String appid;
    private int auctionItemID;
    /**
     * Null when no ticket is supplied; the class does not tell that case apart from an empty
     * string.
     */
    private String cardTicketNo;

    public CWCombinedPayRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getCardTicketNo() {
        return cardTicketNo;
    }

    public void setCardTicketNo(String cardTicketNo) {
        this.cardTicketNo = cardTicketNo;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
