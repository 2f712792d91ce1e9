package com.beldetor.business.entity.auction;

public class GhBankInfoModel {
    private String result;

    public GhBankInfoModel() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
