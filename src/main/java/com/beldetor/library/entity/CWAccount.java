/*
 * Holds the logged-in account as one plain object: login identity, session values, push settings,
 * membership and feature flags, plus nested dealer and personal-info objects. It carries no logic;
 * every member is a field with a getter and a setter. getCommonNetworksInfo reads it for each
 * request, taking the user id, the session id and the dealer's institution id.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 当前登录账号(登录接口返回，以JSON保存在SharedPreferences)
 */
public class CWAccount implements Serializable {
    /**
     * Sent as loginUserID through getCommonNetworksInfo. As an int it reads 0 until set, the same
     * "0" that is sent when no user is logged in.
     */
    private int userID;  //用户ID
    private String userLoginName;  //登录名
    private String mobile;  //手机
    private String email;
    /**
     * Copied into the request parameters as sessionId; when there is no account at all, the helper
     * sends an empty string instead.
     */
    private String sessionID;  //会话ID
    private String sessionKey;  //签名密钥
    private int beldetorGroupID;
    private String beldetorPersonMerchantID;
    private String voip;  //推送别名
    private int setAuthType;
    private int wxPushStatus;  //微信推送状态
    private String wxPushMpID;
    private String wxPushMpUrl;
    private int wxPushEdition;
    /**
     * May be null: getCommonNetworksInfo checks it and sends clientInstitutionID "0" when it is
     * missing.
     */
    private CWDealer dealer;  //车商信息
    private CWUserInfo userInfo;  //个人信息
    /**
     * This is not the value sent as clientInstitutionID; the request helper reads the dealer's
     * institution ID instead.
     */
    private int institutionId;  //机构ID
    private int hVipStatus;  //黑金会员状态(1 是)
    /**
     * Kept as the text received; nothing here parses or compares it.
     */
    private String hVipExpireTime;  //黑金会员到期时间
    /**
     * Flags are ints, not booleans; only the value 1 is given a meaning, and the default is 0.
     */
    private int isOpenInvoice;  //是否开通发票(1 是)
    private int isOpenAi;  //是否开通AI助手(1 是)

    public CWAccount() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getBeldetorGroupID() {
        return beldetorGroupID;
    }

    public void setBeldetorGroupID(int beldetorGroupID) {
        this.beldetorGroupID = beldetorGroupID;
    }

    public String getBeldetorPersonMerchantID() {
        return beldetorPersonMerchantID;
    }

    public void setBeldetorPersonMerchantID(String beldetorPersonMerchantID) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
    }

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }

    public int getSetAuthType() {
        return setAuthType;
    }

    public void setSetAuthType(int setAuthType) {
        this.setAuthType = setAuthType;
    }

    public int getWxPushStatus() {
        return wxPushStatus;
    }

    public void setWxPushStatus(int wxPushStatus) {
        this.wxPushStatus = wxPushStatus;
    }

    public String getWxPushMpID() {
        return wxPushMpID;
    }

    public void setWxPushMpID(String wxPushMpID) {
        this.wxPushMpID = wxPushMpID;
    }

    public String getWxPushMpUrl() {
        return wxPushMpUrl;
    }

    public void setWxPushMpUrl(String wxPushMpUrl) {
        this.wxPushMpUrl = wxPushMpUrl;
    }

    public int getWxPushEdition() {
        return wxPushEdition;
    }

    public void setWxPushEdition(int wxPushEdition) {
        this.wxPushEdition = wxPushEdition;
    }

    public CWDealer getDealer() {
        return dealer;
    }

    public void setDealer(CWDealer dealer) {
        this.dealer = dealer;
    }

    public CWUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CWUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(int institutionId) {
        this.institutionId = institutionId;
    }

    /**
     * The accessor names keep the field's lower-case h after get and set, so any lookup by name
     * must use gethVipStatus and sethVipStatus.
     */
    public int gethVipStatus() {
        return hVipStatus;
    }

    public void sethVipStatus(int hVipStatus) {
        this.hVipStatus = hVipStatus;
    }

    public String gethVipExpireTime() {
        return hVipExpireTime;
    }

    public void sethVipExpireTime(String hVipExpireTime) {
        this.hVipExpireTime = hVipExpireTime;
    }

    public int getIsOpenInvoice() {
        return isOpenInvoice;
    }

    public void setIsOpenInvoice(int isOpenInvoice) {
        this.isOpenInvoice = isOpenInvoice;
    }

    public int getIsOpenAi() {
        return isOpenAi;
    }

    public void setIsOpenAi(int isOpenAi) {
        this.isOpenAi = isOpenAi;
    }
}
