package com.beldetor.business.entity.auction;

public class CWAuctionReceiveAPTimeOfCJPItem {
    private String aid;
    private String aet;

    public CWAuctionReceiveAPTimeOfCJPItem() {
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAet() {
        return aet;
    }

    public void setAet(String aet) {
        this.aet = aet;
    }
}
