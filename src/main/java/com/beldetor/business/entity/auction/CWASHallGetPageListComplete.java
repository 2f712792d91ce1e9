/*
 * Holds one auction-session entry for a hall page list: session identity, place, type and status
 * codes with their display names, time strings, car count, coupon details and a set of locally
 * kept countdown fields. It adds no behaviour beyond getters and setters; each setter stores its
 * argument unchanged, and nothing here derives one field from another. A code and its description
 * are set separately, as with auctionType and auctionTypeName, sessionStatus and
 * sessionStatusName, or localStatus and localStatusName. Whoever fills the object must keep each
 * pair in step.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

public class CWASHallGetPageListComplete extends CWListType implements Serializable {
    /**
     * Public item codes 1 and 2 that callers can compare with a list item type; nothing in this
     * class reads or assigns them.
     */
    public static final int ITEM_VEHICLE = 1;
    public static final int ITEM_SEPARATOR = 2;

    private int institutionID;
    private int roomID;
    private int auctionSessionID;//场次ID
    private String sessionName;//场次名称
    /**
     * Stored as a String, so if two values are compared as text the order follows the calendar
     * only while every value uses the same zero-padded layout; for instance "10" sorts before "9"
     * as text.
     */
    private String sessionDate;//日期（用于排序）
    private String sessionDateName;//日期描述（格式：月/日）
    private String sessionImgUrlPC;

    private String auctionPlaceProvinceName;
    private String auctionPlaceCityName;
    /**
     * The setter does not check the range, so a value outside the listed codes is stored as is.
     */
    private int auctionType;//场次类型“1”有保，“2”无保，“3”有无保，“4”撤牌成功车辆拍卖
    private String auctionTypeName;//场次类型描述

    /**
     * A raw status code; sessionStatusName is never computed from it here.
     */
    private int sessionStatus;
    private String sessionStatusName;//场次状态描述

    /**
     * An int count of seconds, while localSeconds below is a long, so copying localSeconds into
     * this field needs a narrowing cast.
     */
    private int surplusSeconds;//Local： 剩余秒数
    private String startEndName;
    /**
     * maxEndTime, nowTime, startTime and endTime are all plain strings; this class neither parses
     * nor compares them, so no remaining time can be derived from it alone.
     */
    private String maxEndTime;
    private String nowTime;
    private int daysSessionCount;
    private String startTime;
    private String endTime;
    private String wxUrl;

    /**
     * isGhs, isEasyAuction and isActivity are ints, not booleans, and each reads 0 until set, so
     * an unset flag looks the same as an explicit 0.
     */
    private int dbpAuctionItemID;
    private int isGhs;
    private int isEasyAuction;
    private int isActivity;
    private int carCount;
    private String sessionExplain;

    private int cardTicketTemplateID;
    /**
     * cardTicketAmount and discountType are boxed, so unlike the int fields they read back as null
     * when never set, and unboxing them into a primitive would then throw a NullPointerException.
     */
    private Double cardTicketAmount;
    private Integer discountType;
    private String cardTicketRemark;

    /**
     * A long, so it can hold counts beyond the int range of surplusSeconds; it holds only what the
     * caller last stored and does not count down by itself.
     */
    private long localSeconds;//到当前时间剩余秒数



    public int getDbpAuctionItemID() {
        return dbpAuctionItemID;
    }

    public void setDbpAuctionItemID(int dbpAuctionItemID) {
        this.dbpAuctionItemID = dbpAuctionItemID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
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

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    /**
     * Declared among the accessors; where a field sits has no effect on behaviour, and like the
     * other ints it starts at 0.
     */
    private int auctionStatusCount;

    public String getSessionExplain() {
        return sessionExplain;
    }

    public void setSessionExplain(String sessionExplain) {
        this.sessionExplain = sessionExplain;
    }

    public int getCardTicketTemplateID() {
        return cardTicketTemplateID;
    }

    public void setCardTicketTemplateID(int cardTicketTemplateID) {
        this.cardTicketTemplateID = cardTicketTemplateID;
    }

    public Double getCardTicketAmount() {
        return cardTicketAmount;
    }

    public void setCardTicketAmount(Double cardTicketAmount) {
        this.cardTicketAmount = cardTicketAmount;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public String getCardTicketRemark() {
        return cardTicketRemark;
    }

    public void setCardTicketRemark(String cardTicketRemark) {
        this.cardTicketRemark = cardTicketRemark;
    }

    public int getIsGhs() {
        return isGhs;
    }

    public void setIsGhs(int isGhs) {
        this.isGhs = isGhs;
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

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getSessionDateName() {
        return sessionDateName;
    }

    public void setSessionDateName(String sessionDateName) {
        this.sessionDateName = sessionDateName;
    }

    public String getSessionImgUrlPC() {
        return sessionImgUrlPC;
    }

    public void setSessionImgUrlPC(String sessionImgUrlPC) {
        this.sessionImgUrlPC = sessionImgUrlPC;
    }

    public String getAuctionPlaceCityName() {
        return auctionPlaceCityName;
    }

    public void setAuctionPlaceCityName(String auctionPlaceCityName) {
        this.auctionPlaceCityName = auctionPlaceCityName;
    }

    public String getAuctionPlaceProvinceName() {
        return auctionPlaceProvinceName;
    }

    public void setAuctionPlaceProvinceName(String auctionPlaceProvinceName) {
        this.auctionPlaceProvinceName = auctionPlaceProvinceName;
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

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getStartEndName() {
        return startEndName;
    }

    public void setStartEndName(String startEndName) {
        this.startEndName = startEndName;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public void setMaxEndTime(String maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public int getDaysSessionCount() {
        return daysSessionCount;
    }

    public void setDaysSessionCount(int daysSessionCount) {
        this.daysSessionCount = daysSessionCount;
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

    public int getAuctionStatusCount() {
        return auctionStatusCount;
    }

    public void setAuctionStatusCount(int auctionStatusCount) {
        this.auctionStatusCount = auctionStatusCount;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public int getIsEasyAuction() {
        return isEasyAuction;
    }

    public void setIsEasyAuction(int isEasyAuction) {
        this.isEasyAuction = isEasyAuction;
    }

    /**
     * These three fields are independent of sessionStatus and the time strings; setting one never
     * updates another.
     */
    private int localStatus;//Local： 本地状态id
    private String localStatusName;//Local： 本地状态标题
    private String localSecondsName;//Local： 本地时间标题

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

    /**
     * The setter accepts any int, so a caller reading this field must handle values beyond the
     * three listed.
     */
    private int showPriceType;//前台显示价格样式 0 无需处理，不做展示 1 大型拍卖 2 微型拍卖

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    /**
     * Stored as given; no format check is made on the text.
     */
    private String auctionExplainUrl;

    public String getAuctionExplainUrl() {
        return auctionExplainUrl;
    }

    public void setAuctionExplainUrl(String auctionExplainUrl) {
        this.auctionExplainUrl = auctionExplainUrl;
    }

    /**
     * Separate from auctionType, with no listed codes in this class; it reads 0 until set.
     */
    private int sessionType;

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
