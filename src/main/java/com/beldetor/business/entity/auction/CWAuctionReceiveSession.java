/*
 * Pairs an int sid with a string smt; sid is 0 and smt is null until their setters run.
 */
package com.beldetor.business.entity.auction;

public class CWAuctionReceiveSession {
    private int sid;
    private String smt;

    public CWAuctionReceiveSession() {
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSmt() {
        return smt;
    }

    public void setSmt(String smt) {
        this.smt = smt;
    }
}
