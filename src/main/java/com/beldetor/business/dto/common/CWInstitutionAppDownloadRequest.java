/*
 * Carries one institution ID for an app download request; if never set it reads as 0.
 */
package com.beldetor.business.dto.common;

public class CWInstitutionAppDownloadRequest {
    private int institutionID;

    public CWInstitutionAppDownloadRequest() {
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
