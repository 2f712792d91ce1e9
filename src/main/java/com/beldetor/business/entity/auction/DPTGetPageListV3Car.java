/*
 * One car entry in a paged list, holding its auction item ID, main image path and minimum price.
 * It is Serializable.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class DPTGetPageListV3Car implements Serializable {

    private int auctionItemID;
    private String primaryImgPath;
    /**
     * A boxed Float can be null, and a float keeps only about seven significant digits. For
     * example, 12345678.9 is stored as 12345679.
     */
    private Float minPrice;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }
}
