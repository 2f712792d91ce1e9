/*
 * Pairs a user ID with an avatar string for an avatar update; the ID defaults to 0 and the avatar
 * to null until set.
 */
package com.beldetor.business.dto.user;

public class CWDealerAvatarUpdateRequest {
    private int userID;
    private String avatar;

    public CWDealerAvatarUpdateRequest() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
