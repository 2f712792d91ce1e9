/*
 * Carries one bank number as a String, kept exactly as sent; null until set.
 */
package com.beldetor.business.dto.user;

public class CWBandNoIdenBankConfigRequest {
    private String bankNo;

    public CWBandNoIdenBankConfigRequest() {
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}
