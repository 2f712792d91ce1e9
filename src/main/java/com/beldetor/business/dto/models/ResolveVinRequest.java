package com.beldetor.business.dto.models;

public class ResolveVinRequest {
    private String userType;
    private String vin;

    public ResolveVinRequest() {
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
