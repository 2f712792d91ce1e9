/*
 * Wraps a single auction item id, which reads as 0 if never set.
 */
package com.beldetor.business.dto.auction;

public class CWCarDrivinLicenseGetDetailRequest {
    private int auctionItemID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
