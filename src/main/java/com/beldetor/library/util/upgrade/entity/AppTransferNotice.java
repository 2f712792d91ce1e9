/*
 * Bean describing a notice about another app: a title and body, plus that app's logo link, name,
 * intro, appBundleID and appUrl. Unlike AppSiteNotice it is not Serializable. String fields stay
 * null and appBundleID stays 0 until set.
 */
package com.beldetor.library.util.upgrade.entity;

public class AppTransferNotice {
    private String title;
    private String content;
    private String appLogoUrl;
    private String appName;
    private String appIntro;
    private int appBundleID;
    private String appUrl;

    public AppTransferNotice() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public void setAppIntro(String appIntro) {
        this.appIntro = appIntro;
    }

    public int getAppBundleID() {
        return appBundleID;
    }

    public void setAppBundleID(int appBundleID) {
        this.appBundleID = appBundleID;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
