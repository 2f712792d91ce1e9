package com.beldetor.business.entity.common;

public class ActionImage {

    public ActionImage() {
    }
}
