/*
 * Plain in-memory bean describing one city by code, full name and short name, with a count and a
 * selection flag; ProvinceCity holds lists of these. It has no table mapping and no logic.
 */
package com.beldetor.business.entity.common;

public class City {
    private int cityCode;
    private String cityName;
    private String cityReferred;
    /**
     * Count as given to the setter; nothing here keeps it in step with any other count.
     */
    private int auctionCarCount;
    /**
     * Selection flag starting false and changed only by setCheck; ProvinceCity carries its own
     * separate flag that is not updated from these.
     */
    private boolean check;

    public City() {
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityReferred() {
        return cityReferred;
    }

    public void setCityReferred(String cityReferred) {
        this.cityReferred = cityReferred;
    }

    public int getAuctionCarCount() {
        return auctionCarCount;
    }

    public void setAuctionCarCount(int auctionCarCount) {
        this.auctionCarCount = auctionCarCount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
