package com.beldetor.business.dto.auction;

public class CWInstitutionOutstandingDetailRequest {
    private String param;

    public CWInstitutionOutstandingDetailRequest() {
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
