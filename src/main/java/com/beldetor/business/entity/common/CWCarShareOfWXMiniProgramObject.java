/*
 * Holds share parameters as plain properties: a user name, a program type, a share flag, a car
 * image, an image title and subtitle, a code image URL, a web page URL, a path, a share-ticket
 * flag and a title. Eight of its eleven fields are strings and three are ints.
 */
package com.beldetor.business.entity.common;

public class CWCarShareOfWXMiniProgramObject {
    /**
     * userName and title are separate from imgTitle and imgSubTitle, so setting one never fills
     * the others.
     */
    private String userName;
    /**
     * miniprogramType, isMpShare and withShareTicket are all ints rather than enums or booleans,
     * so any int is accepted and an unset one reads 0.
     */
    private int miniprogramType;
    private int isMpShare;
    private String carImg;
    private String imgTitle;
    private String imgSubTitle;
    private String wxCodeImgUrl;
    private String webpageUrl;
    private String path;
    private int withShareTicket;
    private String title;

    /**
     * The only constructor takes no arguments, so every string starts null and every value must
     * come from its setter.
     */
    public CWCarShareOfWXMiniProgramObject() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public int getIsMpShare() {
        return isMpShare;
    }

    public void setIsMpShare(int isMpShare) {
        this.isMpShare = isMpShare;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getImgSubTitle() {
        return imgSubTitle;
    }

    public void setImgSubTitle(String imgSubTitle) {
        this.imgSubTitle = imgSubTitle;
    }

    public String getWxCodeImgUrl() {
        return wxCodeImgUrl;
    }

    public void setWxCodeImgUrl(String wxCodeImgUrl) {
        this.wxCodeImgUrl = wxCodeImgUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWithShareTicket() {
        return withShareTicket;
    }

    public void setWithShareTicket(int withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
