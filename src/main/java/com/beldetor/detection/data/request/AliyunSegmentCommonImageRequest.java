/*
 * Declares a class with no fields beyond its public empty constructor.
 */
package com.beldetor.detection.data.request;

public class AliyunSegmentCommonImageRequest {

    public AliyunSegmentCommonImageRequest() {
    }
}
