/*
 * Collects five strings for a user auth request: a mobile number, an email, a name, a card number
 * and a success page.
 */
package com.beldetor.business.dto.user;

public class GetUserAuthModelParamRequest {
    /**
     * Every field is a String that stays null until set, and no field is validated here.
     */
    private String mobile;
    private String email;
    private String name;
    private String cardNo;
    /**
     * successPage is carried as an opaque string, and this class does not check its form.
     */
    private String successPage;

    public GetUserAuthModelParamRequest() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSuccessPage() {
        return successPage;
    }

    public void setSuccessPage(String successPage) {
        this.successPage = successPage;
    }
}
