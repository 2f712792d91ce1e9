/*
 * Pairs an institution's integer id with its display name. JudgeUserAccountWhetherRepeat carries a
 * list of these.
 */
package com.beldetor.business.entity.user;

public class Institution {
    private String institutionName;
    /**
     * Defaults to 0 when never set.
     */
    private int institutionID;

    public Institution() {
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
