/*
 * Holds a dealer's custom filter: an ID plus eight lists, four of CWKeyValue entries, one of
 * strings and three of CWBetweenIntRequest ranges. The no-argument constructor leaves each list
 * null, while the boolean constructor creates all eight as empty ArrayLists, so the boolean form
 * suits code that adds to the lists straight away. The getters return the stored lists themselves,
 * so additions made through a getter change this object.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.dto.common.CWBetweenIntRequest;
import java.util.ArrayList;
import java.util.List;

public class CWDealerVIPCustom {
    /**
     * Stays 0 unless setDealerVIPCustomID is called, since neither constructor assigns it.
     */
    private int dealerVIPCustomID;
    private List<CWKeyValue> brandIDList;
    private List<CWKeyValue> seriesIDList;
    private List<CWKeyValue> cityIDList;
    private List<CWBetweenIntRequest> betweenPriceList;
    private List<CWBetweenIntRequest> betweenKmList;
    private List<CWBetweenIntRequest> betweenCarYearList;
    private List<String> emissionStdList;
    private List<CWKeyValue> institutionIDList;

    public CWDealerVIPCustom() {
    }

    /**
     * Creates each of the eight lists as an empty ArrayList, so the getters return empty lists
     * rather than null until a setter replaces them.
     */
    public CWDealerVIPCustom(boolean init) {
        brandIDList = new ArrayList<>();
        seriesIDList = new ArrayList<>();
        cityIDList = new ArrayList<>();
        betweenPriceList = new ArrayList<>();
        betweenKmList = new ArrayList<>();
        betweenCarYearList = new ArrayList<>();
        emissionStdList = new ArrayList<>();
        institutionIDList = new ArrayList<>();
    }

    public List<CWKeyValue> getBrandIDList() {
        return brandIDList;
    }

    /**
     * Replaces the list reference, so passing null here brings back the null the boolean
     * constructor had avoided, and the same holds for each list setter below.
     */
    public void setBrandIDList(List<CWKeyValue> brandIDList) {
        this.brandIDList = brandIDList;
    }

    public List<CWKeyValue> getSeriesIDList() {
        return seriesIDList;
    }

    public void setSeriesIDList(List<CWKeyValue> seriesIDList) {
        this.seriesIDList = seriesIDList;
    }

    public List<CWKeyValue> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<CWKeyValue> cityIDList) {
        this.cityIDList = cityIDList;
    }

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

    public List<String> getEmissionStdList() {
        return emissionStdList;
    }

    public void setEmissionStdList(List<String> emissionStdList) {
        this.emissionStdList = emissionStdList;
    }

    public List<CWKeyValue> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(List<CWKeyValue> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getDealerVIPCustomID() {
        return dealerVIPCustomID;
    }

    public void setDealerVIPCustomID(int dealerVIPCustomID) {
        this.dealerVIPCustomID = dealerVIPCustomID;
    }
}
