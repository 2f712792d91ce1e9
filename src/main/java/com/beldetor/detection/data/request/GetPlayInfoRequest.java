/*
 * Fieldless class that declares nothing but an empty public constructor.
 */
package com.beldetor.detection.data.request;

public class GetPlayInfoRequest {

    public GetPlayInfoRequest() {
    }
}
