/*
 * Carries one auction session entry as a mutable bean built on SessionCardTicket. It adds fields
 * for an item ID, car count, session date, start time and auction type. It overrides the session
 * name and explanation accessors so they read and write fields declared in this class. No method
 * checks or converts anything: each getter returns what its setter last stored, or the Java
 * default (null or 0) if it was never set.
 */
package com.beldetor.business.entity.home;

import com.beldetor.business.entity.auction.SessionCardTicket;

public class AuctionSessionNotice extends SessionCardTicket {

    /**
     * Overridden so that calls made through a SessionCardTicket reference also reach the
     * sessionExplain field below, by dynamic dispatch.
     */
    @Override
    public String getSessionExplain() {
        return sessionExplain;
    }

    @Override
    public void setSessionExplain(String sessionExplain) {
        this.sessionExplain = sessionExplain;
    }

    /**
     * Declared here and used only by the two sessionExplain overrides in this class.
     */
    private String sessionExplain;
    
    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    private String auctionTypeName;

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    private int sessionType;
    /**
     * Backing field for the overridden setSessionName and getSessionName; like sessionExplain, it
     * belongs to this class.
     */
    private String sessionName;

    public int getDbpAuctionItemID() {
        return dbpAuctionItemID;
    }

    public void setDbpAuctionItemID(int dbpAuctionItemID) {
        this.dbpAuctionItemID = dbpAuctionItemID;
    }

    private int dbpAuctionItemID;
    private int carCount;
    private int auctionSessionID;
    /**
     * Date, date name and start time are kept as strings exactly as set; nothing here parses or
     * validates their format.
     */
    private String sessionDate;
    private String sessionDateName;
    private String startTimeValue;

    @Override
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public void setSessionDateName(String sessionDateName) {
        this.sessionDateName = sessionDateName;
    }

    public void setStartTimeValue(String startTimeValue) {
        this.startTimeValue = startTimeValue;
    }

    @Override
    public String getSessionName() {
        return sessionName;
    }

    public int getCarCount() {
        return carCount;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public String getSessionDateName() {
        return sessionDateName;
    }

    public String getStartTimeValue() {
        return startTimeValue;
    }
    
    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    /**
     * Stored as an int independently of auctionTypeName; nothing keeps the two in step.
     */
    private int auctionType;
    
}
