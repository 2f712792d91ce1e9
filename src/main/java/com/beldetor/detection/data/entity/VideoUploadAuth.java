/*
 * Holds nothing; only the public no-argument constructor is declared here.
 */
package com.beldetor.detection.data.entity;

public class VideoUploadAuth {

    public VideoUploadAuth() {
    }
}
