/*
 * A new footer reports zero until setCarCount is called, since the int field has no other
 * initializer.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 私人定制列表的底部(列表行 CWASCarGetPageListComplete.privateFooter)
 */
public class CWASCarFooter implements Serializable {

    private int carCount;//符合定制条件的车辆数

    public CWASCarFooter() {
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
