package com.aliyun.auiappserver.model;

public class CWParamsRequest {

    public CWParamsRequest() {
    }
}
