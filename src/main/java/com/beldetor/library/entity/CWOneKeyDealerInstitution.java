/*
 * Holds an institution's numeric ID and display name. It is Serializable, so it can travel in an
 * Intent or a Bundle. The ID reads 0 until set.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 一键登录返回的可选机构
 */
public class CWOneKeyDealerInstitution implements Serializable {
    private int institutionID;
    private String institutionName;

    public CWOneKeyDealerInstitution() {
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
