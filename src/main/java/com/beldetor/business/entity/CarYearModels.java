/*
 * Holds one year-model entry as a serializable bean with an int ID, an int year name, a remark, an
 * image array, a series ID and a display name. It is filled either all at once through the
 * six-argument constructor or field by field through the setters.
 */
package com.beldetor.business.entity;

import java.io.Serializable;

public class CarYearModels implements Serializable {
    private int yearCotyID;
    /**
     * Despite the Name suffix this field is an int, so any text form of it must be built by the
     * caller.
     */
    private int yearCotyName;
    private String remark;
    /**
     * The constructor, getter and setter all pass this array reference along without copying it,
     * so changes a caller makes to the array show through this object.
     */
    private String[] yearCotyImageList;
    private int seriesId;
    private String name;

    public CarYearModels() {
    }

    public CarYearModels(int yearCotyID, int yearCotyName, String remark, String[] yearCotyImageList, int seriesId, String name) {
        this.yearCotyID = yearCotyID;
        this.yearCotyName = yearCotyName;
        this.remark = remark;
        this.yearCotyImageList = yearCotyImageList;
        this.seriesId = seriesId;
        this.name = name;
    }

    public int getYearCotyID() {
        return yearCotyID;
    }

    public void setYearCotyID(int yearCotyID) {
        this.yearCotyID = yearCotyID;
    }

    public int getYearCotyName() {
        return yearCotyName;
    }

    public void setYearCotyName(int yearCotyName) {
        this.yearCotyName = yearCotyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String[] getYearCotyImageList() {
        return yearCotyImageList;
    }

    public void setYearCotyImageList(String[] yearCotyImageList) {
        this.yearCotyImageList = yearCotyImageList;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
