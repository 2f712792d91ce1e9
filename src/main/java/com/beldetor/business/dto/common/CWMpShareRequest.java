/*
 * Carries the auction item, dealer and source type of a share request as three ints, each 0 until
 * set.
 */
package com.beldetor.business.dto.common;

public class CWMpShareRequest {
    private int auctionItemID;
    private int dealerID;
    /**
     * sourceType is a bare int code, and this class does not check its allowed values.
     */
    private int sourceType;

    public CWMpShareRequest() {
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

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
