/*
 * Serializable holder for a signing account's details: a mobile number, group and app ids, an app
 * secret, an ID number, a name, a result string and an int status, all kept as plain properties
 * without validation.
 */
package com.beldetor.business.entity.auction;

public class EqbSignAccount implements java.io.Serializable {
    private String mobile;
    private int groupId;
    private int appId;
    /**
     * appSecret is a plain String field and is not transient, so it is written out whenever the
     * object is serialized.
     */
    private String appSecret;
    private String idNumber;
    private String name;
    private String result;
    /**
     * status is a bare int with no defined values; an unset object reports 0.
     */
    private int status;

    public EqbSignAccount() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
