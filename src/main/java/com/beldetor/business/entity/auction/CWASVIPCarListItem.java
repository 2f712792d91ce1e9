/*
 * Describes one entry in a VIP car list; two public codes name a vehicle row and an intro row, and
 * nothing in this class reads them. It carries the car's descriptive fields, deposit time windows,
 * bidding state and prices, and flags for price animation and the warning lamp. It also holds
 * locally kept countdown fields. All members are getters and setters that store values as given,
 * and nothing is derived. Each code field and its name field are set separately, so the caller
 * must keep them consistent.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

public class CWASVIPCarListItem extends CWListType implements Serializable {
    //数据集合Item类型 单车详情
    public static final int ITEM_VEHICLE = 1;
    //数据集合Item类型 商品简介
    public static final int ITEM_INTRO = 2;

    private String primaryImgPathPC;
    private String carName;//车型名称（原系列名称）
    private String plateFirstDate;//上牌时间
    /**
     * plate and no are text, so leading zeros and letters are kept exactly as given.
     */
    private String plate;
    private String no;//车编号
    private String carLevel;//车级别等级
    /**
     * Stored without a range check, so values other than the listed codes pass through unchanged.
     */
    private int auctionType;//场次类型“1”有保，“2”无保，“3”有无保，“4”撤牌成功车辆拍卖
    private String auctionTypeName;//场次类型描述
    /**
     * The four deposit-window bounds are plain strings; this class does not parse them or check
     * that a start comes before its end.
     */
    private String apStartTime;//竞价保证金开始时间
    private String apEndTime;//竞价保证金结束时间
    private String mpStartTime;//自动保证金开始时间
    private String mpEndTime;//自动保证金结束时间
    /**
     * An int, so mileage is held in whole units, and 0 means unset or a real zero alike.
     */
    private int km;//公里数
    private int surplusSeconds;//Local： 剩余秒数
    private int hitsCount;//浏览人数

    private String nowTime;//当前时间
    /**
     * aucitonTimeStatus, aucitonTimeStatusName and auctionStatus are independent; setting one does
     * not update the others.
     */
    private int aucitonTimeStatus;//1未开拍，2正在拍，3拍卖结束
    private String aucitonTimeStatusName;//1未开拍，2正在竞拍，3拍卖结束
    private int auctionStatus;//竟拍步骤状态 0:未开始竞拍，1:已提交保证金；2:已缴纳保证金；3:已获取竞拍资格；4:收藏；5:已出价；20已购买
    /**
     * Prices are doubles that default to 0.0, so an unset price cannot be told apart from a real
     * zero. Nothing here checks that maxPrice is at least minPrice or that myBidPrice matches
     * either of them.
     */
    private double minPrice;//起投价
    private double maxPrice;//当前最高价
    private double myBidPrice;//自己的出价
    /**
     * An int that reads 0 until set, so a missing dealer and a dealer id of 0 look the same.
     */
    private int curDealerID;//当前出价者经销商编号
    /**
     * The setter takes any int, so values outside the codes listed alongside are stored too.
     */
    private int briceStatus;//出价状态（1、30以内最新最高价，用于播报文字滚动；2、30以内一口价出价，无倒计时；100一口价付款；3、3秒以内最新最高价，用于标题图文滚动；）
    /**
     * The listed range is not enforced by the setter.
     */
    private int warningLamp;//0不亮灯 1亮黄色警示灯 2亮红色警示灯 3亮绿色正常灯 4亮绿色警示灯
    /**
     * surplusCount and priceAnimateCount are plain counters; nothing here decrements them, so each
     * holds whatever the caller last set.
     */
    private int surplusCount;//剩余次数
    private int priceAnimateCount;//竞价动画次数

    /**
     * Takes any int; the setter does no check against the three listed states.
     */
    private int isAuthentication;//是否认证0未认证1已认证2待审核

    /**
     * Kept even when bidPriceType says not to show it, because the two are set independently.
     */
    private double bidPrice;//当前一口价
    private int bidPriceType;//是否展示一口价 1 不展示 2 展示

    /**
     * A long, wider than the int surplusSeconds, so copying between them needs a cast from long to
     * int.
     */
    private long localSeconds;//到当前时间剩余秒数
    /**
     * A double like the other prices; it reads 0.0 before any value is stored.
     */
    private double lastLpPrice;//上次自由买车报价

    /**
     * Both ids default to 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private int auctionSessionID;//场次ID
    private int auctionItemID;//拍卖会车辆ID

    //是否为场次第一辆车的商品简介，用于标题特殊显示
    private boolean isFirstItemIntroOfData;

    /**
     * This isX/setX pair exposes the bean property recommended; the field is declared further
     * down, which Java allows.
     */
    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    /**
     * Set to false explicitly, which is also the Java default, so a new item is not recommended
     * until setRecommended(true) is called.
     */
    private boolean isRecommended = false; // 是否为推荐车辆

    /**
     * The bean property name here is firstItemIntroOfData; the field defaults to false.
     */
    public boolean isFirstItemIntroOfData() {
        return isFirstItemIntroOfData;
    }

    public void setFirstItemIntroOfData(boolean firstItemIntroOfData) {
        isFirstItemIntroOfData = firstItemIntroOfData;
    }

    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(int bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    /**
     * These three local fields are independent of aucitonTimeStatus and the price fields; nothing
     * keeps them in sync.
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

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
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

    public String getApStartTime() {
        return apStartTime;
    }

    public void setApStartTime(String apStartTime) {
        this.apStartTime = apStartTime;
    }

    public String getApEndTime() {
        return apEndTime;
    }

    public void setApEndTime(String apEndTime) {
        this.apEndTime = apEndTime;
    }

    public String getMpStartTime() {
        return mpStartTime;
    }

    public void setMpStartTime(String mpStartTime) {
        this.mpStartTime = mpStartTime;
    }

    public String getMpEndTime() {
        return mpEndTime;
    }

    public void setMpEndTime(String mpEndTime) {
        this.mpEndTime = mpEndTime;
    }

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public int getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public int getAucitonTimeStatus() {
        return aucitonTimeStatus;
    }

    public void setAucitonTimeStatus(int aucitonTimeStatus) {
        this.aucitonTimeStatus = aucitonTimeStatus;
    }

    public String getAucitonTimeStatusName() {
        return aucitonTimeStatusName;
    }

    public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
        this.aucitonTimeStatusName = aucitonTimeStatusName;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getCurDealerID() {
        return curDealerID;
    }

    public void setCurDealerID(int curDealerID) {
        this.curDealerID = curDealerID;
    }

    public double getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(double myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public int getBriceStatus() {
        return briceStatus;
    }

    public void setBriceStatus(int briceStatus) {
        this.briceStatus = briceStatus;
    }

    public int getWarningLamp() {
        return warningLamp;
    }

    public void setWarningLamp(int warningLamp) {
        this.warningLamp = warningLamp;
    }

    public double getLastLpPrice() {
        return lastLpPrice;
    }

    public void setLastLpPrice(double lastLpPrice) {
        this.lastLpPrice = lastLpPrice;
    }
}
