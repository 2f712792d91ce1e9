/*
 * A class with no members apart from its public no-argument constructor.
 */
package com.beldetor.detection.data.entity;

public class VehicleList {

    public VehicleList() {
    }
}
