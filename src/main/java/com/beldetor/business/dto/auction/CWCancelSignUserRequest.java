/*
 * Names a user to cancel by a String third-party user id and an int account type. The id stays
 * null and the type 0 until set, and neither setter checks its value.
 */
package com.beldetor.business.dto.auction;

public class CWCancelSignUserRequest {
    /**
     *  用户ID
     */
    private String thirdPartyUserId;
    /**
     * 来源
     */
    private int accountType;

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }

    public void setThirdPartyUserId(String thirdPartyUserId) {
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
