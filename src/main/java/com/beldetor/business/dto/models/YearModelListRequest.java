package com.beldetor.business.dto.models;

public class YearModelListRequest {
    private String seriesID;

    public YearModelListRequest() {
    }

    public String getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }
}
