package com.beldetor.business.entity.helpsell;

import java.io.Serializable;

public class CWYgcCarDetail implements Serializable {
    private double myBidPrice;
    private String carName;
    private String result;
    private String groupTitle;

    public CWYgcCarDetail() {
    }

    public double getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(double myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
