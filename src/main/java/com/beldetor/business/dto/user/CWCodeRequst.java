/*
 * Bundles a mobile number, a code and a password with three integer institution, province and city
 * IDs in one mutable bean that is filled through its setters.
 */
package com.beldetor.business.dto.user;

public class CWCodeRequst {
    private String mobile;
    private String code;
    /**
     * The password is stored and returned as the same String reference, with no checks of any
     * kind.
     */
    private String password;
    /**
     * The three int IDs default to 0 when never set, so 0 cannot be told apart from an omitted
     * value; the string fields stay null instead.
     */
    private int institutionID;
    private int provinceID;
    private int cityID;

    public CWCodeRequst() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }
}
