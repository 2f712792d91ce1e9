package com.beldetor.business.dto.models;

public class CarModelsGetModelsListRequest {
    private String year;
    private String carSeries;

    public CarModelsGetModelsListRequest() {
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }
}
