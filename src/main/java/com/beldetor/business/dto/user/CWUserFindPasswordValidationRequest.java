package com.beldetor.business.dto.user;

public class CWUserFindPasswordValidationRequest {

    public CWUserFindPasswordValidationRequest() {
    }
}
