/*
 * Filter input for a transfer deposit list, by amount type and user ID.
 */
package com.beldetor.business.dto.user;

public class CWUserTransferDepositListRequest {
    /**
     * Both fields are primitive ints, so an omitted amount type arrives as 0.
     */
    private int amountType;
    private int userID;

    public CWUserTransferDepositListRequest() {
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
