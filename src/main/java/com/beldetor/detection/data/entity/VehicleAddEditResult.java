/*
 * No fields or methods here, just the public no-argument constructor.
 */
package com.beldetor.detection.data.entity;

public class VehicleAddEditResult {

    public VehicleAddEditResult() {
    }
}
