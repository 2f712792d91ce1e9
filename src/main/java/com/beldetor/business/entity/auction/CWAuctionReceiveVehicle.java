/*
 * Holds one record of short-named values, with a sample shown in the Javadoc, using only getters
 * and setters that store values unchanged.
 */
package com.beldetor.business.entity.auction;

public class CWAuctionReceiveVehicle {
    /**
     * "aid":601
     * "bp":600005
     * "did":2
     * "ca":4500000
     * "ac":2 (0标准阶题 1阶梯一 2阶梯二)
     * "sa":4995000
     */
    private int aid;
    /**
     * bp, ca and sa are doubles, so whole-number samples such as 4500000 are held exactly, since a
     * double represents every integer up to 2^53 without loss.
     */
    private double bp;
    private int did;
    private double ca;
    private double sa;
    /**
     * mt and dn are the only String fields and read null until set; every int field reads 0, so 0
     * cannot be told apart from an absent value.
     */
    private String mt;
    private int bpt;

    private int ac;
    private int rl;//是否是推荐车辆
    private int wl2;
    private int ist;
    private String dn;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public double getBp() {
        return bp;
    }

    public void setBp(double bp) {
        this.bp = bp;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public double getCa() {
        return ca;
    }

    public void setCa(double ca) {
        this.ca = ca;
    }

    public double getSa() {
        return sa;
    }

    public void setSa(double sa) {
        this.sa = sa;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public int getBpt() {
        return bpt;
    }

    public void setBpt(int bpt) {
        this.bpt = bpt;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public int getRl() {
        return rl;
    }

    public void setRl(int rl) {
        this.rl = rl;
    }

    public int getWl2() {
        return wl2;
    }

    public void setWl2(int wl2) {
        this.wl2 = wl2;
    }

    public int getIst() {
        return ist;
    }

    public void setIst(int ist) {
        this.ist = ist;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }
}
