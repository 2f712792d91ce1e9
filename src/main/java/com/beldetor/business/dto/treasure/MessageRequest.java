package com.beldetor.business.dto.treasure;

/**
 * Has no fields or state, so any instance conveys nothing but its type.
 */
public class MessageRequest {

    public MessageRequest() {
    }
}
