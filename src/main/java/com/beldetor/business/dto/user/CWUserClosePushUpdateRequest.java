/*
 * Carries a user ID and an int flag for a push setting update.
 */
package com.beldetor.business.dto.user;

public class CWUserClosePushUpdateRequest {
    private int userID;
    /**
     * The flag is an int that defaults to 0 and accepts any value, with no range enforced.
     */
    private int isCloseCnxhPush;

    public CWUserClosePushUpdateRequest() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getIsCloseCnxhPush() {
        return isCloseCnxhPush;
    }

    public void setIsCloseCnxhPush(int isCloseCnxhPush) {
        this.isCloseCnxhPush = isCloseCnxhPush;
    }
}
