/*
 * Serializable pair of an int aid and a string aet, both read and written directly through plain
 * accessors with no conversion.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWAuctionReceiveAPTimeOfCJPItem implements Serializable {
    private int aid;
    private String aet;

    public CWAuctionReceiveAPTimeOfCJPItem() {
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getAet() {
        return aet;
    }

    public void setAet(String aet) {
        this.aet = aet;
    }
}
