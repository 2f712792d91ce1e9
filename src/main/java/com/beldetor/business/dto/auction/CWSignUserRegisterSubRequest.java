/*
 * Holds a name and an ID number as strings; both are null until set and kept exactly as given,
 * with no format check.
 */
package com.beldetor.business.dto.auction;

public class CWSignUserRegisterSubRequest {
    private String name;
    private String idNumber;

    public CWSignUserRegisterSubRequest() {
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
}
