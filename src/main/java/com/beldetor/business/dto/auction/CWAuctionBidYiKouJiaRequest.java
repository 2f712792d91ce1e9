/*
 * Holds a bid on an auction item with the same device, dealer, ip, city and source fields as
 * CWAuctionBidPriceRequest. It has no bid type, flag or button-source field, and all values are
 * plain mutable fields with no checks.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionBidYiKouJiaRequest {
    // 竞价车辆ID
    private int auctionItemID;
    // 竞价金额
    private  double  bidPrice ;
    //  设备类型
    private  int   deviceType ;
    // 设备详细信息
    private  String  deviceTypeDetail ;
    // 经销商ID
    private int dealerID;
    // ip地址
    private String ip;
    // 城市名称
    private String cityName;
    // 来源
    private int sourceType;
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * dealerID is a primitive int and reads as 0 when never set.
     */
    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    /**
     * bidPrice is a primitive double defaulting to 0.0, so to whoever reads it an unset price
     * looks the same as a price of zero.
     */
    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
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

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
