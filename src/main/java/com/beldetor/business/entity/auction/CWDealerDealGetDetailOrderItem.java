/*
 * Serializable key/value row with an extra int flag, isOneLineApart, that defaults to 0 when never
 * set.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWDealerDealGetDetailOrderItem implements Serializable {
    /**
     * An int rather than a boolean, so callers compare it to a number, and no conversion is done
     * here.
     */
    private int isOneLineApart;
    private String key;
    private String value;

    public CWDealerDealGetDetailOrderItem() {
    }

    public int getIsOneLineApart() {
        return isOneLineApart;
    }

    public void setIsOneLineApart(int isOneLineApart) {
        this.isOneLineApart = isOneLineApart;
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
