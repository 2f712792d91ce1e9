/*
 * Serializable description of one session filter entry: titles, two image URLs, a target URL, and
 * several int flags and IDs. Every accessor reads or writes only its own field, so the fields are
 * independent of each other. For instance, goUrl may be set while isGoUrl stays 0, and nothing
 * here links the two.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

public class SessionFilterModel implements Serializable {
    /**
     * An int flag rather than a boolean; this class gives its values no meaning, so callers decide
     * which numbers count as set.
     */
    private int isGoUrl;
    private String goUrl;
    private int auctionSessionFilterID;
    private String title;
    private String subTitle;
    /**
     * Another int flag, 0 like every int field here until its setter is called.
     */
    private int localIsShowAreaSession;
    private String imgUrl;
    private String minImgUrl;
    private int institutionID;

    public SessionFilterModel() {
    }

    public int getIsGoUrl() {
        return isGoUrl;
    }

    public void setIsGoUrl(int isGoUrl) {
        this.isGoUrl = isGoUrl;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public int getAuctionSessionFilterID() {
        return auctionSessionFilterID;
    }

    public void setAuctionSessionFilterID(int auctionSessionFilterID) {
        this.auctionSessionFilterID = auctionSessionFilterID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getLocalIsShowAreaSession() {
        return localIsShowAreaSession;
    }

    public void setLocalIsShowAreaSession(int localIsShowAreaSession) {
        this.localIsShowAreaSession = localIsShowAreaSession;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMinImgUrl() {
        return minImgUrl;
    }

    public void setMinImgUrl(String minImgUrl) {
        this.minImgUrl = minImgUrl;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
