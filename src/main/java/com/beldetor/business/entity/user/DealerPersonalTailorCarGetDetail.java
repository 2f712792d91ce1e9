/*
 * Holds a title and a subtitle string for one detail answer. Both are null until their setters are
 * called.
 */
package com.beldetor.business.entity.user;

public class DealerPersonalTailorCarGetDetail {
    private String title;
    private String subTitle;

    public DealerPersonalTailorCarGetDetail() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
