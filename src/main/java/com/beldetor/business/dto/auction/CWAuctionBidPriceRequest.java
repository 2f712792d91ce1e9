/*
 * Holds one bid on an auction item as plain mutable fields with getter and setter pairs and no
 * checks, so the caller must fill it before handing it on. Primitive fields default to 0 and
 * String fields to null when never set. An unset bidPriceType, isPersistInBid or isScene therefore
 * reads as 0, and an unset price as 0.0.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionBidPriceRequest {
    // 竞价车辆ID
    private int auctionItemID;
    // 竞价金额
    private  double  bidPrice ;
    // 竞价类型
    private  int   bidPriceType ;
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
    //  是否不进表竞价
    private  int   isPersistInBid ;
    //  是否活动竞价
    private  int   isScene ;
    // 竞价按钮来源
    private int bidBtnSource;
    /**
     * bidBtnSource is read and written only through this pair, and the class gives its values no
     * meaning of its own.
     */
    public int getBidBtnSource() {
        return bidBtnSource;
    }

    public void setBidBtnSource(int bidBtnSource) {
        this.bidBtnSource = bidBtnSource;
    }

    /**
     * isPersistInBid and isScene are int flags, not booleans, so the setters accept any int, and
     * this class defines no set of allowed values.
     */
    public int getIsPersistInBid() {
        return isPersistInBid;
    }

    public void setIsPersistInBid(int isPersistInBid) {
        this.isPersistInBid = isPersistInBid;
    }

    public int getIsScene() {
        return isScene;
    }

    public void setIsScene(int isScene) {
        this.isScene = isScene;
    }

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
     * bidPrice is a primitive double, so a request that never sets it cannot be told apart from a
     * bid of 0.0. The boxed Double in CWAuctionComputeActRequest, by contrast, can be null.
     */
    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(int bidPriceType) {
        this.bidPriceType = bidPriceType;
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
