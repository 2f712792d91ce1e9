/*
 * Declares no fields, so every instance carries no data beyond its type.
 */
package com.beldetor.business.dto.price;

public class MessageCountRequest {

    public MessageCountRequest() {
    }
}
