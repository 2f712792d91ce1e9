/*
 * Holds no state; the only member is the public default constructor.
 */
package com.beldetor.detection.data.request.detection;

public class CreateServiceOrderRequest {

    public CreateServiceOrderRequest() {
    }
}
