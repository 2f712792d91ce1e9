/*
 * Holds, as one serializable bean, the data a mall auction detail view is built from: the lot and
 * its session, timing and countdown values, price and bid figures for the viewer, vehicle grades
 * and battery data, image lists, deposit, bank, fee-rule and display flags. It performs no
 * computation. Values go in through setters and come out through getters unchanged, so the code
 * that fills an instance decides each value and whether the values agree. Fields start at Java
 * defaults (0, 0.0, false, null) until set, and nested lists and rule objects are held by
 * reference rather than copied. It extends CWListType, so it also carries whatever state that type
 * declares.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：商城拍卖详情页面综合实体
 */
public class CWASDetailComplete extends CWListType implements Serializable {

    /**
     * As an int this defaults to 0, so a 0 here can mean either a real ID of 0 or that the setter
     * was never called.
     */
    private int auctionItemID; //拍品编号
    /**
     * Held as text apart from auctionItemID, so leading zeros or non-digit characters survive;
     * nothing here links the two values.
     */
    private String no; //拍品号
    private int auctionSessionID; //拍卖会编号
    private String shortName; //拍卖会简要名
    private String sessionName; //拍卖会全称
    /**
     * The time values in this block are plain strings with no parsing or format check in this
     * class. Comparing apStartTime with nowTime takes parsing outside this class, and null means
     * the value was never set.
     */
    private String apStartTime; //开拍时间
    private String apEndTime;
    private String mpStartTime;
    /**
     * Nothing here reads a clock. The value is whatever the setter last received, and it grows
     * stale as the instance ages.
     */
    private String nowTime; //当前系统时间
    private int auctionStatus; //拍品状态
    private int auctionType; //拍品类型
    private String auctionTypeName; //拍品类型Name
    /**
     * Whole seconds in an int. The largest storable value is 2,147,483,647, about 68 years, and
     * negative values are accepted unchanged because the setter does no range check.
     */
    private int surplusSeconds; //剩余秒数
    private int surplusCount;
    private String mpEndTime;
    /**
     * Flags like this one are ints rather than booleans, so any integer is accepted. Which values
     * mean on or off is decided by the code that sets and reads them, not here.
     */
    private int disabledTz; //拍卖会是否限制投诉

    private int isUpgrades; //是否升级拍品
    private String auctionExplainVersionNo;//说明版本号
    private String videoId;    //说明视频Id
    private String explainUrl;

    /**
     * Prices and amounts in this group are double, which is binary floating point. Adding 0.1 and
     * 0.2 gives 0.30000000000000004, so totals built from these fields carry rounding that display
     * or comparison code has to handle.
     */
    private double curPrice; //当前价
    /**
     * Kept independent of dealerID further down. Nothing here ties the two, so setting one leaves
     * the other unchanged.
     */
    private int curDealerID; //当前出价者经销商编号
    private double maxPrice; //最高限价
    private double minPrice; //最低限价
    /**
     * myBidPrice, myCommission, myPoundage and myBuyPrice are four independent fields. No method
     * here sums or checks them, so myBuyPrice is not recomputed when the others change.
     */
    private double myBidPrice; //我的出价
    /**
     * Default 0, so a rank of 0 also stands for a rank that was never set.
     */
    private int myBidPriceRank; //我的出价排名
    private double myCommission; //我的佣金
    private double myBuyPrice; //我的总价
    private double myPoundage; //我的手续费

    private double lastLpPrice; //上次流拍价
    private double lastSucPrice; //上次成交价
    private int showPriceType; //显示价格方式

    private double newCarPrice; //新车价
    /**
     * Stored as given. Nothing in this class decrements it when a bid is placed, so it changes
     * only through setApBidPriceSurplusCount.
     */
    private int apBidPriceSurplusCount; //出价剩余次数
    /**
     * iName and iTel start with a single lowercase letter followed by a capital, which yields
     * accessor names getiName and setiName. Renaming the field without its accessors, or the
     * reverse, changes the property that reflective bean mappers pair up.
     */
    private String iName; //机构名称
    private String iTel;

    private String carName; //车型
    private int wgCarLevel; //外观级别
    private String wgCarLevelName; //外观级别Name
    private int nsCarLevel; //内饰级别
    private String nsCarLevelName; //内饰级别Name
    /**
     * Unlike wgCarLevel and nsCarLevel, which are int, the combined level is a String, so it can
     * hold non-numeric text and starts as null rather than 0.
     */
    private String zhCarLevel; //综合级别
    private String zhCarLevelName; //综合级别Name
    private String zhCarLevelDescribe; //综合级别评价
    /**
     * No unit conversion or range check happens here, so a negative reading passes through
     * unchanged.
     */
    private int km; //表显公里
    private int collectCount; //收藏次数
    private int hitsCount;
    private int subscribeCount;

    /**
     * The accessor pair uses this exact spelling, so any mapping by property name must use the
     * same spelling to reach the field.
     */
    private int aucitonTimeStatus;
    private String aucitonTimeStatusName;

