package com.beldetor.business.entity.user;

public class CWCode {

    public CWCode() {
    }
}
