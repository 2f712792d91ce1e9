/*
 * Wraps a TransferImageSubRequest, which holds the picture list and an auction item ID, together
 * with an institution ID.
 */
package com.beldetor.business.dto.user;


public class TransferImageRequest {
    /**
     * param is null until set, so readers must check it before reaching into its pictures.
     */
    private TransferImageSubRequest param;
    private int institutionID;

    public TransferImageRequest() {
    }

    public TransferImageSubRequest getParam() {
        return param;
    }

    public void setParam(TransferImageSubRequest param) {
        this.param = param;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
