/*
 * Plain bean carrying car identity fields as strings: brand id and name, series id, catalog id,
 * model id and name, year and a carSession value. Every field, ids and year included, is a String,
 * so numeric ids held elsewhere, such as CarSeries.id, must be converted before comparing.
 */
package com.beldetor.business.entity.common;

public class VinCodeInfo {
    private String brandID;
    private String brandName;
    private String seriesID;
    private String carSession;
    /**
     * Same type as CarSeries.catalogID, so the two can be compared without conversion.
     */
    private String catalogID;
    private String modelID;
    private String modelName;
    /**
     * Kept as text, unlike CarModel.year, which is an int; parsing is left to the caller and fails
     * on empty or non-numeric text.
     */
    private String year;

    public VinCodeInfo() {
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }

    public String getCarSession() {
        return carSession;
    }

    public void setCarSession(String carSession) {
        this.carSession = carSession;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
