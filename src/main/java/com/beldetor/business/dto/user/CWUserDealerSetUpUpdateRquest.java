/*
 * Carries a user ID and an int isInformation flag for a settings update.
 */
package com.beldetor.business.dto.user;

public class CWUserDealerSetUpUpdateRquest {
    private int userID;
    /**
     * The flag is an int that defaults to 0, and nothing here limits it to two values.
     */
    private int isInformation;

    public CWUserDealerSetUpUpdateRquest() {
    }

    public int getIsInformation() {
        return isInformation;
    }

    public void setIsInformation(int isInformation) {
        this.isInformation = isInformation;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
