/*
 * Carries the scanned QR content and a scan step code in a mutable bean.
 */
package com.beldetor.business.dto.user;

/**
 * 扫码登录：loginKey 为扫到的二维码内容，scanType 1 已扫码，2 确认登录，3 取消登录
 */
public class CWQRCodeScanRequest {
    private String loginKey;
    /**
     * This is a primitive int, so an unset scanType reads 0, which is not one of the documented
     * step values.
     */
    private int scanType;

    public CWQRCodeScanRequest() {
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }
}
