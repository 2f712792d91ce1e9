/*
 * Collects filters for a page of auction history cars: ten lists for brand, series, plate, price
 * range, car year range, km range, car type, review grade, city and emission standard, plus an
 * end-car flag, the dealer and the auction session. The lists are typed ArrayList<Object>, so
 * their elements are unchecked at compile time and callers must know what each one holds.
 */
package com.beldetor.business.dto.user;

import java.util.ArrayList;

public class CWAuctionHistoryCarPageRequest {
    /**
     * Each setter stores the caller's list reference and each getter returns it, with no copy, so
     * adding to a list after setting it changes this request too.
     */
    private ArrayList<Object> brandNameList;
    private ArrayList<Object> seriesNameList;
    private ArrayList<Object> plateList;
    /**
     * A list left unset is null rather than empty, so code reading any of the ten lists must tell
     * null apart from an empty list.
     */
    private ArrayList<Object> betweenPriceList;
    private ArrayList<Object> betweenCarYearList;
    private ArrayList<Object> betweenKmList;
    private ArrayList<Object> carTypeNameList;
    private ArrayList<Object> reviewGradeList;
    /**
     * Typed ArrayList<Object> here, while CWAuctionHistorySessionPageRequest types its cityIDList
     * as ArrayList<Integer>.
     */
    private ArrayList<Object> cityIDList;
    private ArrayList<Object> emissionStdNameList;
    /**
     * An int flag, not a boolean, so any int can be stored; if never set it reads 0.
     */
    private int isShowEndCar;
    private int dealerID;
    /**
     * Defaults to 0 when unset, like dealerID.
     */
    private int auctionSessionID;

    public CWAuctionHistoryCarPageRequest() {
    }

    public ArrayList<Object> getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(ArrayList<Object> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public ArrayList<Object> getSeriesNameList() {
        return seriesNameList;
    }

    public void setSeriesNameList(ArrayList<Object> seriesNameList) {
        this.seriesNameList = seriesNameList;
    }

    public ArrayList<Object> getPlateList() {
        return plateList;
    }

    public void setPlateList(ArrayList<Object> plateList) {
        this.plateList = plateList;
    }

    public ArrayList<Object> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(ArrayList<Object> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public ArrayList<Object> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(ArrayList<Object> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public ArrayList<Object> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(ArrayList<Object> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    public ArrayList<Object> getCarTypeNameList() {
        return carTypeNameList;
    }

    public void setCarTypeNameList(ArrayList<Object> carTypeNameList) {
        this.carTypeNameList = carTypeNameList;
    }

    public ArrayList<Object> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(ArrayList<Object> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }

    public ArrayList<Object> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(ArrayList<Object> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public ArrayList<Object> getEmissionStdNameList() {
        return emissionStdNameList;
    }

    public void setEmissionStdNameList(ArrayList<Object> emissionStdNameList) {
        this.emissionStdNameList = emissionStdNameList;
    }

    public int getIsShowEndCar() {
        return isShowEndCar;
    }

    public void setIsShowEndCar(int isShowEndCar) {
        this.isShowEndCar = isShowEndCar;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
