/*
 * Serializable record of one bid with a time, a dealer name, a numeric dealer ID and a price. The
 * price and time are plain strings, and the dealer ID is the only int, defaulting to 0 when never
 * set.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWASDetailBidPriceLog implements Serializable {
    private String bidTimeName;
    private String dealerName;
    private int dealerID;
    /**
     * This is text like bidTimeName, so sorting or comparing by price needs the caller to parse
     * it.
     */
    private String bidPriceName;

    public CWASDetailBidPriceLog() {
    }

    public String getBidTimeName() {
        return bidTimeName;
    }

    public void setBidTimeName(String bidTimeName) {
        this.bidTimeName = bidTimeName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getBidPriceName() {
        return bidPriceName;
    }

    public void setBidPriceName(String bidPriceName) {
        this.bidPriceName = bidPriceName;
    }
}
