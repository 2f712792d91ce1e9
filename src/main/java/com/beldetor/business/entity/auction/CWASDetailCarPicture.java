package com.beldetor.business.entity.auction;

public class CWASDetailCarPicture {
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
