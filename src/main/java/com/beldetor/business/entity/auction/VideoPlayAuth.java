package com.beldetor.business.entity.auction;

public class VideoPlayAuth {
    private String result;

    public VideoPlayAuth() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
