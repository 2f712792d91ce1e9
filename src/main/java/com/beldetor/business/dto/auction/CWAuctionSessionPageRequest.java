/*
 * Filter bean with three lists (city IDs, session date strings and institution IDs) plus an int
 * session type. The three-argument constructor fills the lists but not sessionType, which then
 * reads 0.
 */
package com.beldetor.business.dto.auction;

import java.util.ArrayList;

public class CWAuctionSessionPageRequest {
    private ArrayList<Integer> cityIDList;
    /**
     * Dates are kept as raw strings; no format is parsed or checked here.
     */
    private ArrayList<String> sessionDate;
    private ArrayList<Integer> institutionIDList;
    private int sessionType;

    public CWAuctionSessionPageRequest() {
    }

    /**
     * Each list is stored by reference, not copied, so the caller and this object share the same
     * ArrayList instances, and any of them may be null.
     */
    public CWAuctionSessionPageRequest(ArrayList<Integer> cityIDList, ArrayList<String> sessionDate, ArrayList<Integer> institutionIDList) {
        this.cityIDList = cityIDList;
        this.sessionDate = sessionDate;
        this.institutionIDList = institutionIDList;
    }

    public ArrayList<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(ArrayList<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public ArrayList<String> getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(ArrayList<String> sessionDate) {
        this.sessionDate = sessionDate;
    }

    public ArrayList<Integer> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(ArrayList<Integer> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
