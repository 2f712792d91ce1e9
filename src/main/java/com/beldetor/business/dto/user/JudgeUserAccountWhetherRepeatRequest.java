/*
 * Carries an account string and a group ID.
 */
package com.beldetor.business.dto.user;

public class JudgeUserAccountWhetherRepeatRequest {
    private String account;
    private int groupID;

    public JudgeUserAccountWhetherRepeatRequest() {
    }

    /**
     * This convenience constructor sets both fields at once; the no-argument form leaves account
     * null and groupID 0.
     */
    public JudgeUserAccountWhetherRepeatRequest(String account, int groupID) {
        this.account = account;
        this.groupID = groupID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }
}
