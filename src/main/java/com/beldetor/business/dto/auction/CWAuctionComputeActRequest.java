/*
 * Pairs an auction item id with a bid price. The price is a boxed Double, so it stays null until
 * set, and unboxing that null throws.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionComputeActRequest {
    private int auctionItemID;
    private Double bidPrice;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public Double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(Double bidPrice) {
        this.bidPrice = bidPrice;
    }
}
