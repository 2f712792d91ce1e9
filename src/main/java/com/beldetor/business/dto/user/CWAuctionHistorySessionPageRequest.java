/*
 * Filters history auction sessions by city IDs, a session date string and institutions, given
 * either as a list or as one institutionID.
 */
package com.beldetor.business.dto.user;

import java.util.ArrayList;

public class CWAuctionHistorySessionPageRequest {
    private ArrayList<Integer> cityIDList;
    /**
     * A plain String; no date format is parsed or enforced in this class.
     */
    private String sessionDate;
    private ArrayList<Integer> institutionIDList;
    /**
     * Both institutionIDList and institutionID can be set at once; this class keeps them
     * independent and does not merge them.
     */
    private int institutionID;

    public CWAuctionHistorySessionPageRequest() {
    }

    public ArrayList<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(ArrayList<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public ArrayList<Integer> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(ArrayList<Integer> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
