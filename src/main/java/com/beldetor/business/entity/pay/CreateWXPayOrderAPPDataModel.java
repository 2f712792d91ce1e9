package com.beldetor.business.entity.pay;

public class CreateWXPayOrderAPPDataModel {
    private String result;

    public CreateWXPayOrderAPPDataModel() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
