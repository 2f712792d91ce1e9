/*
 * Groups ten short-named values, six ints and four strings, behind getters and setters that store
 * and return them unchanged with no checks.
 */
package com.beldetor.business.entity.auction;

public class CWXXAuctionReceiveOther {
    /**
     * The int fields read 0 until set and the String fields read null, so a caller cannot tell an
     * unset int from a stored 0.
     */
    private int sid;
    private int aid;
    private int ct;
    private int did;
    private String mt;
    private int ad;
    private String oc;
    private String ot;
    private String mc;
    private int mf;

    /**
     * The no-argument constructor leaves every field at its default, so every value comes from the
     * setters.
     */
    public CWXXAuctionReceiveOther() {
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public int getAd() {
        return ad;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public String getOc() {
        return oc;
    }

    public void setOc(String oc) {
        this.oc = oc;
    }

    public String getOt() {
        return ot;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public int getMf() {
        return mf;
    }

    public void setMf(int mf) {
        this.mf = mf;
    }
}
