/*
 * Contains no fields; a public constructor taking no arguments is all.
 */
package com.beldetor.detection.data.entity;

public class VehiclePlateKeepOut {

    public VehiclePlateKeepOut() {
    }
}
