package com.beldetor.business.entity.auction;

public class CWAVDetailKeyValue {
    private String value;
    private String key;

    public CWAVDetailKeyValue() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
