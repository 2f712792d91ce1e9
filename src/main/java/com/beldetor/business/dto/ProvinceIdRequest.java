/*
 * Holds one int province id for a request; the no-argument constructor leaves it at 0.
 */
package com.beldetor.business.dto;

public class ProvinceIdRequest {
    private int provinceId;

    public ProvinceIdRequest() {
    }

    public ProvinceIdRequest(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
