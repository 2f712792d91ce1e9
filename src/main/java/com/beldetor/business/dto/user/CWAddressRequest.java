/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.beldetor.business.dto.user;

public class CWAddressRequest {

    public CWAddressRequest() {
    }
}
