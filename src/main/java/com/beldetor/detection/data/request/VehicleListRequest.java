/*
 * Holds no fields; a public constructor with no arguments is all.
 */
package com.beldetor.detection.data.request;

public class VehicleListRequest {

    public VehicleListRequest() {
    }
}
