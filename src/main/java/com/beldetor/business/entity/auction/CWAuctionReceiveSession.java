package com.beldetor.business.entity.auction;

public class CWAuctionReceiveSession {
    private String sid;
    private String smt;

    public CWAuctionReceiveSession() {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSmt() {
        return smt;
    }

    public void setSmt(String smt) {
        this.smt = smt;
    }
}
