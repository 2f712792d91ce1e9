/*
 * Class with no fields, declaring only an empty public constructor.
 */
package com.beldetor.detection.data.request.detection;

public class PersonVehicleImgCheckRequest {

    public PersonVehicleImgCheckRequest() {
    }
}
