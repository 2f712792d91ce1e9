/*
 * Carries one category string for a data type lookup; null until set.
 */
package com.beldetor.business.dto.common;

public class DataTypeRequest {
    private String category;

    public DataTypeRequest() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
