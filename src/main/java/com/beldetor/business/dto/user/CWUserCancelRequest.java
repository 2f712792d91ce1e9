package com.beldetor.business.dto.user;

public class CWUserCancelRequest {
    private int isConfirm;

    public CWUserCancelRequest() {
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }
}
