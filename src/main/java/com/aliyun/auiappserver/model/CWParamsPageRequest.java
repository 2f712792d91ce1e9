package com.aliyun.auiappserver.model;

public class CWParamsPageRequest {

    public CWParamsPageRequest() {
    }
}
