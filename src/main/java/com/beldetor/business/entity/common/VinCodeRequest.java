/*
 * Plain bean pairing a vin string with an ip string; neither is checked or normalised, so readers
 * get the values exactly as they were set.
 */
package com.beldetor.business.entity.common;

public class VinCodeRequest {
    private String vin;
    private String ip;

    public VinCodeRequest() {
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
