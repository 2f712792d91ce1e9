/*
 * Collects a VIN to resolve together with who asks: a user type, the querying user's name and ID,
 * and personMearchantID.
 */
package com.beldetor.business.dto.models;

public class ResolveVinRequest {
    private String userType;
    /**
     * The VIN is kept as given; this class does no length, case or character checks.
     */
    private String vin;
    private String queryUserName;
    /**
     * queryUserID is a String here, while several other requests in this code hold user IDs as
     * int.
     */
    private String queryUserID;
    private int personMearchantID;

    public ResolveVinRequest() {
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getQueryUserName() {
        return queryUserName;
    }

    public void setQueryUserName(String queryUserName) {
        this.queryUserName = queryUserName;
    }

    public String getQueryUserID() {
        return queryUserID;
    }

    public void setQueryUserID(String queryUserID) {
        this.queryUserID = queryUserID;
    }

    public int getPersonMearchantID() {
        return personMearchantID;
    }

    public void setPersonMearchantID(int personMearchantID) {
        this.personMearchantID = personMearchantID;
    }
}
