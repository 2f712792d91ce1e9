package com.beldetor.business.dto;

public class UserIdRequest {

    public UserIdRequest() {
    }
}
