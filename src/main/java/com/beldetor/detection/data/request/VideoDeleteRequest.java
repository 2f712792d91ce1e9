/*
 * A fieldless class exposing just its public empty constructor.
 */
package com.beldetor.detection.data.request;

public class VideoDeleteRequest {

    public VideoDeleteRequest() {
    }
}
