/*
 * Serializable holder for one institution entry: an int ID, a logo string, a name and a car-count
 * title. Each accessor reads or writes only its own field, with no checks.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

public class OutstandingInstitution implements Serializable {
    private int institutionID;
    private String siteLogo;
    private String institutionName;
    /**
     * Kept as ready-made text, not a number, so no counting or formatting happens in this class.
     */
    private String carCountTitle;

    public OutstandingInstitution() {
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public String getSiteLogo() {
        return siteLogo;
    }

    public void setSiteLogo(String siteLogo) {
        this.siteLogo = siteLogo;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getCarCountTitle() {
        return carCountTitle;
    }

    public void setCarCountTitle(String carCountTitle) {
        this.carCountTitle = carCountTitle;
    }
}
