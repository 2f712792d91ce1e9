/*
 * Describes one bid state: an explanation text, two int flags (isBtnCancel and isSignUp), a bid
 * price and a total price as doubles, and an update time kept as a string.
 */
package com.beldetor.business.entity.auction;

public class CWAuctionGetWtBidPrice {
    private String explain;
    /**
     * An int flag that is 0 when never set; no boolean conversion happens here.
     */
    private int isBtnCancel;
    /**
     * Prices are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004, and values should
     * be rounded when compared or displayed.
     */
    private double bidPrice;
    private double totalPrice;
    private String updateTime;
    private int isSignUp;

    public CWAuctionGetWtBidPrice() {
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getIsBtnCancel() {
        return isBtnCancel;
    }

    public void setIsBtnCancel(int isBtnCancel) {
        this.isBtnCancel = isBtnCancel;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsSignUp() {
        return isSignUp;
    }

    public void setIsSignUp(int isSignUp) {
        this.isSignUp = isSignUp;
    }
}
