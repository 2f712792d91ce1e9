package com.beldetor.business.dto.user;

public class CWUserDealerSetUpUpdateRquest {
    private int isInformation;

    public CWUserDealerSetUpUpdateRquest() {
    }

    public int getIsInformation() {
        return isInformation;
    }

    public void setIsInformation(int isInformation) {
        this.isInformation = isInformation;
    }
}
