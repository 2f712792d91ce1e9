/*
 * Holds a dealer ID, an auction item ID and a deposit type as ints, each 0 until set.
 */
package com.beldetor.business.dto.auction;

public class CWDealerDepositGetPayRequest {
    private int dealerID;
    private int auctionItemID;
    /**
     * Any int is accepted; the allowed deposit types are not listed or checked here.
     */
    private int depositType;

    public CWDealerDepositGetPayRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }
}
