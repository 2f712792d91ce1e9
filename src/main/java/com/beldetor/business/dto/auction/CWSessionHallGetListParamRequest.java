package com.beldetor.business.dto.auction;

import java.util.ArrayList;

public class CWSessionHallGetListParamRequest {
    private int stype;
    private ArrayList<Object> cityIDList;
    private ArrayList<Object> institutionIDList;
    private int tagID;

    public CWSessionHallGetListParamRequest() {
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public ArrayList<Object> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(ArrayList<Object> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public ArrayList<Object> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(ArrayList<Object> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getTagID() {
        return tagID;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }
}
