package com.beldetor.business.dto;

public class RegionSubRequest {

    public RegionSubRequest() {
    }
}
