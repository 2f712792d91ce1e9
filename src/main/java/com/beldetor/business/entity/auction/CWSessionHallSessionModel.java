/*
 * Plain data holder for one auction session as shown in a session list, covering its identity,
 * naming, auction type, status, timing, branch and flag fields, plus the tags and cars attached to
 * it. Every field is reached through a plain getter and setter pair with no validation and no
 * derived values. Paired fields, such as a code and its display name or a count and its list, are
 * never kept in step by this class, so the code that fills the object must set both. The class
 * extends CWExpandableListType with itself as the type argument.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWExpandableListType;

import java.util.List;

/**
 * Passing this class as its own type argument lets CWExpandableListType refer to the concrete
 * session model type rather than a general one.
 */
public class CWSessionHallSessionModel extends CWExpandableListType<CWSessionHallSessionModel>{
    private int auctionSessionID;
    private String sessionImgUrl;
    private String sessionName;
    private String shortName;//竞价厅的汉字缩写
    private int auctionType;   //1视频竞价，2快速竞价
    /**
     * Stored on its own and not derived from auctionType, so setting one leaves the other
     * unchanged and the two can disagree.
     */
    private String auctionTypeName;   //：视频竞价或快速竞价
    private int isActivity;
    private int isGhs;
    private int sessionType;
    private int isEasyAuction;   //是否易显竞价   0否 1是
    /**
     * This is the only field given a starting value. A newly built model reports a count of 1
     * rather than 0 until a setter or a mapper overwrites it.
     */
    private int auctionStatusCount = 1;
    private int institutionID;// 分公司ID
    private String institutionName;// 分公司名称
    private int isOutstanding;// 精品
    private int isRed;// 至红

    /**
     * The numeric status and sessionStatusName are independent fields. Changing the status code
     * does not refresh the name.
     */
    private int sessionStatus;         //场次竞价状态0,未开始1,竞价中2,已结束
    private String sessionStatusName;   //场次状态名称
    /**
     * A stored number that is not computed from carList. For example, carCount can be 5 while
     * carList holds 3 entries or is null.
     */
    private int carCount;
    /**
     * The start, end and maximum end times are kept as raw strings. Nothing here parses them or
     * checks that start comes before end or that end stays within maxEndTime.
     */
    private String startTime;
    private String endTime;
    private String maxEndTime;
    private int displayType;   //0.正常显示 1 搜索匹配的张号

    /**
     * Null until set. The getter returns this same list instance, so a caller that changes the
     * returned list changes the model's list.
     */
    private List<String> tagList;   //偏好标签集合

    /**
     * Holds the car models for this session. It is null until set, and it is independent of
     * carCount and addCarCount.
     */
    private List<CWSessionCarHallSessionModel> carList;

    private int addCarCount; // 精品集合的汽车数
    private int localStatus;//竞价状态
    /**
     * A long, while surplusSeconds further down is an int. Neither is derived from the other or
     * from the time strings, and localSecondsName is not rebuilt when this value changes.
     */
    private long localSeconds;//竞价倒计时秒
    private String localSecondsName;//竞价倒计时汉字字符串
    private String liveID;
    private int roomID;

    /**
     * An item ID held at session level. Nothing ties it to any entry in carList.
     */
    private int dbpAuctionItemID;//出价车辆ID
    private String localStatusName;//竞价状态
    private int displayHideNum;// 限制显示车辆数
    private int isZhiYing;// 是否为直营厅汽车
    private int isEndDayCl;
    private int localGroup;// 先中准备听 0

    public int getDisplayHideNum() {
        return displayHideNum;
    }

    public void setDisplayHideNum(int displayHideNum) {
        this.displayHideNum = displayHideNum;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public int getLocalGroup() {
        return localGroup;
    }

    public void setLocalGroup(int localGroup) {
        this.localGroup = localGroup;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getIsZhiYing() {
        return isZhiYing;
    }

    public void setIsZhiYing(int isZhiYing) {
        this.isZhiYing = isZhiYing;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getIsEndDayCl() {
        return isEndDayCl;
    }

    public void setIsEndDayCl(int isEndDayCl) {
        this.isEndDayCl = isEndDayCl;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    /**
     * Returns 1 for a model whose count was never set, because of the field's starting value.
     */
    public int getAuctionStatusCount() {
        return auctionStatusCount;
    }

    public void setAuctionStatusCount(int auctionStatusCount) {
        this.auctionStatusCount = auctionStatusCount;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public String getLocalStatusName() {
        return localStatusName;
    }

    public void setLocalStatusName(String localStatusName) {
        this.localStatusName = localStatusName;
    }

    public long getLocalSeconds() {
        return localSeconds;
    }

    public void setLocalSeconds(long localSeconds) {
        this.localSeconds = localSeconds;
    }

    public String getLocalSecondsName() {
        return localSecondsName;
    }

    public void setLocalSecondsName(String localSecondsName) {
        this.localSecondsName = localSecondsName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public String getSessionImgUrl() {
        return sessionImgUrl;
    }

    public void setSessionImgUrl(String sessionImgUrl) {
        this.sessionImgUrl = sessionImgUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getSessionStatusName() {
        return sessionStatusName;
    }

    public void setSessionStatusName(String sessionStatusName) {
        this.sessionStatusName = sessionStatusName;
    }

    /**
     * Declared among the accessors rather than with the other fields. Its position has no effect
     * on behaviour, but it is easy to miss when scanning the field list.
     */
    private int surplusSeconds;

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public void setMaxEndTime(String maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getIsEasyAuction() {
        return isEasyAuction;
    }

    public void setIsEasyAuction(int isEasyAuction) {
        this.isEasyAuction = isEasyAuction;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getDbpAuctionItemID() {
        return dbpAuctionItemID;
    }

    public void setDbpAuctionItemID(int dbpAuctionItemID) {
        this.dbpAuctionItemID = dbpAuctionItemID;
    }

    public int getIsGhs() {
        return isGhs;
    }

    public void setIsGhs(int isGhs) {
        this.isGhs = isGhs;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public int getAddCarCount() {
        return addCarCount;
    }

    public void setAddCarCount(int addCarCount) {
        this.addCarCount = addCarCount;
    }

    public int getIsOutstanding() {
        return isOutstanding;
    }

    public void setIsOutstanding(int isOutstanding) {
        this.isOutstanding = isOutstanding;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    /**
     * Returns the stored reference itself, which may be null, so callers should check before
     * iterating.
     */
    public List<CWSessionCarHallSessionModel> getCarList() {
        return carList;
    }

    /**
     * Stores the caller's list without copying it. Later changes the caller makes to that list
     * show through getCarList.
     */
    public void setCarList(List<CWSessionCarHallSessionModel> carList) {
        this.carList = carList;
    }
}
