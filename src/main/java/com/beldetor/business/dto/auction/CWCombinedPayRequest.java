package com.beldetor.business.dto.auction;

public class CWCombinedPayRequest {
    private int auctionItemID;
    private int cardTicketNo;

    public CWCombinedPayRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getCardTicketNo() {
        return cardTicketNo;
    }

    public void setCardTicketNo(int cardTicketNo) {
        this.cardTicketNo = cardTicketNo;
    }
}
