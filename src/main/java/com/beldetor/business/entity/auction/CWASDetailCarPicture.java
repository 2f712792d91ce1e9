/*
 * Serializable picture entry that pairs an image URL with an image name, storing both strings as
 * given, so neither is checked for format.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWASDetailCarPicture implements Serializable {
    private String imgUrl;
    private String imgName;

    public CWASDetailCarPicture() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
