/*
 * Carries a share type, a shared object ID and a group ID as ints.
 */
package com.beldetor.business.dto.common;

public class CWCarShareRequest {
    private int shareType;
    private int shareObjID;
    private int groupID;

    public CWCarShareRequest() {
    }

    /**
     * Fills all three values in one call; the no-arg form leaves each at 0, and any int is
     * accepted.
     */
    public CWCarShareRequest(int shareType, int shareObjID, int groupID) {
        this.shareType = shareType;
        this.shareObjID = shareObjID;
        this.groupID = groupID;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareObjID() {
        return shareObjID;
    }

    public void setShareObjID(int shareObjID) {
        this.shareObjID = shareObjID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }
}
