/*
 * Class with no state and only an explicit public no-argument constructor.
 */
package com.beldetor.detection.data.request;

public class UpdateAppraiserHeadRequest {

    public UpdateAppraiserHeadRequest() {
    }
}
