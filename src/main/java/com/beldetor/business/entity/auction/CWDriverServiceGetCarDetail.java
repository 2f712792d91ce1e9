/*
 * Holds two strings, a result and a URL, which the plain accessors store and return with no
 * checks; both stay null until set.
 */
package com.beldetor.business.entity.auction;

public class CWDriverServiceGetCarDetail {
    private String result;
    private String url;

    public CWDriverServiceGetCarDetail() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
