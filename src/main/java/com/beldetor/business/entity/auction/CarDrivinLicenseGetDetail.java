/*
 * Gathers data for a car's driving-license lookup. It holds a local path to the license image,
 * brand and catalog details, a price as text and a reserved price as a number, a user name and ID
 * number, the VIN, and several token and price strings. All fields are set and read through plain
 * accessors with no parsing or validation.
 */
package com.beldetor.business.entity.auction;

public class CarDrivinLicenseGetDetail {
    /**
     * A path on the local device, stored as given. Nothing here checks that the file exists.
     */
    private String drivinLicenseLocalPath;
    private int brandID;
    private String brandName;
    private String catalogName;
    /**
     * Kept as text, while reservedPrice is a double. Comparing them means parsing this value
     * first, and Double.parseDouble throws NumberFormatException on non-numeric text such as an
     * empty string.
     */
    private String price;
    /**
     * Defaults to 0.0, which cannot be told apart from a reserved price that was explicitly set to
     * zero.
     */
    private double reservedPrice;
    /**
     * This field and idNum hold personal data as plain strings. They appear in any serialized or
     * logged form of this object.
     */
    private String userTrueName;
    private String idNum;
    /**
     * This field and the other token fields are plain strings that stay null until set. Their
     * paired price fields are also text, so they need parsing before any arithmetic.
     */
    private String shiGuToken;
    private String shiGuPrice;
    private int wbCxinFreeID;
    private String vin;
    private String cXinToken;
    private String weiBaoToken;
    private String weiBaoPrice;
    private String brandLogoPic;

    public String getWeiBaoToken() {
        return weiBaoToken;
    }

    public void setWeiBaoToken(String weiBaoToken) {
        this.weiBaoToken = weiBaoToken;
    }

    public String getWeiBaoPrice() {
        return weiBaoPrice;
    }

    public void setWeiBaoPrice(String weiBaoPrice) {
        this.weiBaoPrice = weiBaoPrice;
    }

    public String getShiGuToken() {
        return shiGuToken;
    }

    public void setShiGuToken(String shiGuToken) {
        this.shiGuToken = shiGuToken;
    }

    public String getShiGuPrice() {
        return shiGuPrice;
    }

    public void setShiGuPrice(String shiGuPrice) {
        this.shiGuPrice = shiGuPrice;
    }

    public int getWbCxinFreeID() {
        return wbCxinFreeID;
    }

    public void setWbCxinFreeID(int wbCxinFreeID) {
        this.wbCxinFreeID = wbCxinFreeID;
    }

    public String getBrandLogoPic() {
        return brandLogoPic;
    }

    public void setBrandLogoPic(String brandLogoPic) {
        this.brandLogoPic = brandLogoPic;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getReservedPrice() {
        return reservedPrice;
    }

    public void setReservedPrice(double reservedPrice) {
        this.reservedPrice = reservedPrice;
    }

    public String getDrivinLicenseLocalPath() {
        return drivinLicenseLocalPath;
    }

    public void setDrivinLicenseLocalPath(String drivinLicenseLocalPath) {
        this.drivinLicenseLocalPath = drivinLicenseLocalPath;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * The accessors are spelled getcXinToken and setcXinToken. Renaming the field or these methods
     * changes the name that reflection-based mappers use for this value.
     */
    public String getcXinToken() {
        return cXinToken;
    }

    public void setcXinToken(String cXinToken) {
        this.cXinToken = cXinToken;
    }
}
