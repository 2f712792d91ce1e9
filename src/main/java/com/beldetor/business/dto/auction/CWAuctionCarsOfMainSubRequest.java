/*
 * Carries car search filters without an auction session id. It has eleven list filters (cities,
 * brands, series, plates, price, car-year and km ranges, car types, review grades, emission
 * standards, fuel types) plus an otherStatus list, an aiInfoID string, an institution id, a
 * keyword with its keyword id and a source type. The boolean constructor gives all twelve lists an
 * empty ArrayList, and the no-argument one leaves them null. Unlike the page requests it has no
 * dealer id, and it spells its source field sourceType rather than soureType.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionCarsOfMainSubRequest {
    private List<Integer> cityIDList;
    private List<String> brandNameList;
    private List<String> seriesNameList;
    private List<String> plateList;
    private String aiInfoID; // 智能看车id
    private List<CWBetweenFloatRequest> betweenPriceList;
    private List<CWBetweenFloatRequest> betweenCarYearList;
    private List<String> carTypeNameList;
    private List<String> reviewGradeList;
    private List<CWBetweenFloatRequest> betweenKmList;
    private List<String> emissionStdNameList;
    private int institutionID;
    private String keyWord;
    // 找车搜索关键词 ID
    private int  carKeywordID;
    private List<Integer> fuelTypeList; // 燃油类型
    private List<Integer> otherStatus; // 其他属性
    private int sourceType;  //来源

    /**
     * After this constructor every list getter returns null until a setter runs.
     */
    public CWAuctionCarsOfMainSubRequest(){}

    /**
     * init is not read. The fields are null on entry, so all twelve checks pass and each list
     * becomes a new empty ArrayList. A caller that wants non-null lists must choose this
     * constructor, since no getter creates a list on demand.
     */
    public CWAuctionCarsOfMainSubRequest(boolean init) {
       if(cityIDList == null)
            cityIDList = new ArrayList<Integer>();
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
       if(betweenKmList == null)
            betweenKmList = new ArrayList<CWBetweenFloatRequest>();
       if(emissionStdNameList == null)
            emissionStdNameList = new ArrayList<String>();
        if(fuelTypeList == null)
            fuelTypeList = new ArrayList<Integer>();
        if(otherStatus == null)
            otherStatus = new ArrayList<Integer>();
    }

    /**
     * otherStatus holds int codes whose meaning this class does not define. It can be empty or
     * null depending on which constructor ran.
     */
    public List<Integer> getOtherStatus() {
        return otherStatus;
    }

    public void setOtherStatus(List<Integer> otherStatus) {
        this.otherStatus = otherStatus;
    }

    /**
     * aiInfoID is a String, unlike the int ids elsewhere in the class, so besides holding a value
     * it can be null or empty.
     */
    public String getAiInfoID() {
        return aiInfoID;
    }

    public void setAiInfoID(String aiInfoID) {
        this.aiInfoID = aiInfoID;
    }

    /**
     * setCityIDList keeps the passed list by reference, so a caller that later changes its own
     * list also changes this request's filter.
     */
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

    public List<String> getCarTypeNameList() {
        return carTypeNameList;
    }

    public void setCarTypeNameList(List<String> carTypeNameList) {
        this.carTypeNameList = carTypeNameList;
    }

    /**
     * institutionID is a primitive int, so an unset value reads as 0.
     */
    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public List<String> getEmissionStdNameList() {
        return emissionStdNameList;
    }

    public void setEmissionStdNameList(List<String> emissionStdNameList) {
        this.emissionStdNameList = emissionStdNameList;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * carKeywordID and keyWord are stored independently, and setting one does not clear or update
     * the other.
     */
    public int getCarKeywordID() {
        return carKeywordID;
    }

    public void setCarKeywordID(int carKeywordID) {
        this.carKeywordID = carKeywordID;
    }


    public List<Integer> getFuelTypeList() {
        return fuelTypeList;
    }

    public void setFuelTypeList(List<Integer> fuelTypeList) {
        this.fuelTypeList = fuelTypeList;
    }

    /**
     * sourceType defaults to 0 when never set.
     */
    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
