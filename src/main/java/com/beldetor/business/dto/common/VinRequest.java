/*
 * Declares no fields, so every instance carries no data beyond its type.
 */
package com.beldetor.business.dto.common;

public class VinRequest {

    public VinRequest() {
    }
}
