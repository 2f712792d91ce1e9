package com.beldetor.business.dto.user;

public class CWSmsCodeRequest {

    public CWSmsCodeRequest() {
    }
}
