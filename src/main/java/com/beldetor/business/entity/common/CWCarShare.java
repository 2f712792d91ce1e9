/*
 * Serializable set of share parameters: image, URL, title and content strings, an int isMpShare
 * flag with its own image, a web page URL, an int edition, a user name and a path. Each accessor
 * stores or returns its field as is, and no check links the fields to one another.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

public class CWCarShare implements Serializable {
    private String shareImg;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * isMpShare is an int, not a boolean, so any value can be stored; it reads 0 when unset.
     */
    private int isMpShare;
    private String mpShareImg;
    private String webpageUrl;
    /**
     * wxLmpEdition is a bare int with no defined values here and reads 0 until set.
     */
    private int wxLmpEdition;
    private String wxLmpUserName;
    /**
     * path and webpageUrl are plain strings, and neither their format nor their encoding is
     * checked.
     */
    private String path;

    public CWCarShare() {
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getIsMpShare() {
        return isMpShare;
    }

    public void setIsMpShare(int isMpShare) {
        this.isMpShare = isMpShare;
    }

    public String getMpShareImg() {
        return mpShareImg;
    }

    public void setMpShareImg(String mpShareImg) {
        this.mpShareImg = mpShareImg;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public int getWxLmpEdition() {
        return wxLmpEdition;
    }

    public void setWxLmpEdition(int wxLmpEdition) {
        this.wxLmpEdition = wxLmpEdition;
    }

    public String getWxLmpUserName() {
        return wxLmpUserName;
    }

    public void setWxLmpUserName(String wxLmpUserName) {
        this.wxLmpUserName = wxLmpUserName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
