/*
 * Declares a class with no fields and only a public no-argument constructor.
 */
package com.beldetor.detection.data.entity;

public class AccurateToImage {

    public AccurateToImage() {
    }
}
