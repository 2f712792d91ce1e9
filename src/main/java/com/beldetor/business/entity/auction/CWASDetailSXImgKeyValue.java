/*
 * Holds the on-site survey photo data for the car details list. It carries a list of pictures with
 * a separate count, a JSON address for car info, an image site address, a display flag and a
 * last-child flag. The values are set independently, and nothing in the class keeps them
 * consistent with each other.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 实勘图片实体
 */
public class CWASDetailSXImgKeyValue extends CWListType implements Serializable {

    /**
     * Uses 1 to show and 0 to hide, the same sense as in CWASDetailLevel.
     */
    private int isBeldetorCheck;//是否展示中汽查（1=展示，0=不展示）
    private String carImgJsonUrl;//车辆信息JsonUrl
    /**
     * Stored separately from the entries in sxImgList; nothing here joins this address with the
     * picture paths.
     */
    private String imageSiteUrl;//图片域名地址
    private List<CWASDetailCarPicture> sxImgList;//实勘图片信息
    /**
     * Not computed from sxImgList, so it can differ from the list size unless the caller keeps
     * them equal.
     */
    private int sxImgSum;//实勘图片数量
    private boolean isLastChild;//是否最后一个图

    public String getCarImgJsonUrl() {
        return carImgJsonUrl;
    }

    public void setCarImgJsonUrl(String carImgJsonUrl) {
        this.carImgJsonUrl = carImgJsonUrl;
    }

    public int getIsBeldetorCheck() {
        return isBeldetorCheck;
    }

    public void setIsBeldetorCheck(int isBeldetorCheck) {
        this.isBeldetorCheck = isBeldetorCheck;
    }

    public String getImageSiteUrl() {
        return imageSiteUrl;
    }

    public void setImageSiteUrl(String imageSiteUrl) {
        this.imageSiteUrl = imageSiteUrl;
    }

    public List<CWASDetailCarPicture> getSxImgList() {
        return sxImgList;
    }

    public void setSxImgList(List<CWASDetailCarPicture> sxImgList) {
        this.sxImgList = sxImgList;
    }

    public int getSxImgSum() {
        return sxImgSum;
    }

    public void setSxImgSum(int sxImgSum) {
        this.sxImgSum = sxImgSum;
    }

    public boolean isLastChild() {
        return isLastChild;
    }

    /**
     * Returns the same field as isLastChild, which gives two getter names for one flag.
     */
    public boolean getLastChild() {
        return isLastChild;
    }

    public void setLastChild(boolean lastChild) {
        isLastChild = lastChild;
    }
}
