/*
 * Serializable agreement entry with an int agreement type, a version string, an int read flag, a
 * name and a URL.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWColligateAuctionExplainContent implements Serializable {
    private int agreementType;
    /**
     * The version is kept as a string, so comparing two versions needs parsing by the caller,
     * because plain string order puts "10" before "9".
     */
    private String versionNo;
    /**
     * An int flag that is 0 when never set, with no conversion to boolean here.
     */
    private int isRead;
    private String name;
    private String url;

    public CWColligateAuctionExplainContent() {
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
