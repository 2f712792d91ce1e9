package com.beldetor.business.entity.user;

public class CWAddress {
    private int code;
    private String name;

    public CWAddress() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
