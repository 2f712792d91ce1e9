/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.beldetor.business.dto.user;

public class StoreDetailRequest {

    public StoreDetailRequest() {
    }
}
