package com.beldetor.business.dto.user;

public class CWQRCodeScanRequest {

    public CWQRCodeScanRequest() {
    }
}
