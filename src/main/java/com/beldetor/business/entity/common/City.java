package com.beldetor.business.entity.common;

public class City {

    public City() {
    }
}
