/*
 * Holds a dealer's mobile string and an int isBank flag. isBank is an int, not a boolean, and
 * defaults to 0.
 */
package com.beldetor.business.entity.user;

public class UserDealerGetDetailModel {
    private String mobile;
    private int isBank;

    public UserDealerGetDetailModel() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsBank() {
        return isBank;
    }

    public void setIsBank(int isBank) {
        this.isBank = isBank;
    }
}
