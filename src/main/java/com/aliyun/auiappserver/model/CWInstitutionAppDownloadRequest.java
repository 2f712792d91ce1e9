package com.aliyun.auiappserver.model;

public class CWInstitutionAppDownloadRequest {

    public CWInstitutionAppDownloadRequest() {
    }
}
