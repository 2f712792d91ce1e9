/*
 * Holds no data; its sole declared member is the empty constructor.
 */
package com.beldetor.detection.data.request;

public class LoginRequest {

    public LoginRequest() {
    }
}
