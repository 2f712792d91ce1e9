/*
 * Holds the fields of one notice as plain properties: a type code, message text, an image URL, a
 * notice code, a URL type code and a notice URL.
 */
package com.beldetor.business.entity.auction;

public class CWSiteAppNotice {
    /**
     * noticeType and urlType are raw ints; the class defines no constants or range for them, so
     * any int is accepted and an unset one reads 0.
     */
    private int noticeType;
    private String message;
    private String imgUrl;
    private String noticeCode;
    private int urlType;
    private String noticeUrl;

    public CWSiteAppNotice() {
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNoticeCode() {
        return noticeCode;
    }

    public void setNoticeCode(String noticeCode) {
        this.noticeCode = noticeCode;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
