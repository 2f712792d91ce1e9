/*
 * Pairs a category string with an institutionID string, both null until set.
 */
package com.beldetor.business.dto.common;

public class CWDataDicGroupRequest {
    private String category;
    /**
     * Held as a String, while other request types use an int institution ID.
     */
    private String institutionID;

    public CWDataDicGroupRequest() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(String institutionID) {
        this.institutionID = institutionID;
    }
}
