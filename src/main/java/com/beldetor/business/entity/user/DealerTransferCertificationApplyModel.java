/*
 * Gathers the values of one certification application. These are five image strings, dealer and
 * licence text, province and city as both ids and names, an address, a person's real name and ID
 * number, and a dealer type. It is a mutable bean with no validation, so any field the caller
 * leaves unset stays null or 0.
 */
package com.beldetor.business.entity.user;

public class DealerTransferCertificationApplyModel {
    /**
     * idImgZ, idImgF and idImgP are three independent image strings, so setting one leaves the
     * others untouched.
     */
    private String idImgZ;
    private String idImgF;
    private String businessLicenceImgZ;
    private String idImgP;
    private String shopImg;
    private String dealerName;
    private String businessLicence;
    /**
     * Province and city appear twice, as int ids and as names. Nothing ties provinceID to
     * provinceName or cityID to cityName, so callers must set both pairs together to keep them
     * consistent.
     */
    private int provinceID;
    private int cityID;
    private String provinceName;
    private String cityName;
    private String address;
    private String userTrueName;
    /**
     * Kept as a String so that any letter or leading zero in the number is preserved.
     */
    private String idNum;
    /**
     * A bare int that defaults to 0. The values it may take are not defined in this class.
     */
    private int dealerType;

    public DealerTransferCertificationApplyModel() {
    }

    public String getIdImgZ() {
        return idImgZ;
    }

    public void setIdImgZ(String idImgZ) {
        this.idImgZ = idImgZ;
    }

    public String getIdImgF() {
        return idImgF;
    }

    public void setIdImgF(String idImgF) {
        this.idImgF = idImgF;
    }

    public String getBusinessLicenceImgZ() {
        return businessLicenceImgZ;
    }

    public void setBusinessLicenceImgZ(String businessLicenceImgZ) {
        this.businessLicenceImgZ = businessLicenceImgZ;
    }

    public String getIdImgP() {
        return idImgP;
    }

    public void setIdImgP(String idImgP) {
        this.idImgP = idImgP;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getDealerType() {
        return dealerType;
    }

    public void setDealerType(int dealerType) {
        this.dealerType = dealerType;
    }
}
