/*
 * Wraps a single order name string, which is null until setOrderName is called.
 */
package com.beldetor.business.entity.auction;

public class Filter {
    private String orderName;

    public Filter() {
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
