/*
 * Holds no state; only an explicit public no-argument constructor is declared.
 */
package com.beldetor.detection.data.entity;

public class NotReceiveOrdersResult {

    public NotReceiveOrdersResult() {
    }
}
