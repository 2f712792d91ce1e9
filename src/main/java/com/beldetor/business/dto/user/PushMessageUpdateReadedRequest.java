/*
 * Carries a dealer ID plus an object type and object ID pair.
 */
package com.beldetor.business.dto.user;

public class PushMessageUpdateReadedRequest {
    private int dealerID;
    /**
     * objType and objID are separate ints that default to 0, and nothing here checks them as a
     * pair.
     */
    private int objType;
    private int objID;

    public PushMessageUpdateReadedRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getObjID() {
        return objID;
    }

    public void setObjID(int objID) {
        this.objID = objID;
    }
}
