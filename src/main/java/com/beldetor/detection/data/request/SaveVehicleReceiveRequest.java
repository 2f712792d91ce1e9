/*
 * Declares no fields, just a public constructor taking no arguments.
 */
package com.beldetor.detection.data.request;

public class SaveVehicleReceiveRequest {

    public SaveVehicleReceiveRequest() {
    }
}
