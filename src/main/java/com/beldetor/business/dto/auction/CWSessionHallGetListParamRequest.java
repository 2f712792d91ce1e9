/*
 * Filter bean with stype, lists of city IDs and institution IDs, a tag ID and one session date
 * string.
 */
package com.beldetor.business.dto.auction;

import java.util.ArrayList;

public class CWSessionHallGetListParamRequest {
    private int stype;
    private ArrayList<Integer> cityIDList;
    private ArrayList<Integer> institutionIDList;
    private int tagID;
    /**
     * A single String date, whereas CWAuctionSessionPageRequest takes a list of date strings; no
     * format is checked here.
     */
    private String sessionDate;

    public CWSessionHallGetListParamRequest() {
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public ArrayList<Integer> getCityIDList() {
        return cityIDList;
    }

    /**
     * Stores the given ArrayList reference, so later edits by the caller are visible through the
     * getter; the institution list setter works the same way.
     */
    public void setCityIDList(ArrayList<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public ArrayList<Integer> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(ArrayList<Integer> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getTagID() {
        return tagID;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }
}
