/*
 * Holds one auction car entry for a list view: auction and session IDs, type and time status with
 * their display names, several prices, counts, int flags and text fields. Each getter returns one
 * field and each setter overwrites it. There are no checks and no field is derived from another,
 * so calls can come in any order. Because it extends CWListType, an instance can be placed
 * wherever that type is expected, and the class also exposes two int codes, ITEM_VEHICLE and
 * ITEM_SEPARATOR.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

/**
 * Unset int and double fields read as 0 and 0.0 and unset Strings read as null, so a 0 here cannot
 * be told apart from a field that was never set.
 */
public class CWFocusHistoryCar extends CWListType {

    private int auctionItemID;
    private String primaryImgPathPC;
    private String carLevel;
    private String carName;
    private String plateFirstDate;
    /**
     * 该车参与的拍卖的类型
     */
    private int auctionType;
    /**
     * Kept apart from auctionType: setting the code does not update this name, so whoever fills
     * the object has to set both.
     */
    private String auctionTypeName;
    private int hitsCount;
    /**
     * The spelling aucitonTimeStatus is shared by the field and its accessors, so the bean
     * property carries that name; correcting it in only one place would split the getter and
     * setter into different properties.
     */
    private int aucitonTimeStatus;
    private String aucitonTimeStatusName;
    /**
     * 我的自动出价
     */
    private double myBidPrice;
    /**
     * 是否收藏
     */
    private int isCollect;
    /**
     * 该车的实时最低价
     */
    private double minPrice;
    /**
     * 该车的红线价
     */
    private double maxPrice;
    private int curDealerID;
    /**
     * curPrice, minPrice, maxPrice and myBidPrice are independent doubles; nothing here keeps
     * curPrice between minPrice and maxPrice or compares it with myBidPrice.
     */
    private double curPrice;
    private int auctionStatus;
    /**
     * Held as text with no parsing here, so any date format rules belong to the code that fills
     * and reads it.
     */
    private String nowTime;
    private String no;
    private String plate;
    /**
     * A whole number in an int, 0 when unset; this class does no unit conversion.
     */
    private int km;
    private int isAuthentication;//是否认证车商
    private int showPriceType;
    private int auctionSessionID;
    /**
     * Declared public, unlike the other fields, so it can be written directly as well as through
     * setDaBaoPaiType; both paths reach the same field.
     */
    public int daBaoPaiType;
    private int mpBidCount;
    private String createTimeName;
    private int isCarZhiJian;//是否是认证车
    private int isWbpj; // 是否是微保评估车辆

    /**
     * A boxed Double, the only numeric field here that starts as null instead of 0.0, so an absent
     * amount stays distinct from an amount of zero.
     */
    private Double fixedTotalAmount;//一口价金额
    private int dbpCarCount;// int 多报牌次数
    private int isZhiYing;// int 是否支持调直营车：0否、1是


    /**
     * Only the int is stored; nothing restricts it to the three listed values.
     */
    private int sgLevel;//置灰等级 0：正常，不置灰; 1:第一个置灰原因 2:第二个置灰原因

    //多方专场的车辆状态 1表示未结算，2已结算
    private int isDsf;

    public int getIsDsf() {
        return isDsf;
    }

    public void setIsDsf(int isDsf) {
        this.isDsf = isDsf;
    }

    public int getSgLevel() {
        return sgLevel;
    }

    public void setSgLevel(int sgLevel) {
        this.sgLevel = sgLevel;
    }

    public int getIsZhiYing() {
        return isZhiYing;
    }

    public void setIsZhiYing(int isZhiYing) {
        this.isZhiYing = isZhiYing;
    }

    public int getDbpCarCount() {
        return dbpCarCount;
    }

    public void setDbpCarCount(int dbpCarCount) {
        this.dbpCarCount = dbpCarCount;
    }

    /**
     * May return null; assigning the result straight to a double unboxes it and throws
     * NullPointerException, so test for null first.
     */
    public Double getFixedTotalAmount() {
        return fixedTotalAmount;
    }

    public void setFixedTotalAmount(Double fixedTotalAmount) {
        this.fixedTotalAmount = fixedTotalAmount;
    }

    public int getIsWbpj() {
        return isWbpj;
    }

    public void setIsWbpj(int isWbpj) {
        this.isWbpj = isWbpj;
    }

    public int getIsCarZhiJian() {
        return isCarZhiJian;
    }

    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }

    public String getCreateTimeName() {
        return createTimeName;
    }

    public void setCreateTimeName(String createTimeName) {
        this.createTimeName = createTimeName;
    }

    public int getMpBidCount() {
        return mpBidCount;
    }

    public void setMpBidCount(int mpBidCount) {
        this.mpBidCount = mpBidCount;
    }

    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    /**
     * Fixed public codes 1 and 2, so callers can compare against named values instead of bare
     * numbers.
     */
    public static final int ITEM_VEHICLE = 1;
    public static final int ITEM_SEPARATOR = 2;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public int getAuctionType() {
        return auctionType;
    }

    /**
     * Stores only the code; auctionTypeName keeps its old value until setAuctionTypeName is
     * called.
     */
    public void setAuctionType(int auctionType) {

        this.auctionType = auctionType;
    }

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {

        this.auctionTypeName = auctionTypeName;
    }

    public int getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public int getAucitonTimeStatus() {
        return aucitonTimeStatus;
    }

    /**
     * Same pattern as auctionType: this call does not refresh aucitonTimeStatusName.
     */
    public void setAucitonTimeStatus(int aucitonTimeStatus) {
        this.aucitonTimeStatus = aucitonTimeStatus;
    }

    public String getAucitonTimeStatusName() {
        return aucitonTimeStatusName;
    }

    public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
        this.aucitonTimeStatusName = aucitonTimeStatusName;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(double myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public int getCurDealerID() {
        return curDealerID;
    }

    public void setCurDealerID(int curDealerID) {
        this.curDealerID = curDealerID;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
