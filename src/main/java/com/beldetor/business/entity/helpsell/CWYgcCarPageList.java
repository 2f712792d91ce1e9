package com.beldetor.business.entity.helpsell;

public class CWYgcCarPageList {
    private int carID;

    public CWYgcCarPageList() {
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }
}
