/*
 * Bean of a dealer's profile values: avatar, user id, dealer name, sex, email, and province and
 * city ids. Strings start null and ints start at 0, so any id left unset reads as 0.
 */
package com.beldetor.business.entity.user;

public class CWUserDealerInfoRequest {
    private String avatar;
    private int userID;
    private String dealerName;
    private String sex;
    private String email;
    /**
     * Province and city are int ids here, while CWPublicCityArea keeps its ids as strings, so
     * values taken from that table must be converted to fill these fields.
     */
    private int provinceID;
    private int cityID;

    public CWUserDealerInfoRequest() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
