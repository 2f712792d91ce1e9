/*
 * Holds a car series id as a string for a request; the no-argument constructor leaves it null.
 */
package com.beldetor.business.dto;

public class CarSeriesRequest {
    private String carSeriesId;

    public CarSeriesRequest() {
    }

    public CarSeriesRequest(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }
}
