/*
 * Holds one int city id for a request; the no-argument constructor leaves it at 0.
 */
package com.beldetor.business.dto;

public class CityIdRequest {
    private int cityId;

    public CityIdRequest() {
    }

    public CityIdRequest(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
