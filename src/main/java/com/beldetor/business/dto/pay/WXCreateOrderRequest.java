/*
 * Declares no state, so any instance conveys nothing but its type.
 */
package com.beldetor.business.dto.pay;

public class WXCreateOrderRequest {

    public WXCreateOrderRequest() {
    }
}
