/*
 * Wraps a single CWImageEntity under a data field, with no other fields or logic.
 */
package com.beldetor.business.entity.common;

public class ImageEntity {
    private CWImageEntity data;

    public ImageEntity() {
    }

    public CWImageEntity getData() {
        return data;
    }

    public void setData(CWImageEntity data) {
        this.data = data;
    }
}
