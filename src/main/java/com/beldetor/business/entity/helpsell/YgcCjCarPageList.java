/*
 * Holds one entry of a paged car list: a numeric car ID plus a name, a bid price and a result, all
 * three kept as text. Each setter only stores its argument, so nothing is validated or converted.
 */
package com.beldetor.business.entity.helpsell;

public class YgcCjCarPageList {
    private int carID;
    private String carName;
    private String myBidPrice;
    private String result;

    public YgcCjCarPageList() {
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(String myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
