/*
 * Pairs an int institution ID with its name; the ID defaults to 0 when never set, so a 0 cannot be
 * told apart from an unset entry.
 */
package com.beldetor.business.entity.auction;

public class CWASGhInstitution {
    private int institutionID;
    private String institutionName;

    public CWASGhInstitution() {
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }
}
