/*
 * Empty holder with no fields; only a no-argument constructor exists.
 */
package com.beldetor.business.entity.pay;

public class WXCreatePayOrderAPPData {

    public WXCreatePayOrderAPPData() {
    }
}
