/*
 * Pairs a type string with a data string; both are held as given, so any encoding inside data is
 * left to callers.
 */
package com.beldetor.business.entity.auction;

public class WXParamsOfBack {
    private String type;
    private String data;

    public WXParamsOfBack() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
