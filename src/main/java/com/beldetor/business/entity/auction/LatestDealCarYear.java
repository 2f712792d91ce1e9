/*
 * Groups recent deals under one car keyword. It holds the keyword ID and name, a same-car count, a
 * flag for whether model details can be viewed, a price type, the matching cars, and a list of
 * LatestDealCarYearList entries. The lists and the count are set independently, with no derived
 * values.
 */
package com.beldetor.business.entity.auction;

import java.util.List;

public class LatestDealCarYear {
    private int carKeywordID;
    /**
     * A stored count that is not computed from sameCarList. It may differ from sameCarList.size(),
     * or be non-zero while the list is null.
     */
    private int sameCarNum;
    private int isViewCar;   //是否可以查看车型详情 1是0否
    private String keywordName; // 关键字名称
    /**
     * Both lists are null until set. Their getters return the stored instances, so changes made
     * through them alter this object.
     */
    private List<LatestDealCarSameCar> sameCarList;
    private List<LatestDealCarYearList> yearList;
    /**
     * Held at group level, apart from each car's own showPriceType, and not synchronised with
     * them.
     */
    private int showPriceType;

    public int getIsViewCar() {
        return isViewCar;
    }

    public void setIsViewCar(int isViewCar) {
        this.isViewCar = isViewCar;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public List<LatestDealCarYearList> getYearList() {
        return yearList;
    }

    public void setYearList(List<LatestDealCarYearList> yearList) {
        this.yearList = yearList;
    }

    public int getCarKeywordID() {
        return carKeywordID;
    }

    public void setCarKeywordID(int carKeywordID) {
        this.carKeywordID = carKeywordID;
    }

    public int getSameCarNum() {
        return sameCarNum;
    }

    public void setSameCarNum(int sameCarNum) {
        this.sameCarNum = sameCarNum;
    }

    public List<LatestDealCarSameCar> getSameCarList() {
        return sameCarList;
    }

    public void setSameCarList(List<LatestDealCarSameCar> sameCarList) {
        this.sameCarList = sameCarList;
    }
}
