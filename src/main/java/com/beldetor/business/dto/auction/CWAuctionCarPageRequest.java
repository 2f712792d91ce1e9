/*
 * Carries the query for one page of cars in an auction session: the session id, a session filter
 * id, an area-session int flag, a dealer id and a localSource string. It also holds list-valued
 * filters and a keyword with an optional keyword id. It has the same list filters as
 * CWAuctionCarFilterPageRequest plus emissionStdNameList, eleven lists in all. As there, the
 * boolean constructor fills every list with an empty ArrayList and the no-argument constructor
 * leaves them null, and setters keep the caller's list reference rather than a copy.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionCarPageRequest {
    private int auctionSessionID;
    private int auctionSessionFilterID; // 专场筛选条件ID
    private int isShowAreaSession;
    private int dealerID;

    private String localSource;

    private List<Integer> cityIDList;

    private List<String> brandNameList;
    private List<String> seriesNameList;
    private List<String> plateList;
    private List<CWBetweenFloatRequest> betweenPriceList;
    private List<CWBetweenFloatRequest> betweenCarYearList;
    private List<String> carTypeNameList;
    private List<String> reviewGradeList;
    private List<CWBetweenFloatRequest> betweenKmList;
    private List<String> emissionStdNameList;
    private String keyWord;
    // 找车搜索关键词 ID
    private int  carKeywordID;
    private List<Integer> fuelTypeList; // 燃油类型

    /**
     * After this constructor every list getter returns null until its setter is called, so a
     * consumer that loops over the lists needs the boolean constructor or a null check.
     */
    public CWAuctionCarPageRequest(){}
    /**
     * The flag is ignored. The fields are all null on entry, so whatever init is, each of the
     * eleven lists ends up as a fresh empty ArrayList.
     */
    public CWAuctionCarPageRequest(boolean init){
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
        if(emissionStdNameList == null)
            emissionStdNameList = new ArrayList<String>();
        if(fuelTypeList == null)
            fuelTypeList = new ArrayList<Integer>();
    }

    /**
     * localSource is a free String with no default and stays null unless set.
     */
    public String getLocalSource() {
        return localSource;
    }

    public void setLocalSource(String localSource) {
        this.localSource = localSource;
    }

    /**
     * auctionSessionID, auctionSessionFilterID, dealerID and isShowAreaSession are primitive ints.
     * An unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getAuctionSessionFilterID() {
        return auctionSessionFilterID;
    }

    public void setAuctionSessionFilterID(int auctionSessionFilterID) {
        this.auctionSessionFilterID = auctionSessionFilterID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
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

    /**
     * Every list setter can also store null, which undoes the empty list the boolean constructor
     * gave.
     */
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

    /**
     * isShowAreaSession is an int, not a boolean, and this class defines no allowed values for it.
     */
    public int getIsShowAreaSession() {
        return isShowAreaSession;
    }

    public void setIsShowAreaSession(int isShowAreaSession) {
        this.isShowAreaSession = isShowAreaSession;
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
     * carKeywordID is kept apart from the keyWord text, and the class does not tie the two
     * together, so setting one leaves the other unchanged.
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
}
