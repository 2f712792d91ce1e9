/*
 * Holds a set of filter criteria along with a title and an ID. Brand, series and city are
 * key-value lists; plates, car types, grades and emission standards are string lists; price, km
 * and car year are int range lists. Each getter returns the stored list itself, and each setter
 * keeps the caller's list, so changes either side makes to that list are seen by the other. Unlike
 * its sibling entities, it does not implement Serializable.
 */
package com.beldetor.business.entity.home;

import com.beldetor.business.dto.common.CWBetweenIntRequest;
import com.beldetor.business.entity.auction.CWKeyValue;

import java.util.List;

public class DealerPersonalTailor {
    /**
     * Int flag with no range check; it defaults to 0 until set.
     */
    private int isBen;

    public int getIsBen() {
        return isBen;
    }

    public void setIsBen(int isBen) {
        this.isBen = isBen;
    }

    /**
     * Returns null until setCountrySortList is called, so callers that iterate it must check for
     * null.
     */
    public List<String> getCountrySortList() {
        return countrySortList;
    }

    public void setCountrySortList(List<String> countrySortList) {
        this.countrySortList = countrySortList;
    }

    private List<String> countrySortList;
    private int dealerPersonalTailorID;

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }

    /**
     * Brand, series and city use CWKeyValue entries while the other text criteria use plain
     * strings, so the two groups must be read differently.
     */
    private List<CWKeyValue> brandNameList;

    public List<CWKeyValue> getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(List<CWKeyValue> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public List<CWKeyValue> getSeriesNameList() {
        return seriesNameList;
    }

    public void setSeriesNameList(List<CWKeyValue> seriesNameList) {
        this.seriesNameList = seriesNameList;
    }

    public List<CWKeyValue> getCityNameList() {
        return cityNameList;
    }

    public void setCityNameList(List<CWKeyValue> cityNameList) {
        this.cityNameList = cityNameList;
    }

    public List<String> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<String> plateList) {
        this.plateList = plateList;
    }

    /**
     * Price, km and car-year ranges share the CWBetweenIntRequest type. A list may hold several
     * ranges, and none is checked here for order or overlap.
     */
    public List<CWBetweenIntRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenIntRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public List<CWBetweenIntRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenIntRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    public List<CWBetweenIntRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(List<CWBetweenIntRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public List<String> getCarTypeNameList() {
        return carTypeNameList;
    }

    public void setCarTypeNameList(List<String> carTypeNameList) {
        this.carTypeNameList = carTypeNameList;
    }

    /**
     * Fuel types are boxed Integers, so the list may contain null elements that throw
     * NullPointerException when unboxed.
     */
    public List<Integer> getFuelTypeList() {
        return fuelTypeList;
    }

    public void setFuelTypeList(List<Integer> fuelTypeList) {
        this.fuelTypeList = fuelTypeList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }

    public List<String> getEmissionStdList() {
        return emissionStdList;
    }

    public void setEmissionStdList(List<String> emissionStdList) {
        this.emissionStdList = emissionStdList;
    }

    private List<CWKeyValue> seriesNameList;
    private List<CWKeyValue> cityNameList;
    private List<String> plateList;
    private List<CWBetweenIntRequest> betweenPriceList;
    private List<CWBetweenIntRequest> betweenKmList;
    private List<CWBetweenIntRequest> betweenCarYearList;
    private List<String> carTypeNameList;
    private List<Integer> fuelTypeList;
    private List<String> reviewGradeList;
    private List<String> emissionStdList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Plain string, null until setTitle is called.
     */
    private String title;
}
