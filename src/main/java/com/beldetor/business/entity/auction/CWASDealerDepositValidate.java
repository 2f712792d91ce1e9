package com.beldetor.business.entity.auction;

public class CWASDealerDepositValidate {
    private String result;

    public CWASDealerDepositValidate() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
