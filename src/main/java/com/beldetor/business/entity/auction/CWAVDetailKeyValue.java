/*
 * Serializable key and value strings, declared value first; field order does not affect the
 * accessors, which read and write each field directly.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWAVDetailKeyValue implements Serializable {
    private String value;
    private String key;

    public CWAVDetailKeyValue() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
