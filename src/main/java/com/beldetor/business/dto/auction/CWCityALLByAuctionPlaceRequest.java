/*
 * Four int properties: an auction session ID, a session filter ID, an area-session flag and a
 * source type, each 0 until set.
 */
package com.beldetor.business.dto.auction;

public class CWCityALLByAuctionPlaceRequest {
    private int auctionSessionID;
    private int auctionSessionFilterID;
    /**
     * An int rather than a boolean, and no range is enforced, so values other than 0 and 1 are
     * kept as given.
     */
    private int isShowAreaSession;
    private int sourceType;

    public CWCityALLByAuctionPlaceRequest() {
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getAuctionSessionFilterID() {
        return auctionSessionFilterID;
    }

    public void setAuctionSessionFilterID(int auctionSessionFilterID) {
        this.auctionSessionFilterID = auctionSessionFilterID;
    }

    public int getIsShowAreaSession() {
        return isShowAreaSession;
    }

    public void setIsShowAreaSession(int isShowAreaSession) {
        this.isShowAreaSession = isShowAreaSession;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
