/*
 * Generic envelope pairing an int institution ID with a param payload of caller-chosen type T.
 */
package com.beldetor.business.dto.auction;

public class CWGetCombinedPayDetailRequest<T> {
    private int institutionID;
    /**
     * Null until set; T is erased at runtime, so the class itself cannot check the payload type.
     */
    private T param;

    public CWGetCombinedPayDetailRequest() {
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
