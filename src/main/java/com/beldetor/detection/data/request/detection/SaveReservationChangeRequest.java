/*
 * Declares no fields; its sole member is a public no-argument constructor.
 */
package com.beldetor.detection.data.request.detection;

public class SaveReservationChangeRequest {

    public SaveReservationChangeRequest() {
    }
}
