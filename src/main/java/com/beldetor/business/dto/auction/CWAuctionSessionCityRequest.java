/*
 * Holds a list of city IDs and an int session type.
 */
package com.beldetor.business.dto.auction;

import java.util.ArrayList;

public class CWAuctionSessionCityRequest {
    private ArrayList<Integer> cityIDList;
    private int sessionType;

    public CWAuctionSessionCityRequest() {
    }

    /**
     * Sets only the city list and keeps the caller's ArrayList reference; sessionType stays 0
     * until its setter runs.
     */
    public CWAuctionSessionCityRequest(ArrayList<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public ArrayList<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(ArrayList<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
