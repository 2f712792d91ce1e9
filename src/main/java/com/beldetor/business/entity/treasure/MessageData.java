/*
 * Has no fields or logic; the constructor does nothing.
 */
package com.beldetor.business.entity.treasure;

public class MessageData {

    public MessageData() {
    }
}
