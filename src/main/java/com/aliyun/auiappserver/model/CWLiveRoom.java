/*
 * Plain data holder for one live room, its anchor and its auction session, with no logic beyond
 * getters and setters. SDKCWUserUtils stores it as JSON under its live-room key and parses it
 * back, so the field and accessor names decide the stored keys. Wrapper fields such as liveRoomID,
 * liveStatus and roomType stay null when a value is absent. The int fields followCount, carNum,
 * sessionType and dbpAuctionItemID fall back to 0.
 */
package com.aliyun.auiappserver.model;

public class CWLiveRoom {


    /**
     * This is separate from anchorID and realAnchorID below. Each of these ID and name pairs has
     * its own accessors, and nothing here keeps them in step.
     */
    private String liveRoomUserId;
    private String liveRoomUserName;


    /**
     * This string ID is distinct from the Integer liveRoomID and from roomID. Requests in this
     * package use both the string liveID and the Integer liveRoomID.
     */
    private String liveID;

    /**
     * The accessors are isAnchor and setAnchor, so bean-based JSON mapping sees a property named
     * anchor rather than isAnchor.
     */
    private boolean isAnchor;
    private String realAnchorID;
    private String realAnchorName;

    /**
     * Integer, so it can be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer institutionID;

    private Integer businessID;

    /**
     * CWProductItem has appID and roomID fields with the same names and string types.
     */
    private String appID;
    private String roomID;



    /**
     * followCount is a primitive, so a room parsed without it reports 0 rather than null.
     */
    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * 用户名称
     */
    private String anchorName;
    private int followCount;

    public String getAnchorID() {
        return anchorID;
    }

    public void setAnchorID(String anchorID) {
        this.anchorID = anchorID;
    }

    /**
     * 用户id
     */
    private String anchorID;

    /**
     * Time values are kept as the strings received; nothing in this class parses or compares them.
     */
    private String liveRoomName;//直播间名称
    private String liveStartTime;//直播开始时间
    private String liveEndTime;//直播结束时间

    /**
     * May return null, unlike the int getters, when the room ID was never set.
     */
    public Integer getLiveRoomID() {
        return liveRoomID;
    }

    public void setLiveRoomID(Integer liveRoomID) {
        this.liveRoomID = liveRoomID;
    }

    /**
     * 直播间id
     */
    private Integer liveRoomID;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * Timetitle : 开拍时间:10-16 08:30
     * Timetitle2 : 有无名贵车商品,是不是直播讲解标识
     */
    private String timeTitle;
    private String timeTitle2;


    private String coverImg;//封面图片地址

    /**
     * A numeric status code kept next to liveStatusName for display; the class does not map one to
     * the other.
     */
    private Integer liveStatus;//直播状态

    /**
     * A nullable Integer sort key, so comparing rooms by it needs a null check first.
     */
    private Integer sort;//排序

    /**
     * roomType and roomTypeName, like auctionType and auctionTypeName, are set independently, so a
     * code and its name can disagree if only one is updated.
     */
    private Integer roomType;//RoomType	直播间类型

    private String roomTypeName;
    private String liveStatusName;//直播状态名称

    private String sessionName;//专场名称

    private String sessionTypeName;

    private Integer auctionType;
    private String auctionTypeName;
    private String sessionTimeTitle;

    /**
     * liveLogo is an image string separate from coverImg.
     */
    private String liveLogo;

    /**
     * A second pair of start and end times, separate from liveStartTime and liveEndTime; the two
     * pairs are set independently.
     */
    private String startTime;
    private String endTime;

    /**
     * A primitive count that reads 0 when unset.
     */
    private int carNum;


    /**
     * sessionType is an int code, separate from the sessionTypeName string. dbpAuctionItemID is
     * also primitive and reads 0 when unset.
     */
    private int sessionType;
    private int dbpAuctionItemID;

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


    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getTimeTitle2() {
        return timeTitle2;
    }

    public void setTimeTitle2(String timeTitle2) {
        this.timeTitle2 = timeTitle2;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public Integer getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getLiveStatusName() {
        return liveStatusName;
    }

    public void setLiveStatusName(String liveStatusName) {
        this.liveStatusName = liveStatusName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionTypeName() {
        return sessionTypeName;
    }

    public void setSessionTypeName(String sessionTypeName) {
        this.sessionTypeName = sessionTypeName;
    }

    public Integer getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(Integer auctionType) {
        this.auctionType = auctionType;
    }

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    public String getSessionTimeTitle() {
        return sessionTimeTitle;
    }

    public void setSessionTimeTitle(String sessionTimeTitle) {
        this.sessionTimeTitle = sessionTimeTitle;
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

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public String getRealAnchorID() {
        return realAnchorID;
    }

    public void setRealAnchorID(String realAnchorID) {
        this.realAnchorID = realAnchorID;
    }

    public String getRealAnchorName() {
        return realAnchorName;
    }

    public void setRealAnchorName(String realAnchorName) {
        this.realAnchorName = realAnchorName;
    }

    public String getLiveRoomUserId() {
        return liveRoomUserId;
    }

    public void setLiveRoomUserId(String liveRoomUserId) {
        this.liveRoomUserId = liveRoomUserId;
    }

    public String getLiveRoomUserName() {
        return liveRoomUserName;
    }

    public void setLiveRoomUserName(String liveRoomUserName) {
        this.liveRoomUserName = liveRoomUserName;
    }

    public Integer getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(Integer institutionID) {
        this.institutionID = institutionID;
    }

    public Integer getBusinessID() {
        return businessID;
    }

    public void setBusinessID(Integer businessID) {
        this.businessID = businessID;
    }

    public String getLiveLogo() {
        return liveLogo;
    }

    public void setLiveLogo(String liveLogo) {
        this.liveLogo = liveLogo;
    }
}
