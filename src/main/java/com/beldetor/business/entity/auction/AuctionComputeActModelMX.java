/*
 * Serializable key/value pair of two strings with no conversion or validation, so either side may
 * be null or empty exactly as received.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class AuctionComputeActModelMX implements Serializable {
    private String key;
    private String value;

    public AuctionComputeActModelMX() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
