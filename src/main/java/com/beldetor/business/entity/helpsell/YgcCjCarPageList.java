package com.beldetor.business.entity.helpsell;

public class YgcCjCarPageList {
    private int carID;

    public YgcCjCarPageList() {
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }
}
