/*
 * Parameters for a car-list query: a dealer id, a dealer personal tailor id and a tag string.
 */
package com.beldetor.business.entity.user;

public class DPTCarListRequest {
    /**
     * Both ids default to 0 and tag defaults to null when their setters are not called.
     */
    private int dealerID;
    private int dealerPersonalTailorID;
    private String tag;

    public DPTCarListRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
