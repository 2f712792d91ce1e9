/*
 * Identifies a car and the requesting dealer by two int IDs for a detail lookup; both read 0 until
 * set.
 */
package com.beldetor.business.dto.helpsell;

public class YgcDarDetailRequest {
    private int carID;
    private int dealerID;

    public YgcDarDetailRequest() {
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }
}
