/*
 * Plain bean for one entry of a paged car list, holding the car id, name, main image path, a bid
 * price and a remaining time as both a count of seconds and a text label.
 */
package com.beldetor.business.entity.helpsell;

public class CWYgcCarPageList {
    private int carID;
    /**
     * Held as a long, unlike the int surplusSeconds in CWYgcCarDetail; nothing here derives
     * surplusSecondsName from it.
     */
    private long surplusSeconds;
    /**
     * Text label set separately from surplusSeconds; changing one leaves the other as it was, so
     * both must be set together to stay consistent.
     */
    private String surplusSecondsName;
    private String carName;
    private String primaryImgPathPC;
    private double myBidPrice;

    public CWYgcCarPageList() {
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public long getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(long surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getSurplusSecondsName() {
        return surplusSecondsName;
    }

    public void setSurplusSecondsName(String surplusSecondsName) {
        this.surplusSecondsName = surplusSecondsName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public double getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(double myBidPrice) {
        this.myBidPrice = myBidPrice;
    }
}
