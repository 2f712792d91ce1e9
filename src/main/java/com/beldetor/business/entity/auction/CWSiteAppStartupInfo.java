/*
 * Describes an app startup screen: an identifying code, a screen type, the image to show, how many
 * seconds to show it, and a target URL with a code for its kind.
 */
package com.beldetor.business.entity.auction;

public class CWSiteAppStartupInfo {
    private String startupCode;
    private int startupType;// 启动画面页种类:0视频竞价，1快速竞价
    private String imgUrl;
    /**
     * A plain int with no bounds check. Zero or negative values are stored exactly as given.
     */
    private int seconds;
    private String startupUrl;
    /**
     * Defaults to 0, which is none of the three listed kinds, so an object that was never filled
     * carries no valid URL type.
     */
    private int urlType;   //1 app原始h5 2 h5 3多吾

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getStartupCode() {
        return startupCode;
    }

    public void setStartupCode(String startupCode) {
        this.startupCode = startupCode;
    }

    public int getStartupType() {
        return startupType;
    }

    public void setStartupType(int startupType) {
        this.startupType = startupType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStartupUrl() {
        return startupUrl;
    }

    public void setStartupUrl(String startupUrl) {
        this.startupUrl = startupUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
