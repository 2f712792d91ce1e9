/*
 * A fieldless class; its one member is the public default constructor.
 */
package com.beldetor.detection.data.entity;

public class Authorization {

    public Authorization() {
    }
}