    private int isCollect; //是否收藏
    private int isSubscribe; //是否预约
    private String vin; //车架号
    private String plate;
    private int warningLamp2;

    /**
     * The URL fields in this block are opaque strings. This class neither builds them from
     * imageSiteUrl nor checks their form.
     */
    private String carImgJsonUrl; //查看图片信息JSON Url
    private String carBzPzJsonUrl; //查看标准配置JSON Url
    private String carSkeletonUrl; //车架结构 Url
    private String carInfoJsonUrl; //查看车辆信息JSON Url

    private String imageSiteUrl; //图片站点地址
    private int nextAuctionItemID;//下一台拍品ID

    private int depositStatus; //保证金状态
    private String depositBtnText;//保证金Text

    private int ct;
    private double cfv;
    /**
     * Declared public while its neighbours are private, so outside code can read or write it
     * directly as well as through getIsShowBz and setIsShowBz. Both routes act on the same
     * storage, so a direct write is seen by the getter at once.
     */
    public int isShowBz; //是否显示保证金
    private String bzContent;//保证金

    private int isSWG;
    private int isSNS;

    /**
     * Kept separate from primaryImgPathPC; setting one does not fill the other.
     */
    private String primaryImgPath;//拍品主图路径

    private int isDisabledAuction;//是否禁拍
    private String disabledMsg;//禁拍提示信息

    private int isScRule;//是否有服务费规则
    private int isCRule;//是否有佣金规则
    private int institutionID;//机构编号
    private int localStatus;//本地状态
    private String localStatusName;//本地状态Name
    private String localSecondsName;
    /**
     * A long, unlike the int surplusSeconds, so it can hold values above 2,147,483,647 without
     * overflow.
     */
    private long localSeconds;//本地倒计时秒数

    private int isDaiJia;//是否代驾
    private String djDepCityName;
    private String djDesCityName;
    private double djAmount;
    private String pdMsg;

    private String liveID; //直播ID
    private int dbpAuctionItemID;
    /**
     * Integer wrapper, so null is possible and differs from 0. Unboxing a null getRoomID() into an
     * int throws NullPointerException.
     */
    private Integer roomID;//直播间编号
    private String jgLogo; //机构logo

    private String wxUrl;//微信二维码图片地址
    private int isCxBtn;
    private String cXinBtnText;
    private int isCXinBtn;
    private String cXinUrl;

    private int activityType;//活动类型
    private double robotAmount;
    private String activityIcon;//活动Icon地址
    private String activityRemark;

    private int bubbleType;
    private String bubbleTypeName;
    private int isShowBank;//是否显示银行账户
    private String bankNo;
    private String bankKhName;
    private String bankName;
    /**
     * A primitive boolean, so it reads false until it is set to true; its getter therefore uses
     * the is-prefix form rather than get.
     */
    private boolean disableCountDownTimer;//是否禁止倒计时，为true时禁止
    private int bidPriceType;//出价方式
    private int isBackCarList;//返回是否刷新车列表

    private double xxPmscAmount;

    /**
     * The element types of the lists and rule objects here are neither imported nor qualified, so
     * they resolve from this same package. Lists start as null, not empty, so iterating
     * getPbInfo() needs a null check first.
     */
    private List<CWAVDetailKeyValue> pbInfo;
    private int isDsf;
    private int isHideDcSum;

    private int isBatteryReport;//是否显示电池报告
    private double batteryHealth;//电池健康状态
    private double batteryRange;//电池续航
    private int batteryCycle;//电池循环次数
    private double batteryMinVoltage;//电池工作电压最低值
    private double batteryMaxVoltage;//电池工作电压最高值
    private String batteryType;//电池类型
    private String batteryBrand;//电池生产厂家
    private String batteryReportUrl;//电池测试报告文件地址

    /**
     * A path string only; this class reads and writes no files.
     */
    private String tcLocalPath;//本地存储路径
    /**
     * tcImgList, imgList and sxImgList all hold CWASDetailCarPicture but are separate lists, and
     * nothing here keeps them in step.
     */
    private List<CWASDetailCarPicture> tcImgList;

    private String wgGrade;//外观等级
    private String gjGrade;//骨架等级
    private String nsGrade;//内饰等级
    private int checkType;
    /**
     * Not derived from carList.size(). Both are set independently and can disagree.
     */
    private int carCount;//车辆数
    private List<CWASDetailCarPicture> imgList;//图片列表
    /**
     * Stored, not computed from imgList, so the count and the list length can differ.
     */
    private int imgSum;
    private String theAdjuster;

    /**
     * These four use Double, not double, so null means no value was given, unlike the primitive
     * amounts above that default to 0.0. Unboxing a null into a double throws
     * NullPointerException.
     */
    private Double fixedCommission;
    private Double fixedTotalAmount;
    private Double fixedScAmount;
    private Double fixedPrice;

