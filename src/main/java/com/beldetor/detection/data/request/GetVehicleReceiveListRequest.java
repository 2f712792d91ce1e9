/*
 * A class without fields, offering only the public default constructor.
 */
package com.beldetor.detection.data.request;

public class GetVehicleReceiveListRequest {

    public GetVehicleReceiveListRequest() {
    }
}
