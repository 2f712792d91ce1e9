/*
 * Holds one int area id for a request; the no-argument constructor leaves it at 0.
 */
package com.beldetor.business.dto;

public class AreaIdRequest {
    private int areaId;

    public AreaIdRequest() {
    }

    public AreaIdRequest(int areaId) {
        this.areaId = areaId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
