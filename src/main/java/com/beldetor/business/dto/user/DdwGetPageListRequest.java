/*
 * Filter input for a paged list query, holding a user ID and a deposit type.
 */
package com.beldetor.business.dto.user;

public class DdwGetPageListRequest {
    /**
     * Both fields are ints that default to 0, and this class has no page number or page size
     * field.
     */
    private int userID;
    private int depositType;

    public DdwGetPageListRequest() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }
}
