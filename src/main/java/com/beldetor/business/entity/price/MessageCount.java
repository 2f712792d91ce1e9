/*
 * Contains no fields or methods beyond its empty constructor.
 */
package com.beldetor.business.entity.price;

public class MessageCount {

    public MessageCount() {
    }
}
