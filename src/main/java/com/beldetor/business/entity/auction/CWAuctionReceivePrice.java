/*
 * Holds an int aid, the strings bp, img, msg and localPrice, and an int dbp, with each accessor
 * reading or writing its field directly.
 */
package com.beldetor.business.entity.auction;

public class CWAuctionReceivePrice {
    private int aid;
    private String bp;
    private String img;
    /**
     * dbp is an int while bp is a String, so the two cannot be compared without parsing bp first.
     */
    private int dbp;
    private String msg;
    private String localPrice;

    public CWAuctionReceivePrice() {
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getDbp() {
        return dbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }
}
