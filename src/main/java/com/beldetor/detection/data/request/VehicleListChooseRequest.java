/*
 * Declares only an empty public constructor and no fields at all.
 */
package com.beldetor.detection.data.request;

public class VehicleListChooseRequest {

    public VehicleListChooseRequest() {
    }
}
