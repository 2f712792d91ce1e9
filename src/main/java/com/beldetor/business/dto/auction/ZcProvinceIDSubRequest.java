/*
 * Wraps a single zcProvinceID int, which reads 0 until set and is not checked.
 */
package com.beldetor.business.dto.auction;

public class ZcProvinceIDSubRequest {
    private int zcProvinceID;

    public ZcProvinceIDSubRequest() {
    }

    public int getZcProvinceID() {
        return zcProvinceID;
    }

    public void setZcProvinceID(int zcProvinceID) {
        this.zcProvinceID = zcProvinceID;
    }
}
