/*
 * Carries one series ID for a year-model list lookup; 0 when unset.
 */
package com.beldetor.business.dto.models;

public class YearModelListRequest {
    private int seriesID;

    public YearModelListRequest() {
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }
}
