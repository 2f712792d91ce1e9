package com.beldetor.business.dto.user;

public class UserDepositFreezeGetPageListRequest {
    private String status;
    private int userDepositType;
    private int userID;

    public UserDepositFreezeGetPageListRequest() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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
