package com.beldetor.business.dto.user;

public class CWUserTransferDepositListV2Request {
    private String status;
    private int userID;

    public CWUserTransferDepositListV2Request() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
