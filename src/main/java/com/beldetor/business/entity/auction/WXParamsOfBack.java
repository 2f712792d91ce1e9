package com.beldetor.business.entity.auction;

public class WXParamsOfBack {
    private int type;
    private String data;

    public WXParamsOfBack() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
