/*
 * Carries an institution ID and a source type, both ints that read 0 until set.
 */
package com.beldetor.business.dto.auction;

public class CWInstitutionOutstandingDetailRequest {
    private int institutionID;
    /**
     * Any int value is stored; nothing here limits it.
     */
    private int sourceType;

    public CWInstitutionOutstandingDetailRequest() {
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
