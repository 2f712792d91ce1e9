/*
 * Holds a bid instruction on an auction item that gives a maximum price and a per-step amount
 * instead of a single price. It also carries device, dealer, ip, city, source and isPersistInBid
 * fields, all as plain mutable state with no checks.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionRobotBidPriceRequest {
    // 竞价车辆ID
    private int auctionItemID;
    // 最高竞价金额
    private double bidMaxPrice;
    //  设备类型
    private int deviceType ;
    // 设备详细信息
    private  String  deviceTypeDetail ;
    //  逐次竞价金额
    private  double  bidEachPrice ;
    // 经销商ID
    private int dealerID;
    // ip地址
    private String ip;
    // 城市名称
    private String cityName;
    // 来源
    private int sourceType;
    //  是否不进表竞价
    private  int   isPersistInBid ;

    /**
     * isPersistInBid is an int flag defaulting to 0, and its setter accepts any int.
     */
    public int getIsPersistInBid() {
        return isPersistInBid;
    }

    public void setIsPersistInBid(int isPersistInBid) {
        this.isPersistInBid = isPersistInBid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * ip is a String taken as given from the caller and stays null unless set, while dealerID
     * reads as 0 when unset.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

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
     * bidMaxPrice and bidEachPrice both default to 0.0, and their setters accept any double,
     * negative values included.
     */
    public double getBidMaxPrice() {
        return bidMaxPrice;
    }

    public void setBidMaxPrice(double bidMaxPrice) {
        this.bidMaxPrice = bidMaxPrice;
    }

    public double getBidEachPrice() {
        return bidEachPrice;
    }

    public void setBidEachPrice(double bidEachPrice) {
        this.bidEachPrice = bidEachPrice;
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
