/*
 * Carries the filter conditions for a paged car query tied to an auction session filter id. The
 * list filters are city ids, brand, series, plate, car type, review grade and fuel type values,
 * plus range lists of CWBetweenFloatRequest for price, car year and km, and there is also a
 * keyword. The boolean constructor gives every list an empty ArrayList, while the no-argument
 * constructor leaves them all null, so code that iterates over or adds to a list must know which
 * constructor built the object. Setters store the caller's list reference, so later changes to
 * that list show through the getter.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口条件请求模型
 *
 */
public class CWAuctionCarFilterPageRequest {
    private int auctionSessionFilterID; // 专场对应的入口条件主键ID
    private int soureType;  //  来源
    private List<Integer> cityIDList;

    private List<String> brandNameList;
    private List<String> seriesNameList;
    private List<String> plateList;
    private List<CWBetweenFloatRequest> betweenPriceList;
    private List<CWBetweenFloatRequest> betweenCarYearList;
    private List<String> carTypeNameList;
    private List<String> reviewGradeList;
    private List<CWBetweenFloatRequest> betweenKmList;
    /**
     * keyWord can be read and written both directly and through getKeyWord and setKeyWord, and
     * both paths touch the same field.
     */
    public String keyWord;
    private List<Integer> fuelTypeList; // 燃油类型

    /**
     * Leaves every list null, so each list getter returns null rather than an empty list until its
     * setter runs.
     */
    public CWAuctionCarFilterPageRequest(){}
    /**
     * The init argument is never read, so passing false also fills the lists. Each field is still
     * null when the body runs, so every check passes and all ten lists become new empty
     * ArrayLists. The checks would keep a list only if a field initializer had already set it.
     */
    public CWAuctionCarFilterPageRequest(boolean init){
        if(brandNameList == null)
            brandNameList = new ArrayList<String>();
        if(seriesNameList == null)
            seriesNameList = new ArrayList<String>();
        if(plateList == null)
            plateList = new ArrayList<String>();
        if(betweenPriceList == null)
            betweenPriceList = new ArrayList<CWBetweenFloatRequest>();
        if(betweenCarYearList == null)
            betweenCarYearList = new ArrayList<CWBetweenFloatRequest>();
        if(carTypeNameList == null)
            carTypeNameList = new ArrayList<String>();
        if(reviewGradeList == null)
            reviewGradeList = new ArrayList<String>();
        if(cityIDList == null)
            cityIDList = new ArrayList<Integer>();
        if(betweenKmList == null)
            betweenKmList = new ArrayList<CWBetweenFloatRequest>();
        if(fuelTypeList == null)
            fuelTypeList = new ArrayList<Integer>();
    }
    public int getAuctionSessionFilterID() {
        return auctionSessionFilterID;
    }

    public void setAuctionSessionFilterID(int auctionSessionFilterID) {
        this.auctionSessionFilterID = auctionSessionFilterID;
    }

    /**
     * The accessors keep the soureType spelling, so callers must use getSoureType and
     * setSoureType. The value is a primitive int that reads as 0 when unset.
     */
    public int getSoureType() {
        return soureType;
    }

    public void setSoureType(int soureType) {
        this.soureType = soureType;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<String> getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(List<String> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public List<String> getSeriesNameList() {
        return seriesNameList;
    }

    public void setSeriesNameList(List<String> seriesNameList) {
        this.seriesNameList = seriesNameList;
    }

    public List<String> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<String> plateList) {
        this.plateList = plateList;
    }

    public List<CWBetweenFloatRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenFloatRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public List<CWBetweenFloatRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(List<CWBetweenFloatRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public List<String> getCarTypeNameList() {
        return carTypeNameList;
    }

    public void setCarTypeNameList(List<String> carTypeNameList) {
        this.carTypeNameList = carTypeNameList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }

    public List<CWBetweenFloatRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenFloatRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public List<Integer> getFuelTypeList() {
        return fuelTypeList;
    }

    public void setFuelTypeList(List<Integer> fuelTypeList) {
        this.fuelTypeList = fuelTypeList;
    }
}
