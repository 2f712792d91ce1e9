/*
 * Filter input for a deposit freeze list, by status, user deposit type and user ID.
 */
package com.beldetor.business.dto.user;

public class UserDepositFreezeGetPageListRequest {
    /**
     * All three fields are primitive ints, so a filter the caller leaves out reads 0 and cannot be
     * told apart from an explicit 0.
     */
    private int status;
    private int userDepositType;
    private int userID;

    public UserDepositFreezeGetPageListRequest() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserDepositType() {
        return userDepositType;
    }

    public void setUserDepositType(int userDepositType) {
        this.userDepositType = userDepositType;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
