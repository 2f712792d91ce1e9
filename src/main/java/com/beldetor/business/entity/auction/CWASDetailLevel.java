/*
 * Carries the grade data shown on the car details screen. It holds numeric exterior and interior
 * levels, string grades for exterior, structure and interior, display and hide flags, a bubble
 * type with its text, and a photo list with a separate count. Every field is a plain value set by
 * the caller.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * Description 车辆详情 等级说明
 */
public class CWASDetailLevel extends CWListType implements Serializable {

    /**
     * Uses 1 and 0 as given, with no check; any other int is stored unchanged.
     */
    private int isBeldetorCheck;//是否展示中汽查（1=展示，0=不展示）
    /**
     * The default 0 matches none of the listed bubble codes, so a car with no bubble set has no
     * bubble type.
     */
    private int bubbleType;//车辆展示时 车辆气泡类型（1=您错过了它，2=刚刚发布3=经过多人次拍卖4=降价幅度超过20%5=降价幅度超过50%6=降价幅度超过70%）
    /**
     * Carries its own text and is not looked up from bubbleType, so the two can disagree if only
     * one is set.
     */
    private String bubbleTypeName;//车辆展示时 车辆气泡类型文字
    /**
     * Like isSNS, an int flag whose values are not limited by this class.
     */
    private int isSWG;//是否说明手动过户
    private int isSNS;//是否手动内饰
    /**
     * Because 0 means "not selected", the int default already marks a level that was never set.
     */
    private int wgCarLevel;//外观车等级(0:未选择,1：一级，2：二级，3：三级，4：四级，5：五级)
    private int nsCarLevel;//内饰车等级(0:未选择,1：一级，2：二级，3：三级，4：四级，5：五级)
    /**
     * A free-text description, stored apart from the numeric levels and the grade strings.
     */
    private String zhCarLevelDescribe;
    /**
     * Opposite sense to isBeldetorCheck: here 1 hides and 0 shows, while there 1 shows.
     */
    private int isHideCheck;//隐藏查重、hpi等检测图片  0显示 1隐藏
    private String tcLocalPath;//图车照片网络地址
    /**
     * String grades are kept next to the numeric wgCarLevel and nsCarLevel; nothing here converts
     * one form into the other.
     */
    private String wgGrade;//外观车等级
    private String gjGrade;//构件车等级
    private String nsGrade;//内饰车等级
    /**
     * Defaults to 0; no values for it are listed in this class.
     */
    private int checkType;//车况检测类型
    private List<CWASDetailCarPicture> tcImgList;//图车信息
    /**
     * Set separately from tcImgList, so it can differ from tcImgList.size() unless the caller
     * keeps them equal.
     */
    private int tcImgSum;//图车数量

    public String getTcLocalPath() {
        return tcLocalPath;
    }

    public void setTcLocalPath(String tcLocalPath) {
        this.tcLocalPath = tcLocalPath;
    }

    public int getIsBeldetorCheck() {
        return isBeldetorCheck;
    }

    public void setIsBeldetorCheck(int isBeldetorCheck) {
        this.isBeldetorCheck = isBeldetorCheck;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public String getBubbleTypeName() {
        return bubbleTypeName;
    }

    public void setBubbleTypeName(String bubbleTypeName) {
        this.bubbleTypeName = bubbleTypeName;
    }

    public int getIsSWG() {
        return isSWG;
    }

    public void setIsSWG(int isSWG) {
        this.isSWG = isSWG;
    }

    public int getIsSNS() {
        return isSNS;
    }

    public void setIsSNS(int isSNS) {
        this.isSNS = isSNS;
    }

    public int getWgCarLevel() {
        return wgCarLevel;
    }

    public void setWgCarLevel(int wgCarLevel) {
        this.wgCarLevel = wgCarLevel;
    }

    public int getNsCarLevel() {
        return nsCarLevel;
    }

    public void setNsCarLevel(int nsCarLevel) {
        this.nsCarLevel = nsCarLevel;
    }

    public String getZhCarLevelDescribe() {
        return zhCarLevelDescribe;
    }

    public void setZhCarLevelDescribe(String zhCarLevelDescribe) {
        this.zhCarLevelDescribe = zhCarLevelDescribe;
    }

    public int getIsHideCheck() {
        return isHideCheck;
    }

    public void setIsHideCheck(int isHideCheck) {
        this.isHideCheck = isHideCheck;
    }

    public String getWgGrade() {
        return wgGrade;
    }

    public void setWgGrade(String wgGrade) {
        this.wgGrade = wgGrade;
    }

    public String getGjGrade() {
        return gjGrade;
    }

    public void setGjGrade(String gjGrade) {
        this.gjGrade = gjGrade;
    }

    public String getNsGrade() {
        return nsGrade;
    }

    public void setNsGrade(String nsGrade) {
        this.nsGrade = nsGrade;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public List<CWASDetailCarPicture> getTcImgList() {
        return tcImgList;
    }

    public void setTcImgList(List<CWASDetailCarPicture> tcImgList) {
        this.tcImgList = tcImgList;
    }

    public int getTcImgSum() {
        return tcImgSum;
    }

    public void setTcImgSum(int tcImgSum) {
        this.tcImgSum = tcImgSum;
    }
}
