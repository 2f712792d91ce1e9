/*
 * A summary card for a recommended car on the details screen. It holds the auction item and
 * institution IDs, listing text such as the car name, plate and city, mileage, and price data. It
 * also holds a set of int flags and codes whose values are passed through unchanged. All state is
 * plain fields with matching getters and setters.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

/**
 * Description 车辆详情 为您推荐更多的车辆
 */
public class CWASDetailMoreCar extends CWListType implements Serializable{

    /**
     * Stored as an int and returned unchanged by getAuctionItemID.
     */
    private int auctionItemID;
    /**
     * Only 1 and 2 are listed; the default 0 means the type was never set.
     */
    private int auctionType;//拍卖类型 1：精拍  2：竞拍
    private String primaryImgPath;
    private String carLevel;//车系版本
    private String carName;//车型
    private String plate;//牌照
    private String plateFirstDate;//上牌时间
    /**
     * Stored apart from plate; the class does not relate the two strings.
     */
    private String no;//车牌
    /**
     * Mileage is stored as an int, so fractional values cannot be held.
     */
    private int km;//里程
    private String cfdCityName;//车辆所在地
    /**
     * Codes 1 to 3 are listed; the default 0 matches none of them.
     */
    private int isAuthentication;//机构等级认证类型 1：优质卖家 2：蓝V认证 3  非认证
    private int institutionID;
    private int isCarZhiJian;//是否车辆质检
    /**
     * Per the field comment, this is set only when a video exists, so null means the car has no
     * video.
     */
    private String videoId;//存在视频才转换videoId 追加两个位
    /**
     * Stored as an int code and returned unchanged; no method here checks it before minPrice is
     * read.
     */
    private int showPriceType;//是否展示一口价
    /**
     * A primitive, so it reads 0.0 when no fixed price was set, unlike fixedTotalAmount, which
     * stays null.
     */
    private double minPrice;//一口价金额
    /**
     * A boxed Double, so it stays null until it is set; unboxing it without a check throws
     * NullPointerException.
     */
    private Double fixedTotalAmount;
    /**
     * isDsf, isZhiYing, isMfwb, isWbpj and sgLevel are int values stored and returned as given,
     * with no rules in this class.
     */
    private int isDsf;
    private int isZhiYing;
    private int isMfwb;
    private int isWbpj;
    private int sgLevel;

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

    public int getIsMfwb() {
        return isMfwb;
    }

    public void setIsMfwb(int isMfwb) {
        this.isMfwb = isMfwb;
    }

    public int getIsWbpj() {
        return isWbpj;
    }

    public void setIsWbpj(int isWbpj) {
        this.isWbpj = isWbpj;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public Double getFixedTotalAmount() {
        return fixedTotalAmount;
    }

    public void setFixedTotalAmount(Double fixedTotalAmount) {
        this.fixedTotalAmount = fixedTotalAmount;
    }

    public int getIsCarZhiJian() {
        return isCarZhiJian;
    }

    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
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

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public String getCfdCityName() {
        return cfdCityName;
    }

    public void setCfdCityName(String cfdCityName) {
        this.cfdCityName = cfdCityName;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
