/*
 * Pairs an int image resource id with a name; an unset resource id reads 0, and because it is a
 * plain int, nothing ties it to an existing resource.
 */
package com.beldetor.business.entity.common;

/**
 * 操作列表的一项：图标资源和名称
 */
public class ActionImage {
    private int imgResId;
    private String name;

    public ActionImage() {
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
