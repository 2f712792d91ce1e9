/*
 * Holds a brand id as a string for a request; the no-argument constructor leaves it null.
 */
package com.beldetor.business.dto;

public class BrandRequest {
    private String brandId;

    public BrandRequest() {
    }

    public BrandRequest(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
