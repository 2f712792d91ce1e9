/*
 * No members besides the public constructor, which takes no parameters.
 */
package com.beldetor.detection.data.request;

public class UpdateVehicleDetStateRequest {

    public UpdateVehicleDetStateRequest() {
    }
}
