/*
 * Carries the full detail of one car from a concluded auction session, layered on top of
 * CWListType. The class is a plain mutable bean: each field is private, and its getter or setter
 * returns or stores the value unchanged, with no checks and no computed values. Yes/no flags are
 * primitive ints with 1/0 meanings given in the field comments, so a flag that is never set reads
 * as 0. Image counts are stored apart from the image lists. Serializing an instance through Java
 * serialization also requires the list elements to be serializable.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 历史已成交专场详情
 *
 */
public class CWHistoryDealDetail extends CWListType implements Serializable {
    /**
     * 是否需要智营专场完善信息 1  需要  0 否
     */
    private int isZhiYing;
    /**
     * 是否认证
     */
    private int isAuthentication;
    /**
     * 群拍车辆id
     */
    private int auctionItemID;
    /**
     * 群拍车辆详情图片地址
     */
    private String primaryImgPath;
    /**
     * 视频id
     */
    private String  videoId;
    /**
     * 封面图片
     */
    private List<CWASDetailCarPicture> imgList;
    /**
     * 实景图片
     */
    private List<CWASDetailCarPicture> sxImgList;
    /**
     * 车辆名称
     */
    private String carName;
    /**
     * 详细信息列表
     */
    private List<CWASDetailCompleteTag> tagList;
    /**
     * 车辆信息参数json
     */
    private String carInfoJsonUrl;
    /**
     * 车辆图片json
     */
    private String carImgJsonUrl;
    /**
     * 是否禁用查看配置 1  禁用  0 否
     */
    private int isHideBzConfig;
    /**
     * 车辆配置json
     */
    private String carBzPzJsonUrl;
    /**
     * 车辆骨骼json
     */
    private String carSkeletonUrl;
    /**
     * The car number is kept as a String, so leading zeros or letters in it survive exactly as
     * set. No format is checked.
     */
    private String auctionCarNo;
    /**
     * 外观等级
     */
    private String wgGrade;
    /**
     * 骨架等级
     */
    private String gjGrade;
    /**
     * 内饰等级
     */
    private String nsGrade;

    /**
     * 检测类型  0   自检    1      授权检测中心
     */
    private int checkType;
    /**
     * 外观评级
     */
    private int wgCarLevel;
    /**
     * 内饰评级
     */
    private int nsCarLevel;
    /**
     * 综合评级描述
     */
    private String zhCarLevelDescribe;
    /**
     * 是否禁用查看检测报告  1  禁用  0 否
     */
    private int isHideCheck;

    /**
     * 外观图片
     */
    private List<CWASDetailCarPicture> tcImgList;
    /**
     * 外观图片数
     */
    private int tcImgSum;
    /**
     * 实景图片数
     */
    private int sxImgSum;
    /**
     * 图片数量
     */
    private int imgSum;
    //车辆气泡类型
    private int bubbleType;
    //车辆气泡类型名称
    private String bubbleTypeName;
    //是否经过车质检  1是  0不是
    private int isCarZhiJian;

    /**
     * 图鉴本地路径
     */
    private String tcLocalPath;

    /**
     * 是否是电商方  1 是  0 否
     */
    private int isDsf;
    /**
     * 是否存在电池详情报告 1 存在  0 不存在
     */
    private int isBatteryReport;
    /**
     * 电池健康值
     */
    private double batteryHealth;
    /**
     * 续航(公里)
     */
    private double batteryRange;
    /**
     * 充电次数
     */
    private int batteryCycle;
    /**
     * 单体电池最低电压(v)
     */
    private double batteryMinVoltage;
    /**
     * 单体电池最高电压 (v)
     */
    private double batteryMaxVoltage;
    /**
     * 电池类型
     */
    private String batteryType;
    /**
     * 电池品牌
     */
    private String batteryBrand;
    /**
     * 电池报告地址
     */
    private String batteryReportUrl;
    /*
    *  关注水印状态 1  展示关注水印  0展示询价水印
    * */
    private int sgLevel;

