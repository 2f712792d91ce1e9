/*
 * Serializable bean holding a name, an ID number and a mobile number as strings, so one instance
 * can go into a Bundle or Intent extra as a single object.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

public class CWSignAccount implements Serializable {
    private String name;
    /**
     * Kept as text, so leading zeros and any letters in these numbers survive.
     */
    private String idNumber;
    private String mobile;

    public CWSignAccount() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
