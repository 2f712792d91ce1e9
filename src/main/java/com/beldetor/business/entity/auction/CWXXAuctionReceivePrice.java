/*
 * Carries one price update for an auction car under short field names. Prices are doubles, IDs and
 * state codes are ints, and a request identifier and message are strings. The class implements
 * Serializable, so instances can go through Java serialization.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it, and streams written under the old shape will no longer deserialize.
 */
public class CWXXAuctionReceivePrice implements Serializable {
    /**
     * Prices are binary doubles, so a value such as 0.1 is not exact. Sums and equality checks on
     * ca, mp and sa carry rounding error.
     */
    private double ca;//--车辆价格
    private double mp;//--溢价
    private int ad;//--增价档次
    private double sa;//--溢价
    private int did;//--点赞id
    private int sid;//--竞价id
    private int aid;//--竞价车辆id
    /**
     * The default of 0 matches the first listed state, so an update whose state was never set
     * reads the same as one that is explicitly "not started".
     */
    private int iss;//--车辆竞价状态 0: 未开始 1: 开始 2: 暂停 3: 流拍 4: 成交5 未拍6 提交
    private String bt;//--请求唯一标识
    /**
     * An int flag rather than a boolean, so any value is accepted. Callers must compare against
     * specific codes.
     */
    private int ist;//--是否系统自动出价
    private String mt;//--系统消息提示

    public int getAd() {
        return ad;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public double getMp() {
        return mp;
    }

    public void setMp(double mp) {
        this.mp = mp;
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

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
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

    public int getIss() {
        return iss;
    }

    public void setIss(int iss) {
        this.iss = iss;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public int getIst() {
        return ist;
    }

    public void setIst(int ist) {
        this.ist = ist;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }
}
