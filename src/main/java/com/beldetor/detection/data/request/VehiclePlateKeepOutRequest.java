/*
 * Class with no state whose only member is its empty constructor.
 */
package com.beldetor.detection.data.request;

public class VehiclePlateKeepOutRequest {

    public VehiclePlateKeepOutRequest() {
    }
}
