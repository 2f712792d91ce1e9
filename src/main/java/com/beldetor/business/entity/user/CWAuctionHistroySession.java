/*
 * Holds one auction session entry: IDs, type and status codes as ints, and names, counts, times
 * and an image URL as strings. Status and auction type each appear twice, as a code
 * (sessionStatus, auctionType) and as text (sessionStatusName, auctionTypeName). The setters store
 * each one independently, so nothing here keeps a code and its text in step. Every string,
 * including surplusSeconds and carCount, is returned exactly as set.
 */
package com.beldetor.business.entity.user;

public class CWAuctionHistroySession {
    private int auctionSessionID;
    private int sessionType;
    /**
     * A second auction item ID stored alongside the session ID; nothing here ties its value to
     * sessionType or auctionSessionID.
     */
    private int dbpAuctionItemID;
    private String sessionImgUrl;
    /**
     * A count of seconds kept as a string and never decremented here, so it stays at the value set
     * and needs parsing before any countdown arithmetic.
     */
    private String surplusSeconds;
    private String sessionName;
    private String carCount;
    private String shortName;
    private String auctionTypeName;
    /**
     * Start and end times are plain strings; nothing here parses them or checks that start comes
     * before end. startEndName is separate text, not derived from these two.
     */
    private String startTime;
    private String endTime;
    private int auctionType;
    private String startEndName;
    /**
     * An int flag rather than a boolean: it defaults to 0, and this class does not define which
     * values mean yes.
     */
    private int isEasyAuction;
    private String sessionStatusName;
    private int sessionStatus;

    public CWAuctionHistroySession() {
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getDbpAuctionItemID() {
        return dbpAuctionItemID;
    }

    public void setDbpAuctionItemID(int dbpAuctionItemID) {
        this.dbpAuctionItemID = dbpAuctionItemID;
    }

    public String getSessionImgUrl() {
        return sessionImgUrl;
    }

    public void setSessionImgUrl(String sessionImgUrl) {
        this.sessionImgUrl = sessionImgUrl;
    }

    public String getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(String surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public String getStartEndName() {
        return startEndName;
    }

    public void setStartEndName(String startEndName) {
        this.startEndName = startEndName;
    }

    public int getIsEasyAuction() {
        return isEasyAuction;
    }

    public void setIsEasyAuction(int isEasyAuction) {
        this.isEasyAuction = isEasyAuction;
    }

    public String getSessionStatusName() {
        return sessionStatusName;
    }

    public void setSessionStatusName(String sessionStatusName) {
        this.sessionStatusName = sessionStatusName;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }
}