    private String sgUrl;
    private String wbUrl;
    private String wbOrderUrl;
    private String wbSgCxYhMsg;
    private int keysetType;//钥匙类型

    private String wbBtnText;
    private String sgBtnText;

    private String wbCutPriceUrl;//砍价跳转地址

    private String auctionTypeTitle;
    private List<CWASDetailCompleteTag> tagList;
    private int isHideCheck;//是否隐藏检测
    private int isCarZhiJian;
    private int isActivity;//是否有活动
    private int isTjc;
    private int isJsc;
    private int isWbpj;
    private int isHideContact;//是否隐藏联系人电话

    private String sgLevelTitle;
    private int sgLevel;

    private String audioUrl;

    private String bfcStatusName;
    private int isBtnWtBid;//是否显示委托出价
    private int isHideBzConfig;//是否隐藏标准配置

    /**
     * Rule objects are held by reference. The setters store whatever instance is passed, so later
     * changes to that object show through getcRule and getScRule. isCRule and isScRule are
     * separate ints and do not track whether these two are null.
     */
    private CWAuctionCommissionRule cRule;//佣金规则
    private CWAuctionServiceChargeRule scRule;//服务费规则

    private int mpBidCount;
    private String primaryImgPathPC;//PC端主图路径

    private int localWarningLampLocation;

    private String plateFirstDate;//上牌日期

    private int showCjpApTs;

    private String localCjpMpPriceRankIntro;

    private int isMustRead;//是否必读

    private String wbZhTime;
    private Integer wbZhKm;

    /**
     * bidPrice, commission and dealerID are separate from curPrice, myCommission and curDealerID
     * above, and nothing in the class copies values between them.
     */
    private double bidPrice;
    private int bidPriceCount;
    /**
     * The setter stores the caller's list itself, and the getter returns that same list, so adding
     * to the returned list changes this object's contents.
     */
    private List<CWASDetailBidPriceLog> bidPriceList;
    private int dealerID;
    private double commission;
    private int priceAnimateCount;
    /**
     * A single increment stored next to fareIncreaseAmountList. Nothing checks that this value
     * appears in that list.
     */
    private double fareIncreaseAmount;

    private String chkAddress;
    private String chkContacts;
    private String chkContactsTel;
    private String bsta;
    private String wqta;
    private int showGhfType;
    private int isHKjg;
    private String cyTel;
    private String cyTransfer;
    private int isSzb;
    private int daBaoPaiType;
    private List<CWASCarGetPageListComplete> carList;

    private int isBeldetorCheck;
    private int isAuthentication;
    private int isWbBtn;
    private int isCpBtn;
    private int isBlack;
    private String blackMessage;
    private int isBtnRobotDisabled;
    private String cjUrl;

    /**
     * The template ID is a primitive int, while the amount and discount type after it are wrappers
     * that can be null, so an ID of 0 can sit beside a null amount.
     */
    private int cardTicketTemplateID;
    private Double cardTicketAmount;
    private Integer discountType;
    private String cardTicketRemark;

    /**
     * These accessors come before the field's declaration further down. Java resolves instance
     * fields regardless of textual order, so this placement has no effect on behaviour.
     */
    public String getWbSgCxZhUrl() {
        return wbSgCxZhUrl;
    }

    public void setWbSgCxZhUrl(String wbSgCxZhUrl) {
        this.wbSgCxZhUrl = wbSgCxZhUrl;
    }

    private String wbSgCxZhUrl;

    /**
     * Returns the stored list reference, or null if setPbInfo was never called.
     */
    public List<CWAVDetailKeyValue> getPbInfo() {
        return pbInfo;
    }

    /**
     * Stores the reference without copying. Passing null clears it, and later edits to the passed
     * list show up here.
     */
    public void setPbInfo(List<CWAVDetailKeyValue> pbInfo) {
        this.pbInfo = pbInfo;
    }

    public int getIsHideDcSum() {
        return isHideDcSum;
    }

    public void setIsHideDcSum(int isHideDcSum) {
        this.isHideDcSum = isHideDcSum;
    }

    public int getIsDsf() {
        return isDsf;
    }

    public void setIsDsf(int isDsf) {
        this.isDsf = isDsf;
    }

    public int getIsBatteryReport() {
        return isBatteryReport;
    }

    public void setIsBatteryReport(int isBatteryReport) {
        this.isBatteryReport = isBatteryReport;
    }

    /**
     * Returns the raw stored value, with no unit or percentage scaling applied.
     */
    public double getBatteryHealth() {
        return batteryHealth;
    }

    public void setBatteryHealth(double batteryHealth) {
        this.batteryHealth = batteryHealth;
    }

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

    public double getBatteryMinVoltage() {
        return batteryMinVoltage;
    }