    /**
     * The field comment defines 1 as showing the follow watermark and 0 as showing the inquiry
     * watermark. Any other int is returned unchanged, so only 1 and 0 have a defined meaning.
     */
    public int getSgLevel() {
        return sgLevel;
    }

    public void setSgLevel(int sgLevel) {
        this.sgLevel = sgLevel;
    }

    /**
     * An object whose setter was never called returns 0 here, which the field comment reads as
     * "not the e-commerce side".
     */
    public int getIsDsf() {
        return isDsf;
    }

    public void setIsDsf(int isDsf) {
        this.isDsf = isDsf;
    }

    /**
     * 1 means a battery report exists and 0 means none. The battery fields below are not tied to
     * this flag and keep whatever values were set, or 0.0 and null, whichever way it reads.
     */
    public int getIsBatteryReport() {
        return isBatteryReport;
    }

    public void setIsBatteryReport(int isBatteryReport) {
        this.isBatteryReport = isBatteryReport;
    }

    /**
     * Because this is a primitive double, an unset value reads as 0.0 and cannot be told apart
     * from a real reading of zero.
     */
    public double getBatteryHealth() {
        return batteryHealth;
    }

    public void setBatteryHealth(double batteryHealth) {
        this.batteryHealth = batteryHealth;
    }

    /**
     * Range is in kilometres, per the field comment. As with the other doubles, an unset value
     * reads as 0.0.
     */
    public double getBatteryRange() {
        return batteryRange;
    }

    public void setBatteryRange(double batteryRange) {
        this.batteryRange = batteryRange;
    }

    public int getBatteryCycle() {
        return batteryCycle;
    }

    public void setBatteryCycle(int batteryCycle) {
        this.batteryCycle = batteryCycle;
    }

    /**
     * The minimum and maximum cell voltages, in volts, are stored independently. Nothing stops the
     * minimum from exceeding the maximum.
     */
    public double getBatteryMinVoltage() {
        return batteryMinVoltage;
    }

    public void setBatteryMinVoltage(double batteryMinVoltage) {
        this.batteryMinVoltage = batteryMinVoltage;
    }

    public double getBatteryMaxVoltage() {
        return batteryMaxVoltage;
    }

    public void setBatteryMaxVoltage(double batteryMaxVoltage) {
        this.batteryMaxVoltage = batteryMaxVoltage;
    }

    public String getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(String batteryType) {
        this.batteryType = batteryType;
    }

    public String getBatteryBrand() {
        return batteryBrand;
    }

    public void setBatteryBrand(String batteryBrand) {
        this.batteryBrand = batteryBrand;
    }

    /**
     * The report address is stored as given. Null is returned until it is set.
     */
    public String getBatteryReportUrl() {
        return batteryReportUrl;
    }

    public void setBatteryReportUrl(String batteryReportUrl) {
        this.batteryReportUrl = batteryReportUrl;
    }

    public String getTcLocalPath() {
        return tcLocalPath;
    }

    public void setTcLocalPath(String tcLocalPath) {
        this.tcLocalPath = tcLocalPath;
    }

    /**
     * 1 means the session needs its information completed and 0 means it does not. An unset value
     * reads as 0.
     */
    public int getIsZhiYing() {
        return isZhiYing;
    }

