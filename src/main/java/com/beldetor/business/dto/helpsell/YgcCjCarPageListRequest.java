/*
 * Carries the user ID for a car page list query; 0 when unset.
 */
package com.beldetor.business.dto.helpsell;

public class YgcCjCarPageListRequest {
    private int userID;

    public YgcCjCarPageListRequest() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
