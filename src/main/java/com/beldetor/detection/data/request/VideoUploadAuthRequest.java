/*
 * Declares nothing except a public constructor that takes no arguments.
 */
package com.beldetor.detection.data.request;

public class VideoUploadAuthRequest {

    public VideoUploadAuthRequest() {
    }
}