    /**
     * Minimum and maximum voltage are stored independently. No check keeps batteryMinVoltage at or
     * below batteryMaxVoltage.
     */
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
     * Returns the live list, so sorting it in place also reorders this object's images.
     */
    public List<CWASDetailCarPicture> getTcImgList() {
        return tcImgList;
    }

    public void setTcImgList(List<CWASDetailCarPicture> tcImgList) {
        this.tcImgList = tcImgList;
    }

    public int getIsHideContact() {
        return isHideContact;
    }

    public void setIsHideContact(int isHideContact) {
        this.isHideContact = isHideContact;
    }

    public String getSgLevelTitle() {
        return sgLevelTitle;
    }

    public void setSgLevelTitle(String sgLevelTitle) {
        this.sgLevelTitle = sgLevelTitle;
    }

    public int getSgLevel() {
        return sgLevel;
    }

    public void setSgLevel(int sgLevel) {
        this.sgLevel = sgLevel;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getBfcStatusName() {
        return bfcStatusName;
    }

    public void setBfcStatusName(String bfcStatusName) {
        this.bfcStatusName = bfcStatusName;
    }

    public int getIsBtnWtBid() {
        return isBtnWtBid;
    }

    public void setIsBtnWtBid(int isBtnWtBid) {
        this.isBtnWtBid = isBtnWtBid;
    }

    public int getIsHideBzConfig() {
        return isHideBzConfig;
    }

    public void setIsHideBzConfig(int isHideBzConfig) {
        this.isHideBzConfig = isHideBzConfig;
    }

    private int monitoringSecond;

    public int getMonitoringSecond() {
        return monitoringSecond;
    }

    public void setMonitoringSecond(int monitoringSecond) {
        this.monitoringSecond = monitoringSecond;
    }

    private int isZhiYing;//是否直营

    public int getIsZhiYing() {
        return isZhiYing;
    }

    public void setIsZhiYing(int isZhiYing) {
        this.isZhiYing = isZhiYing;
    }

    public int getIsUpgrades() {
        return isUpgrades;
    }

    public void setIsUpgrades(int isUpgrades) {
        this.isUpgrades = isUpgrades;
    }

    /**
     * sxImgSum is a stored count beside sxImgList rather than its size, so each changes only
     * through its own setter.
     */
    private List<CWASDetailCarPicture> sxImgList;
    private int sxImgSum;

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

    public Double getFixedCommission() {
        return fixedCommission;
    }

    public void setFixedCommission(Double fixedCommission) {
        this.fixedCommission = fixedCommission;
    }

    public Double getFixedTotalAmount() {
        return fixedTotalAmount;
    }

    public void setFixedTotalAmount(Double fixedTotalAmount) {
        this.fixedTotalAmount = fixedTotalAmount;
    }

    public Double getFixedScAmount() {
        return fixedScAmount;
    }

    public void setFixedScAmount(Double fixedScAmount) {
        this.fixedScAmount = fixedScAmount;
    }

    /**
     * Accepts null, which puts the field back in its unset state; a primitive double field could
     * not express that state.
     */
    public Double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getSgUrl() {
        return sgUrl;
    }

    public void setSgUrl(String sgUrl) {
        this.sgUrl = sgUrl;
    }

    public String getWbUrl() {
        return wbUrl;
    }

    public void setWbUrl(String wbUrl) {
        this.wbUrl = wbUrl;
    }

    public String getWbSgCxYhMsg() {
        return wbSgCxYhMsg;
    }

    public void setWbSgCxYhMsg(String wbSgCxYhMsg) {
        this.wbSgCxYhMsg = wbSgCxYhMsg;
    }

    public int getKeysetType() {
        return keysetType;
    }

    public void setKeysetType(int keysetType) {
        this.keysetType = keysetType;
    }

    public String getWbBtnText() {
        return wbBtnText;
    }

    public void setWbBtnText(String wbBtnText) {
        this.wbBtnText = wbBtnText;
    }

    public String getSgBtnText() {
        return sgBtnText;
    }

    public void setSgBtnText(String sgBtnText) {
        this.sgBtnText = sgBtnText;
    }

    public String getWbCutPriceUrl() {
        return wbCutPriceUrl;
    }

    public void setWbCutPriceUrl(String wbCutPriceUrl) {
        this.wbCutPriceUrl = wbCutPriceUrl;
    }

    public String getAuctionTypeTitle() {
        return auctionTypeTitle;
    }

    public void setAuctionTypeTitle(String auctionTypeTitle) {
        this.auctionTypeTitle = auctionTypeTitle;
    }

    public List<CWASDetailCompleteTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<CWASDetailCompleteTag> tagList) {
        this.tagList = tagList;
    }

    public int getIsHideCheck() {
        return isHideCheck;
    }

    public void setIsHideCheck(int isHideCheck) {
        this.isHideCheck = isHideCheck;
    }

    public int getIsCarZhiJian() {
        return isCarZhiJian;
    }

    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public double getRobotAmount() {
        return robotAmount;
    }

    public void setRobotAmount(double robotAmount) {
        this.robotAmount = robotAmount;
    }

