/*
 * Wraps one string field, asid, which stays null until setAsid is called.
 */
package com.beldetor.business.entity.auction;

public class WXLiveParamsOfBack {
    private String asid;

    public WXLiveParamsOfBack() {
    }

    public String getAsid() {
        return asid;
    }

    public void setAsid(String asid) {
        this.asid = asid;
    }
}
