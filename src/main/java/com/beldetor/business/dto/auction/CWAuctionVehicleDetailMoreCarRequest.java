/*
 * Three ints: an auction item ID, a dealer ID and isSoureZuji, all 0 until set.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionVehicleDetailMoreCarRequest {
    private int auctionItemID;
    private int dealerID;
    /**
     * Stored as an int, not a boolean, so any value, not just 0 or 1, passes through unchecked.
     */
    private int isSoureZuji;

    public CWAuctionVehicleDetailMoreCarRequest() {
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

    public int getIsSoureZuji() {
        return isSoureZuji;
    }

    public void setIsSoureZuji(int isSoureZuji) {
        this.isSoureZuji = isSoureZuji;
    }
}
