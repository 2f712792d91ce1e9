/*
 * Wraps a single isPaiChuQuanGuo int, which is 0 until set; values other than 0 and 1 are stored
 * as given.
 */
package com.beldetor.business.dto.auction;

public class PublicProvinceGetByIdRequest {
    private int isPaiChuQuanGuo;

    public PublicProvinceGetByIdRequest() {
    }

    public int getIsPaiChuQuanGuo() {
        return isPaiChuQuanGuo;
    }

    public void setIsPaiChuQuanGuo(int isPaiChuQuanGuo) {
        this.isPaiChuQuanGuo = isPaiChuQuanGuo;
    }
}
