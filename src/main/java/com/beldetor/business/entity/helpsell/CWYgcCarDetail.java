/*
 * Serializable bean for one car's detail view: name, id, result text, bid price, remaining
 * seconds, image lists, description, two mobile urls, key-value lists of CWASDetailCarKeyValue,
 * two string lists and a button code with its label. Every list field starts as an empty
 * ArrayList, so a new object can be iterated without null checks; a list becomes null only if its
 * setter is given null. It has no logic, so fields are filled through setters and read back
 * unchanged.
 */
package com.beldetor.business.entity.helpsell;

import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWYgcCarDetail implements Serializable {
    /**
     * Held as a double, so fractional amounts such as 12.5 keep their fraction; CWYgcCarPageList
     * keeps its myBidPrice as a double too.
     */
    private double myBidPrice;
    private String carName;
    private String result;
    private String groupTitle;
    private int carID;
    /**
     * An int count of seconds, while CWYgcCarPageList holds surplusSeconds as a long; copying the
     * long into this field needs a narrowing cast that keeps only the low 32 bits.
     */
    private int surplusSeconds;
    private String primaryImgPathPC;
    /**
     * Kept as its own string beside primaryImgPathPC and the image lists; nothing here joins them
     * into full paths.
     */
    private String imageSiteUrl;
    /**
     * Created empty at construction, so getCarImg returns null only after setCarImg(null); the
     * getter hands out the live list, so callers adding to it change this object.
     */
    private List<String> carImg = new ArrayList<>();
    /**
     * Starts empty like carImg but is a separate list of image strings.
     */
    private List<String> jianCeImg = new ArrayList<>();
    private String carDetail;
    private String wbMobileUrl;
    private String cpMobileUrl;
    /**
     * List of CWASDetailCarKeyValue entries, empty until replaced or appended to; shares its
     * element type with shouXu but is a separate list.
     */
    private List<CWASDetailCarKeyValue> jiChu = new ArrayList<>();
    private List<CWASDetailCarKeyValue> shouXu = new ArrayList<>();
    /**
     * xzPeiZhi and gzPeiZhi each start as their own empty string list, so appending to one never
     * affects the other.
     */
    private List<String> xzPeiZhi = new ArrayList<>();
    private List<String> gzPeiZhi = new ArrayList<>();
    /**
     * An int code paired with btnName; nothing here checks that the two match, so both must be set
     * together to stay consistent.
     */
    private int btnOperate;
    private String btnName;

    public CWYgcCarDetail() {
    }

    public double getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(double myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public String getImageSiteUrl() {
        return imageSiteUrl;
    }

    public void setImageSiteUrl(String imageSiteUrl) {
        this.imageSiteUrl = imageSiteUrl;
    }

    public List<String> getCarImg() {
        return carImg;
    }

    /**
     * Replaces the list reference rather than copying, so the passed list is shared between the
     * caller and this object.
     */
    public void setCarImg(List<String> carImg) {
        this.carImg = carImg;
    }

    public List<String> getJianCeImg() {
        return jianCeImg;
    }

    public void setJianCeImg(List<String> jianCeImg) {
        this.jianCeImg = jianCeImg;
    }

    public String getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(String carDetail) {
        this.carDetail = carDetail;
    }

    public String getWbMobileUrl() {
        return wbMobileUrl;
    }

    public void setWbMobileUrl(String wbMobileUrl) {
        this.wbMobileUrl = wbMobileUrl;
    }

    public String getCpMobileUrl() {
        return cpMobileUrl;
    }

    public void setCpMobileUrl(String cpMobileUrl) {
        this.cpMobileUrl = cpMobileUrl;
    }

    public List<CWASDetailCarKeyValue> getJiChu() {
        return jiChu;
    }

    public void setJiChu(List<CWASDetailCarKeyValue> jiChu) {
        this.jiChu = jiChu;
    }

    public List<CWASDetailCarKeyValue> getShouXu() {
        return shouXu;
    }

    public void setShouXu(List<CWASDetailCarKeyValue> shouXu) {
        this.shouXu = shouXu;
    }

    public List<String> getXzPeiZhi() {
        return xzPeiZhi;
    }

    public void setXzPeiZhi(List<String> xzPeiZhi) {
        this.xzPeiZhi = xzPeiZhi;
    }

    public List<String> getGzPeiZhi() {
        return gzPeiZhi;
    }

    public void setGzPeiZhi(List<String> gzPeiZhi) {
        this.gzPeiZhi = gzPeiZhi;
    }

    public int getBtnOperate() {
        return btnOperate;
    }

    public void setBtnOperate(int btnOperate) {
        this.btnOperate = btnOperate;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }
}
