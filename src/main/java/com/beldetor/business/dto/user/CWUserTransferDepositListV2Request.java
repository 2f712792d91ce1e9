/*
 * Filter input that pairs an int status with a user ID; both are primitive ints that read 0 until
 * set.
 */
package com.beldetor.business.dto.user;

public class CWUserTransferDepositListV2Request {
    private int status;
    private int userID;

    public CWUserTransferDepositListV2Request() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
