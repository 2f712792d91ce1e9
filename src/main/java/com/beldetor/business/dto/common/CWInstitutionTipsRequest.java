/*
 * Carries an institution ID and a pushAuthority int for a tips request; both are primitives, so
 * fields never set read as 0.
 */
package com.beldetor.business.dto.common;

public class CWInstitutionTipsRequest {
    private int institutionID;
    private int pushAuthority;

    public CWInstitutionTipsRequest() {
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getPushAuthority() {
        return pushAuthority;
    }

    public void setPushAuthority(int pushAuthority) {
        this.pushAuthority = pushAuthority;
    }
}