    public String getcXinBtnText() {
        return cXinBtnText;
    }

    public void setcXinBtnText(String cXinBtnText) {
        this.cXinBtnText = cXinBtnText;
    }

    public int getIsCXinBtn() {
        return isCXinBtn;
    }

    public void setIsCXinBtn(int isCXinBtn) {
        this.isCXinBtn = isCXinBtn;
    }

    public String getcXinUrl() {
        return cXinUrl;
    }

    public void setcXinUrl(String cXinUrl) {
        this.cXinUrl = cXinUrl;
    }


    public int getIsCxBtn() {
        return isCxBtn;
    }

    public void setIsCxBtn(int isCxBtn) {
        this.isCxBtn = isCxBtn;
    }

    /**
     * Returns null when no room was set, so a caller that only checks for 0 misses that case.
     */
    public Integer getRoomID() {
        return roomID;
    }

    public void setRoomID(Integer roomID) {
        this.roomID = roomID;
    }

    public String getJgLogo() {
        return jgLogo;
    }

    public void setJgLogo(String jgLogo) {
        this.jgLogo = jgLogo;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    public int getDbpAuctionItemID() {
        return dbpAuctionItemID;
    }

    public void setDbpAuctionItemID(int dbpAuctionItemID) {
        this.dbpAuctionItemID = dbpAuctionItemID;
    }

    public String getPdMsg() {
        return pdMsg;
    }

    public void setPdMsg(String pdMsg) {
        this.pdMsg = pdMsg;
    }

    public int getIsMustRead() {
        return isMustRead;
    }

    public void setIsMustRead(int isMustRead) {
        this.isMustRead = isMustRead;
    }

    public double getXxPmscAmount() {
        return xxPmscAmount;
    }

    public void setXxPmscAmount(double xxPmscAmount) {
        this.xxPmscAmount = xxPmscAmount;
    }

    public String getBubbleTypeName() {
        return bubbleTypeName;
    }

    public void setBubbleTypeName(String bubbleTypeName) {
        this.bubbleTypeName = bubbleTypeName;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public int getIsShowBank() {
        return isShowBank;
    }

    public void setIsShowBank(int isShowBank) {
        this.isShowBank = isShowBank;
    }

    /**
     * The is-prefix getter pairs with setDisableCountDownTimer, so bean introspection sees one
     * boolean property named disableCountDownTimer.
     */
    public boolean isDisableCountDownTimer() {
        return disableCountDownTimer;
    }

    public void setDisableCountDownTimer(boolean disableCountDownTimer) {
        this.disableCountDownTimer = disableCountDownTimer;
    }

    public int getIsBackCarList() {
        return isBackCarList;
    }

    public void setIsBackCarList(int isBackCarList) {
        this.isBackCarList = isBackCarList;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAuctionExplainVersionNo() {
        return auctionExplainVersionNo;
    }

    public void setAuctionExplainVersionNo(String auctionExplainVersionNo) {
        this.auctionExplainVersionNo = auctionExplainVersionNo;
    }

    public int getLocalWarningLampLocation() {
        return localWarningLampLocation;
    }

    public void setLocalWarningLampLocation(int localWarningLampLocation) {
        this.localWarningLampLocation = localWarningLampLocation;
    }

    public int getShowCjpApTs() {
        return showCjpApTs;
    }

    public void setShowCjpApTs(int showCjpApTs) {
        this.showCjpApTs = showCjpApTs;
    }

    public int getDisabledTz() {
        return disabledTz;
    }

    public void setDisabledTz(int disabledTz) {
        this.disabledTz = disabledTz;
    }

    public double getLastLpPrice() {
        return lastLpPrice;
    }

    public void setLastLpPrice(double lastLpPrice) {
        this.lastLpPrice = lastLpPrice;
    }

    public double getLastSucPrice() {
        return lastSucPrice;
    }

    public void setLastSucPrice(double lastSucPrice) {
        this.lastSucPrice = lastSucPrice;
    }

    public String getLocalCjpMpPriceRankIntro() {
        return localCjpMpPriceRankIntro;
    }

    public void setLocalCjpMpPriceRankIntro(String localCjpMpPriceRankIntro) {
        this.localCjpMpPriceRankIntro = localCjpMpPriceRankIntro;
    }

    public String getiName() {
        return iName;
    }

    public void setiName(String iName) {
        this.iName = iName;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public int getMpBidCount() {
        return mpBidCount;
    }

    public void setMpBidCount(int mpBidCount) {
        this.mpBidCount = mpBidCount;
    }

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public int getApBidPriceSurplusCount() {
        return apBidPriceSurplusCount;
    }

    public void setApBidPriceSurplusCount(int apBidPriceSurplusCount) {
        this.apBidPriceSurplusCount = apBidPriceSurplusCount;
    }

    public String getMpEndTime() {
        return mpEndTime;
    }

    public void setMpEndTime(String mpEndTime) {
        this.mpEndTime = mpEndTime;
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

    public String getLocalSecondsName() {
        return localSecondsName;
    }

    public void setLocalSecondsName(String localSecondsName) {
        this.localSecondsName = localSecondsName;
    }

    /**
     * Returns a long. Narrowing it to an int needs an explicit cast, and that cast wraps values
     * above 2,147,483,647 into negative numbers; for example, 2,147,483,648 becomes
     * -2,147,483,648.
     */
    public long getLocalSeconds() {
        return localSeconds;
    }

    public void setLocalSeconds(long localSeconds) {
        this.localSeconds = localSeconds;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public void setIsCRule(int isCRule) {
        this.isCRule = isCRule;
    }

    public void setIsScRule(int isScRule) {
        this.isScRule = isScRule;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public int getIsCRule() {
        return isCRule;
    }

    public int getIsScRule() {
        return isScRule;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getIsTjc() {
        return isTjc;
    }

    public void setIsTjc(int isTjc) {
        this.isTjc = isTjc;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    /**
     * The getter and setter keep the lowercase c after get and set, matching the field's first
     * letter. Renaming only one side breaks the pairing that bean mappers rely on; the same holds
     * for getcXinBtnText and getcXinUrl.
     */
    public CWAuctionCommissionRule getcRule() {
        return cRule;
    }

    public void setcRule(CWAuctionCommissionRule cRule) {
        this.cRule = cRule;
    }

    public CWAuctionServiceChargeRule getScRule() {
        return scRule;
    }

    public void setScRule(CWAuctionServiceChargeRule scRule) {
        this.scRule = scRule;
    }

    public double getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(double newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    /**
     * plateProvinceName and plateCityName are declared further down, after their accessors. Both
     * are independent strings, with no link to plate.
     */
    public String getPlateProvinceName() {
        return plateProvinceName;
    }

    public void setPlateProvinceName(String plateProvinceName) {
        this.plateProvinceName = plateProvinceName;
    }

    public String getPlateCityName() {
        return plateCityName;
    }

    public void setPlateCityName(String plateCityName) {
        this.plateCityName = plateCityName;
    }

    public int getIsMkjg() {
        return isMkjg;
    }

    public void setIsMkjg(int isMkjg) {
        this.isMkjg = isMkjg;
    }

    public int getIsShowBz() {
        return isShowBz;
    }

    /**
     * Writes the same public field that outside code may also assign directly, so whichever write
     * comes last is the value read back.
     */
    public void setIsShowBz(int isShowBz) {
        this.isShowBz = isShowBz;
    }

    private String plateProvinceName;
    private String plateCityName;

    private int isMkjg;

    public String getWbZhTime() {
        return wbZhTime;
    }

    public void setWbZhTime(String wbZhTime) {
        this.wbZhTime = wbZhTime;
    }

    /**
     * Unlike km, which is an int, this returns Integer and may be null when no value was set.
     */
    public Integer getWbZhKm() {
        return wbZhKm;
    }

    public void setWbZhKm(Integer wbZhKm) {
        this.wbZhKm = wbZhKm;
    }

    /**
     * Returns the increments as stored. Their order and any duplicates are whatever the setter
     * received, with no sorting or de-duplication here.
     */
    public List<Double> getFareIncreaseAmountList() {
        return fareIncreaseAmountList;
    }

    public void setFareIncreaseAmountList(List<Double> fareIncreaseAmountList) {
        this.fareIncreaseAmountList = fareIncreaseAmountList;
    }

    /**
     * Declared with Double elements, so single entries can be null as well as the whole list.
     */
    private List<Double> fareIncreaseAmountList;//加价幅度列表

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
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

    public int getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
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

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public double getMinPrice() {
        return minPrice;
    }

    /**
     * minPrice and maxPrice are set independently. No code here enforces minPrice <= maxPrice, so
     * a later setter call can leave the minimum above the maximum.
     */
    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(double myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public int getMyBidPriceRank() {
        return myBidPriceRank;
    }

    public void setMyBidPriceRank(int myBidPriceRank) {
        this.myBidPriceRank = myBidPriceRank;
    }

    public double getMyCommission() {
        return myCommission;
    }

    public void setMyCommission(double myCommission) {
        this.myCommission = myCommission;
    }

    public double getMyBuyPrice() {
        return myBuyPrice;
    }

    /**
     * Overwrites only myBuyPrice. It does not add myCommission or myPoundage to anything.
     */
    public void setMyBuyPrice(double myBuyPrice) {
        this.myBuyPrice = myBuyPrice;
    }

    public double getFareIncreaseAmount() {
        return fareIncreaseAmount;
    }

    public void setFareIncreaseAmount(double fareIncreaseAmount) {
        this.fareIncreaseAmount = fareIncreaseAmount;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getWgCarLevel() {
        return wgCarLevel;
    }

    public void setWgCarLevel(int wgCarLevel) {
        this.wgCarLevel = wgCarLevel;
    }

    public String getWgCarLevelName() {
        return wgCarLevelName;
    }

    public void setWgCarLevelName(String wgCarLevelName) {
        this.wgCarLevelName = wgCarLevelName;
    }

    public int getNsCarLevel() {
        return nsCarLevel;
    }

    public void setNsCarLevel(int nsCarLevel) {
        this.nsCarLevel = nsCarLevel;
    }

    public String getNsCarLevelName() {
        return nsCarLevelName;
    }

    public void setNsCarLevelName(String nsCarLevelName) {
        this.nsCarLevelName = nsCarLevelName;
    }

    /**
     * Returns a String, while the getters for the exterior and interior levels return int.
     */
    public String getZhCarLevel() {
        return zhCarLevel;
    }

    public void setZhCarLevel(String zhCarLevel) {
        this.zhCarLevel = zhCarLevel;
    }

    public String getZhCarLevelName() {
        return zhCarLevelName;
    }

    public void setZhCarLevelName(String zhCarLevelName) {
        this.zhCarLevelName = zhCarLevelName;
    }

    public String getZhCarLevelDescribe() {
        return zhCarLevelDescribe;
    }

    public void setZhCarLevelDescribe(String zhCarLevelDescribe) {
        this.zhCarLevelDescribe = zhCarLevelDescribe;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getChkAddress() {
        return chkAddress;
    }

    public void setChkAddress(String chkAddress) {
        this.chkAddress = chkAddress;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getNowTime() {
        return nowTime;
    }

    /**
     * Stores the string without parsing, and accepts an empty string or null alike.
     */
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public int getCurDealerID() {
        return curDealerID;
    }

    public void setCurDealerID(int curDealerID) {
        this.curDealerID = curDealerID;
    }

    public double getCurPrice() {
        return curPrice;
    }

    /**
     * Replaces the price only. curDealerID, bidPriceList and priceAnimateCount are left untouched
     * and have to be set separately for the values to stay consistent.
     */
    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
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

    public String getImageSiteUrl() {
        return imageSiteUrl;
    }

    public void setImageSiteUrl(String imageSiteUrl) {
        this.imageSiteUrl = imageSiteUrl;
    }

    public int getNextAuctionItemID() {
        return nextAuctionItemID;
    }

    public void setNextAuctionItemID(int nextAuctionItemID) {
        this.nextAuctionItemID = nextAuctionItemID;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getDepositBtnText() {
        return depositBtnText;
    }

    public void setDepositBtnText(String depositBtnText) {
        this.depositBtnText = depositBtnText;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public double getCfv() {
        return cfv;
    }

    public void setCfv(double cfv) {
        this.cfv = cfv;
    }

    public String getBzContent() {
        return bzContent;
    }

    public void setBzContent(String bzContent) {
        this.bzContent = bzContent;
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

    public double getMyPoundage() {
        return myPoundage;
    }

    public void setMyPoundage(double myPoundage) {
        this.myPoundage = myPoundage;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * Returns the stored bid log list itself, not a copy, or null if it was never set.
     */
    public List<CWASDetailBidPriceLog> getBidPriceList() {
        return bidPriceList;
    }

    public void setBidPriceList(List<CWASDetailBidPriceLog> bidPriceList) {
        this.bidPriceList = bidPriceList;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getIsDisabledAuction() {
        return isDisabledAuction;
    }

    public void setIsDisabledAuction(int isDisabledAuction) {
        this.isDisabledAuction = isDisabledAuction;
    }

    public String getDisabledMsg() {
        return disabledMsg;
    }

    public void setDisabledMsg(String disabledMsg) {
        this.disabledMsg = disabledMsg;
    }

    public String getChkContacts() {
        return chkContacts;
    }

    public void setChkContacts(String chkContacts) {
        this.chkContacts = chkContacts;
    }

    public String getChkContactsTel() {
        return chkContactsTel;
    }

    public void setChkContactsTel(String chkContactsTel) {
        this.chkContactsTel = chkContactsTel;
    }

    public String getBsta() {
        return bsta;
    }

    public void setBsta(String bsta) {
        this.bsta = bsta;
    }

    public String getWqta() {
        return wqta;
    }

    public void setWqta(String wqta) {
        this.wqta = wqta;
    }

    public int getShowGhfType() {
        return showGhfType;
    }

    public void setShowGhfType(int showGhfType) {
        this.showGhfType = showGhfType;
    }

    /**
     * The bank fields are plain strings returned as stored, apart from isShowBank. Nothing here
     * withholds them when that flag holds its default or any other value.
     */
    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankKhName() {
        return bankKhName;
    }

    public void setBankKhName(String bankKhName) {
        this.bankKhName = bankKhName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getIsHKjg() {
        return isHKjg;
    }

    public void setIsHKjg(int isHKjg) {
        this.isHKjg = isHKjg;
    }

    public String getCyTel() {
        return cyTel;
    }

    public void setCyTel(String cyTel) {
        this.cyTel = cyTel;
    }

    public String getiTel() {
        return iTel;
    }

    public void setiTel(String iTel) {
        this.iTel = iTel;
    }

    public int getIsSzb() {
        return isSzb;
    }

    public void setIsSzb(int isSzb) {
        this.isSzb = isSzb;
    }

    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<CWASCarGetPageListComplete> getCarList() {
        return carList;
    }

    public void setCarList(List<CWASCarGetPageListComplete> carList) {
        this.carList = carList;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    /**
     * Reads dealerID, not curDealerID; the two getters return different fields.
     */
    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getBidPriceCount() {
        return bidPriceCount;
    }

    public void setBidPriceCount(int bidPriceCount) {
        this.bidPriceCount = bidPriceCount;
    }

    public int getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(int bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    /**
     * surplusCount is a separate int from apBidPriceSurplusCount, so setting one leaves the other
     * unchanged.
     */
    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getWarningLamp2() {
        return warningLamp2;
    }

    public void setWarningLamp2(int warningLamp2) {
        this.warningLamp2 = warningLamp2;
    }

    public int getIsBeldetorCheck() {
        return isBeldetorCheck;
    }

    public void setIsBeldetorCheck(int isBeldetorCheck) {
        this.isBeldetorCheck = isBeldetorCheck;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getIsWbBtn() {
        return isWbBtn;
    }

    public void setIsWbBtn(int isWbBtn) {
        this.isWbBtn = isWbBtn;
    }

    public int getIsCpBtn() {
        return isCpBtn;
    }

    public void setIsCpBtn(int isCpBtn) {
        this.isCpBtn = isCpBtn;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    /**
     * Returned whatever isBlack holds. The flag and the message are independent, so a message can
     * be present while the flag is still 0.
     */
    public String getBlackMessage() {
        return blackMessage;
    }

    public void setBlackMessage(String blackMessage) {
        this.blackMessage = blackMessage;
    }

    public int getIsBtnRobotDisabled() {
        return isBtnRobotDisabled;
    }

    public void setIsBtnRobotDisabled(int isBtnRobotDisabled) {
        this.isBtnRobotDisabled = isBtnRobotDisabled;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public String getCjUrl() {
        return cjUrl;
    }

    public void setCjUrl(String cjUrl) {
        this.cjUrl = cjUrl;
    }

    public int getIsWbpj() {
        return isWbpj;
    }

    public void setIsWbpj(int isWbpj) {
        this.isWbpj = isWbpj;
    }

    public int getIsJsc() {
        return isJsc;
    }

    public void setIsJsc(int isJsc) {
        this.isJsc = isJsc;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    public int getCardTicketTemplateID() {
        return cardTicketTemplateID;
    }

    public void setCardTicketTemplateID(int cardTicketTemplateID) {
        this.cardTicketTemplateID = cardTicketTemplateID;
    }

    /**
     * May return null. Neither the amount nor discountType is checked against
     * cardTicketTemplateID.
     */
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

    public String getTheAdjuster() {
        return theAdjuster;
    }

    public void setTheAdjuster(String theAdjuster) {
        this.theAdjuster = theAdjuster;
    }

    /**
     * Returns the main image list reference. tcImgList and sxImgList are separate lists with their
     * own setters.
     */
    public List<CWASDetailCarPicture> getImgList() {
        return imgList;
    }

    public void setImgList(List<CWASDetailCarPicture> imgList) {
        this.imgList = imgList;
    }

    public int getIsDaiJia() {
        return isDaiJia;
    }

    public void setIsDaiJia(int isDaiJia) {
        this.isDaiJia = isDaiJia;
    }

    public String getDjDepCityName() {
        return djDepCityName;
    }

    public void setDjDepCityName(String djDepCityName) {
        this.djDepCityName = djDepCityName;
    }

    public String getDjDesCityName() {
        return djDesCityName;
    }

    public void setDjDesCityName(String djDesCityName) {
        this.djDesCityName = djDesCityName;
    }

    /**
     * A primitive double with default 0.0, so an amount that was never set and a zero amount look
     * the same.
     */
    public double getDjAmount() {
        return djAmount;
    }

    public void setDjAmount(double djAmount) {
        this.djAmount = djAmount;
    }

    public String getCyTransfer() {
        return cyTransfer;
    }

    public void setCyTransfer(String cyTransfer) {
        this.cyTransfer = cyTransfer;
    }

    public int getImgSum() {
        return imgSum;
    }

    public void setImgSum(int imgSum) {
        this.imgSum = imgSum;
    }

    public String getWbOrderUrl() {
        return wbOrderUrl;
    }

    /**
     * Stores the URL string as given; no other field is derived from it.
     */
    public void setWbOrderUrl(String wbOrderUrl) {
        this.wbOrderUrl = wbOrderUrl;
    }

}
