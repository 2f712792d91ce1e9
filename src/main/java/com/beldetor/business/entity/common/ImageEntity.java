package com.beldetor.business.entity.common;

public class ImageEntity {
    private String data;

    public ImageEntity() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
