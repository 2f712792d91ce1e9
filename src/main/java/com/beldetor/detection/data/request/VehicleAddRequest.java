/*
 * Fieldless; the single declared member is the empty public constructor.
 */
package com.beldetor.detection.data.request;

public class VehicleAddRequest {

    public VehicleAddRequest() {
    }
}
