/*
 * Carries one group ID, set either through the one-argument constructor or through setGroupID
 * after the no-argument constructor.
 */
package com.beldetor.business.dto.user;

public class CWInstitutionGelAppDownloadUrlRequest {
    private int groupID;

    public CWInstitutionGelAppDownloadUrlRequest() {
    }

    public CWInstitutionGelAppDownloadUrlRequest(int groupID) {
        this.groupID = groupID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }
}
