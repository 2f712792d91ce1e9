/*
 * A class holding nothing, with only a public no-argument constructor.
 */
package com.beldetor.detection.data.request;

public class VehicleGetRequest {

    public VehicleGetRequest() {
    }
}
