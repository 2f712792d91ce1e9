/*
 * Serializable bundle of one CWCarBrand, one CarSeries, one CarModel and an int otherType, each
 * settable on its own.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;


public class CWCarBrandSeriesModel implements Serializable {
    /**
     * The three references are independent and each may be null; nothing checks that the series
     * belongs to the brand or the model to the series. Serializing a non-null CarSeries or
     * CarModel requires that type to be serializable too.
     */
    private CWCarBrand carBrand;
    private CarSeries carSeries;
    private CarModel carModel;
    private int otherType;

    public CWCarBrandSeriesModel() {
    }

    public CWCarBrand getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(CWCarBrand carBrand) {
        this.carBrand = carBrand;
    }

    public CarSeries getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(CarSeries carSeries) {
        this.carSeries = carSeries;
    }

    public CarModel getCarModel() {
        return carModel;
    }

    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
    }

    public int getOtherType() {
        return otherType;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }
}
