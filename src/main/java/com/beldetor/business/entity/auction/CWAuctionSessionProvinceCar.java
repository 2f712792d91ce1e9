/*
 * Groups one province's cars for a session on top of BaseCommonMultipleView, with a list of city
 * IDs, a list of city names, a session date, the province name and a car count.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.BaseCommonMultipleView;
import java.util.ArrayList;
import java.util.List;

public class CWAuctionSessionProvinceCar extends BaseCommonMultipleView {
    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList, and nothing
     * here keeps its length equal to that of cityNameList.
     */
    private ArrayList<Integer> cityIDList;
    private List<String> cityNameList;
    private String sessionDate;
    private String provinceName;
    /**
     * The car count is a String, so any arithmetic on it needs parsing first.
     */
    private String carCount;

    public CWAuctionSessionProvinceCar() {
    }

    public ArrayList<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(ArrayList<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<String> getCityNameList() {
        return cityNameList;
    }

    public void setCityNameList(List<String> cityNameList) {
        this.cityNameList = cityNameList;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }
}
