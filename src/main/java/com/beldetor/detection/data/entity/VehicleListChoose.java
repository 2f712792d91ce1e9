/*
 * Fieldless class; the only declared member is an empty public constructor.
 */
package com.beldetor.detection.data.entity;

public class VehicleListChoose {

    public VehicleListChoose() {
    }
}
