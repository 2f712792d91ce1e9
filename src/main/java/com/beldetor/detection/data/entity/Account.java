/*
 * Serializable bean for the module's signed-in user: four identity strings and three boolean
 * flags, with plain getters and setters that do no checks. DetectionModuleActivity builds one from
 * its launch extras, sets userSDK to true and stores it as UserUtils.currUser, where
 * RetrofitClient's interceptor reads appId and userId for its request headers.
 */
package com.beldetor.detection.data.entity;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Stored exactly as given, so it is null when the host omits the matching extra.
     */
    private String userId;
    private String userName;
    private String groupId;
    private String appId;
    private boolean showShuiPaoBlock;
    private boolean showSaveAnswerBlock;
    private boolean userSDK;

    public Account() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The get-prefixed boolean getter pairs with its setter, so Kotlin can use showShuiPaoBlock as
     * a property, as DetectionModuleActivity does.
     */
    public boolean getShowShuiPaoBlock() {
        return showShuiPaoBlock;
    }

    public void setShowShuiPaoBlock(boolean showShuiPaoBlock) {
        this.showShuiPaoBlock = showShuiPaoBlock;
    }

    public boolean getShowSaveAnswerBlock() {
        return showSaveAnswerBlock;
    }

    public void setShowSaveAnswerBlock(boolean showSaveAnswerBlock) {
        this.showSaveAnswerBlock = showSaveAnswerBlock;
    }

    public boolean getUserSDK() {
        return userSDK;
    }

    public void setUserSDK(boolean userSDK) {
        this.userSDK = userSDK;
    }
}
