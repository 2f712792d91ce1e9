/*
 * Filter input for a dealer deposit list: an amount type, a deposit type and a user ID.
 */
package com.beldetor.business.dto.user;

public class CWUserDealerDepositListRequest {
    /**
     * All three fields are primitive ints, so a caller that sets only userID still sends
     * amountType and depositType as 0.
     */
    private int amountType;
    private int depositType;
    private int userID;

    public CWUserDealerDepositListRequest() {
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
