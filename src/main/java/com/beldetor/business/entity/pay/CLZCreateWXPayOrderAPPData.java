package com.beldetor.business.entity.pay;

public class CLZCreateWXPayOrderAPPData {
    private String result;

    public CLZCreateWXPayOrderAPPData() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
