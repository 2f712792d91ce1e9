/*
 * Describes one car in a list of same-model recent deals: its image, name, plate, plate first
 * date, mileage, a price, city, level, and a code saying which kind of price that is.
 */
package com.beldetor.business.entity.auction;

public class LatestDealCarSameCar {
    private int auctionItemID;
    private String primaryImgPath;
    private String carName;
    private String plate;
    private String plateFirstDate;
    private int km;
    /**
     * A primitive double, unlike the boxed price in HistoryDealGetCar. It can never be null, so a
     * missing price reads as 0.0.
     */
    private double minPrice;
    private String cfdCityName;
    private String carLevel;
    /**
     * Values other than 1 or 2 are not rejected, including the default 0 that an unset object
     * carries.
     */
    private int showPriceType;   //成交价类型 1起拍价 2成交价

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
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

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getCfdCityName() {
        return cfdCityName;
    }

    public void setCfdCityName(String cfdCityName) {
        this.cfdCityName = cfdCityName;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }
}
