/*
 * A class with no fields whose sole member is its empty constructor.
 */
package com.beldetor.detection.data.entity;

public class VideoPlayInfo {

    public VideoPlayInfo() {
    }
}
