package com.beldetor.business.entity.auction;

public class CWDriverServiceGetCarDetail {
    private String result;

    public CWDriverServiceGetCarDetail() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
