/*
 * Holds one account's personal details as plain fields with getters and setters and no checks;
 * CWAccount carries one as its userInfo. Province and city are each kept twice, as a numeric ID
 * and as a display name, and nothing here keeps the two in step.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 账号的个人信息
 */
public class CWUserInfo implements Serializable {
    /**
     * No code here ties this to CWAccount's own userID; the two are set separately.
     */
    private int userID;
    private String userTrueName;  //真实姓名
    private String idNum;  //身份证号
    private String avatar;  //头像
    /**
     * Stored as free text rather than a code, so callers compare the exact string they receive.
     */
    private String sex;  //性别
    private int provinceID;
    private String provinceName;
    private int cityID;
    private String cityName;
    /**
     * An int flag that reads 0 until set; no meaning for other values is fixed here.
     */
    private int isInformation;  //是否接收资讯

    public CWUserInfo() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getIsInformation() {
        return isInformation;
    }

    public void setIsInformation(int isInformation) {
        this.isInformation = isInformation;
    }
}
