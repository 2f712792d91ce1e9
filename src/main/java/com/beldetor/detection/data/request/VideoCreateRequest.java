/*
 * No fields are declared, only the public no-argument constructor.
 */
package com.beldetor.detection.data.request;

public class VideoCreateRequest {

    public VideoCreateRequest() {
    }
}
