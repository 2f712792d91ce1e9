/*
 * Filters a user's collected auction items by an int status; status and userID both read 0 until
 * set.
 */
package com.beldetor.business.dto.user;

public class AuctionItemCollectionGetPageListRequest {
    private int status;
    private int userID;

    public AuctionItemCollectionGetPageListRequest() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
