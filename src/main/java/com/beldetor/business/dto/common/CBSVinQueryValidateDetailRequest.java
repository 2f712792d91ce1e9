/*
 * Holds query input: vin, brand and catalog names, a drivingpic string, a sign string, a service
 * price string and a beldetorPersonMerchantID int. All strings start null and the int starts 0.
 */
package com.beldetor.business.dto.common;

public class CBSVinQueryValidateDetailRequest {
    private String vin;
    private String brandName;
    private String catalogName;
    private String drivingpic;
    /**
     * Kept as plain text; this class neither computes nor verifies it.
     */
    private String sign;
    /**
     * A String, not a number, so a value such as 12.50 is kept verbatim and is not parsed here.
     */
    private String servicePrice;
    private int beldetorPersonMerchantID;

    public CBSVinQueryValidateDetailRequest() {
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getDrivingpic() {
        return drivingpic;
    }

    public void setDrivingpic(String drivingpic) {
        this.drivingpic = drivingpic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public int getBeldetorPersonMerchantID() {
        return beldetorPersonMerchantID;
    }

    public void setBeldetorPersonMerchantID(int beldetorPersonMerchantID) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
    }
}
