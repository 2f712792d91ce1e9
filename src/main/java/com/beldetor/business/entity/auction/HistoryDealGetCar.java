/*
 * Summarises one completed car deal: item ID, a price with a code for its kind, car name and
 * level, plate first date, mileage, plate, city, emission standard name and deal time. Dates and
 * the deal time are plain strings, and nothing here parses or checks them.
 */
package com.beldetor.business.entity.auction;

public class HistoryDealGetCar {
    private int auctionItemID;
    /**
     * An unvalidated int that defaults to 0. A field of the same name in LatestDealCarSameCar is
     * documented with codes 1 and 2.
     */
    private int showPriceType;
    /**
     * Boxed, so a deal without a price stays null. Unboxing it into a double throws
     * NullPointerException.
     */
    private Double curPrice;
    private String carName;
    private String carLevel;
    private String plateFirstDate;
    /**
     * A primitive int that defaults to 0, so an unknown mileage reads the same as zero kilometres.
     */
    private int km;
    private String plate;
    private String cfdCityName;
    private String emissionStdName;
    private String dealTime;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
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

    public String getCfdCityName() {
        return cfdCityName;
    }

    public void setCfdCityName(String cfdCityName) {
        this.cfdCityName = cfdCityName;
    }

    public String getEmissionStdName() {
        return emissionStdName;
    }

    public void setEmissionStdName(String emissionStdName) {
        this.emissionStdName = emissionStdName;
    }

    public Double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(Double curPrice) {
        this.curPrice = curPrice;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }
}
