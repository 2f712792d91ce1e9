/*
 * Holds a single int itemType, which reads 0 until set and has no fixed set of allowed values
 * here.
 */
package com.beldetor.business.entity.common;

public class BaseCommonMultipleView {
    private int itemType;

    public BaseCommonMultipleView() {
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
