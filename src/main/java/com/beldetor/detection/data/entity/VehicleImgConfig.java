/*
 * Declares a class that has no state and an empty public constructor.
 */
package com.beldetor.detection.data.entity;

public class VehicleImgConfig {

    public VehicleImgConfig() {
    }
}
