/*
 * Carries a dealer ID, a phone number and a callback page string.
 */
package com.beldetor.business.dto.user;

public class OneStepCreateContractParamRequest {
    /**
     * The accessors are getDealerId and setDealerId, with a lower-case d, unlike the dealerID
     * style of the other requests here. The field defaults to 0, while phone and callbackPage stay
     * null until set.
     */
    private int dealerId;
    private String phone;
    private String callbackPage;

    public OneStepCreateContractParamRequest() {
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCallbackPage() {
        return callbackPage;
    }

    public void setCallbackPage(String callbackPage) {
        this.callbackPage = callbackPage;
    }
}
