/*
 * Serializable bean holding a notice's title, subtitle, body text and link, with a no-argument
 * constructor and plain getters and setters. It has no logic, and each field stays null until set.
 */
package com.beldetor.library.util.upgrade.entity;

import java.io.Serializable;

public class AppSiteNotice implements Serializable {
    private String title;
    private String subtitle;
    private String content;
    private String noticeUrl;

    public AppSiteNotice() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
