/*
 * Bundles an auction item ID, a wbOrderNo string, a wbType int, a dealer ID and a vin string.
 */
package com.beldetor.business.dto.common;

public class AuctionItemWbCreateRequest {
    private int auctionItemID;
    private String wbOrderNo;
    /**
     * An int with no enforced range; 0 is what an unset instance holds.
     */
    private int wbType;
    private int dealerID;
    /**
     * Stored as given; no length or character check is made.
     */
    private String vin;

    public AuctionItemWbCreateRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getWbOrderNo() {
        return wbOrderNo;
    }

    public void setWbOrderNo(String wbOrderNo) {
        this.wbOrderNo = wbOrderNo;
    }

    public int getWbType() {
        return wbType;
    }

    public void setWbType(int wbType) {
        this.wbType = wbType;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
