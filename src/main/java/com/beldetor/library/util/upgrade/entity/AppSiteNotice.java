package com.beldetor.library.util.upgrade.entity;

public class AppSiteNotice {
    private String title;
    private String subtitle;
    private String content;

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
}
