/*
 * Groups three ints: a type value named daBaoPaiType, an auction item ID and an auction session
 * ID. All default to 0, and nothing here checks that the item belongs to the session.
 */
package com.beldetor.business.entity.user;

public class AuctionDbpTypeID {
    private int daBaoPaiType;
    private int auctionItemID;
    private int auctionSessionID;

    public AuctionDbpTypeID() {
    }

    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
