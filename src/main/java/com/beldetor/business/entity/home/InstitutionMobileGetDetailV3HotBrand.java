/*
 * Serializable pair of a numeric brand ID and a brand name; a freshly constructed instance has ID
 * 0 and a null name until the setters run.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

public class InstitutionMobileGetDetailV3HotBrand implements Serializable {
    private int brandID;
    private String brandName;

    public InstitutionMobileGetDetailV3HotBrand() {
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
