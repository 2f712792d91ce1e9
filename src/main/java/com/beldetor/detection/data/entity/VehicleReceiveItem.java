/*
 * Declares no state, only a public constructor with no parameters.
 */
package com.beldetor.detection.data.entity;

public class VehicleReceiveItem {

    public VehicleReceiveItem() {
    }
}
