package com.beldetor.business.dto.user;

public class CWUserTransferDepositListRequest {
    private int amountType;

    public CWUserTransferDepositListRequest() {
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }
}
