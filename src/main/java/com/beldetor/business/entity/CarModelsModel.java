package com.beldetor.business.entity;

public class CarModelsModel {

    public CarModelsModel() {
    }
}
