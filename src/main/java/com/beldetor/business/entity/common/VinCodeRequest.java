package com.beldetor.business.entity.common;

public class VinCodeRequest {
    private String vin;

    public VinCodeRequest() {
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
