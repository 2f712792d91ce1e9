/*
 * Class without fields, exposing nothing but a public empty constructor.
 */
package com.beldetor.detection.data.entity;

public class UploadFormDataResult {

    public UploadFormDataResult() {
    }
}
