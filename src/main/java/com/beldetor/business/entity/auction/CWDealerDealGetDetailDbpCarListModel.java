/*
 * Describes one row in a list of cars awaiting plate registration: the car's id, image, plate,
 * level, name, first-registration date, holding city, mileage and several int flags. It repeats a
 * subset of the vehicle fields held in CWDealerDealGetDetail but is a separate bean, so the two
 * are filled independently. It extends CWListType, and every accessor reads or writes one field
 * directly.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

/**
 * 获取待报牌车辆列表vo
 */
public class CWDealerDealGetDetailDbpCarListModel extends CWListType {

    /** 委拍ID  */
    private int auctionItemID;
    /** 车辆主图  */
    private String primaryImgPath;
    /** 车牌号 */
    private String plate;
    /** 车辆级别  */
    private String carLevel;
    /** 车辆名称  */
    private String carName;
    /** 首次上牌日期  */
    private String plateFirstDate;
    /** 暂存地  */
    private String cfdCityName;
    /** 是否认证  */
    private int isAuthentication;
    /** 车圈编号  */
    private String no;
    /** 里程数   */
    private int km;
    /** 是否检测车辆 */
    private int isCarZhiJian;
    /** 是否直营商 0否 1是 */
    private int isZhiYing;
    /** 是否代收费用 */
    private int isDsf;
    /**
     * 0 until set; no meaning is given to its values in this class.
     */
    private int sgLevel;

    public int getSgLevel() {
        return sgLevel;
    }

    public void setSgLevel(int sgLevel) {
        this.sgLevel = sgLevel;
    }

    /**
     * Reads 0 until set, the same as an explicit 0.
     */
    public int getIsDsf() {
        return isDsf;
    }

    public void setIsDsf(int isDsf) {
        this.isDsf = isDsf;
    }
    public int getIsZhiYing() {
        return isZhiYing;
    }

    public void setIsZhiYing(int isZhiYing) {
        this.isZhiYing = isZhiYing;
    }

    public int getIsCarZhiJian() {
        return isCarZhiJian;
    }

    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }

    /**
     * 0 if never set.
     */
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

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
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

    /**
     * Kept as text with no date parsing or format check.
     */
    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    /**
     * Unlike CWDealerDealGetDetail, which stores a full cfdAddress, this row stores only a city
     * name for the holding place.
     */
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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * An int, so fractional mileage cannot be held.
     */
    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

}
