/*
 * Request carrier holding two int IDs, newPushMessageTypeID and userID, each 0 until its setter is
 * called; the getters return them unchanged with no validation.
 */
package com.beldetor.business.entity.user;

public class CWPushMessageGetPageListV2Request {
    private int newPushMessageTypeID;
    private int userID;

    public int getNewPushMessageTypeID() {
        return newPushMessageTypeID;
    }

    public void setNewPushMessageTypeID(int newPushMessageTypeID) {
        this.newPushMessageTypeID = newPushMessageTypeID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
