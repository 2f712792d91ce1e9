/*
 * Gathers a bid: the car, the bid price, the dealer placing it, and the device it came from as an
 * int type plus free-text detail.
 */
package com.beldetor.business.dto.helpsell;

public class YgcCarBidPriceRequest {
    private int carID;
    /**
     * A binary double, so a price such as 0.1 is held only approximately and sums of bids can
     * carry rounding error.
     */
    private double bidPrice;
    private int dealerID;
    private int deviceType;
    private String deviceTypeDetail;

    public YgcCarBidPriceRequest() {
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeDetail() {
        return deviceTypeDetail;
    }

    public void setDeviceTypeDetail(String deviceTypeDetail) {
        this.deviceTypeDetail = deviceTypeDetail;
    }
}
