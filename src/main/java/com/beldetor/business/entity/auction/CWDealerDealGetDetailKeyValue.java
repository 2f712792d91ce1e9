/*
 * Serializable key/value pair of strings with the same shape as the other key/value holders here,
 * but as a separate type its instances cannot be used in their place.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWDealerDealGetDetailKeyValue implements Serializable {
    private String key;
    private String value;

    public CWDealerDealGetDetailKeyValue() {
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