    public void setIsZhiYing(int isZhiYing) {
        this.isZhiYing = isZhiYing;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    /**
     * The car id is a primitive int, so an object that was never filled returns 0 rather than
     * null.
     */
    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * The stored list reference itself is returned and the setter keeps the caller's list without
     * copying. Changes a caller makes to the list therefore change this object as well.
     */
    public List<CWASDetailCarPicture> getImgList() {
        return imgList;
    }

    public void setImgList(List<CWASDetailCarPicture> imgList) {
        this.imgList = imgList;
    }

    /**
     * The real-scene image list is shared by reference, like imgList. Its count is kept separately
     * in sxImgSum.
     */
    public List<CWASDetailCarPicture> getSxImgList() {
        return sxImgList;
    }

    public void setSxImgList(List<CWASDetailCarPicture> sxImgList) {
        this.sxImgList = sxImgList;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * The tag list is returned by reference. It is null until it is set.
     */
    public List<CWASDetailCompleteTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<CWASDetailCompleteTag> tagList) {
        this.tagList = tagList;
    }

    public String getCarInfoJsonUrl() {
        return carInfoJsonUrl;
    }

    public void setCarInfoJsonUrl(String carInfoJsonUrl) {
        this.carInfoJsonUrl = carInfoJsonUrl;
    }

    public String getCarImgJsonUrl() {
        return carImgJsonUrl;
    }

    public void setCarImgJsonUrl(String carImgJsonUrl) {
        this.carImgJsonUrl = carImgJsonUrl;
    }

    /**
     * 1 hides the configuration view. carBzPzJsonUrl is not cleared when this is 1, so readers
     * must check the flag themselves.
     */
    public int getIsHideBzConfig() {
        return isHideBzConfig;
    }

    public void setIsHideBzConfig(int isHideBzConfig) {
        this.isHideBzConfig = isHideBzConfig;
    }

    public String getCarBzPzJsonUrl() {
        return carBzPzJsonUrl;
    }

    public void setCarBzPzJsonUrl(String carBzPzJsonUrl) {
        this.carBzPzJsonUrl = carBzPzJsonUrl;
    }

    public String getCarSkeletonUrl() {
        return carSkeletonUrl;
    }

    public void setCarSkeletonUrl(String carSkeletonUrl) {
        this.carSkeletonUrl = carSkeletonUrl;
    }

    public String getAuctionCarNo() {
        return auctionCarNo;
    }

    public void setAuctionCarNo(String auctionCarNo) {
        this.auctionCarNo = auctionCarNo;
    }

    /**
     * The appearance grade String and the appearance level int in wgCarLevel are set
     * independently, and neither one is derived from the other.
     */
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

    /**
     * 0 means a self-inspection and 1 means an authorised inspection centre. Other values pass
     * through unchecked.
     */
    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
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

    /**
     * The overall level text is stored as given and is not built from wgCarLevel or nsCarLevel.
     */
    public String getZhCarLevelDescribe() {
        return zhCarLevelDescribe;
    }

    public void setZhCarLevelDescribe(String zhCarLevelDescribe) {
        this.zhCarLevelDescribe = zhCarLevelDescribe;
    }

    /**
     * 1 hides the inspection report and 0 shows it. An unset value reads as 0, which means shown.
     */
    public int getIsHideCheck() {
        return isHideCheck;
    }

    public void setIsHideCheck(int isHideCheck) {
        this.isHideCheck = isHideCheck;
    }

    /**
     * The appearance image list is kept by reference, and its count lives separately in tcImgSum.
     */
    public List<CWASDetailCarPicture> getTcImgList() {
        return tcImgList;
    }

    public void setTcImgList(List<CWASDetailCarPicture> tcImgList) {
        this.tcImgList = tcImgList;
    }

    /**
     * This count is never derived from tcImgList.size(). For example, setting a five-item list
     * leaves this value at 0 until setTcImgSum(5) is called.
     */
    public int getTcImgSum() {
        return tcImgSum;
    }

    public void setTcImgSum(int tcImgSum) {
        this.tcImgSum = tcImgSum;
    }

    public int getSxImgSum() {
        return sxImgSum;
    }

    public void setSxImgSum(int sxImgSum) {
        this.sxImgSum = sxImgSum;
    }

    /**
     * The total image count is likewise not computed from imgList, sxImgList or tcImgList. Whoever
     * fills the object must keep it consistent.
     */
    public int getImgSum() {
        return imgSum;
    }

    public void setImgSum(int imgSum) {
        this.imgSum = imgSum;
    }

    /**
     * bubbleType and bubbleTypeName are set separately, so the name is not looked up from the type
     * code.
     */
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

    /**
     * 1 means the car passed the vehicle quality check and 0 means it did not. An unset value
     * reads as 0.
     */
    public int getIsCarZhiJian() {
        return isCarZhiJian;
    }

    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }


}
