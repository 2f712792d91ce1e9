package com.beldetor.business.entity.auction;

public class CWDriverServiceGetCarDetail {
    private String url;

    public CWDriverServiceGetCarDetail() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
