package com.beldetor.business.entity.models;

public class AssessDrivingLicense {
    private String data;

    public AssessDrivingLicense() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
