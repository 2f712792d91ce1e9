/*
 * Carries the data for creating a report order for a vehicle: the VIN, the ordering member and
 * order source, the brand by ID and name, a catalog name, the user's name and ID number, a driving
 * picture value, a sign string and a service price. Every field except brandID is a String, so
 * nothing is parsed or validated here, and unset strings stay null.
 */
package com.beldetor.business.dto.pay;

public class CXSGReportCreateOrderRequest {
    private String vin;
    private String memberShipID;
    private String orderSource;
    /**
     * The only numeric field; an unset brandID reads as 0 while brandName stays null.
     */
    private int brandID;
    private String brandName;
    private String catalogName;
    private String userName;
    private String idNumber;
    private String drivingpic;
    private String sign;
    /**
     * servicePrice is text, so a value such as "9.90" is carried unchanged and any numeric check
     * falls to the code that reads it.
     */
    private String servicePrice;

    public CXSGReportCreateOrderRequest() {
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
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
}
