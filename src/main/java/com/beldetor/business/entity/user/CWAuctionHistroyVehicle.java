/*
 * Carries the data for one vehicle in an auction listing as a mutable bean whose only behaviour is
 * field access. Status and flag values are int codes kept beside separate display strings, such as
 * aucitonTimeStatus beside aucitonTimeStatusName and auctionType beside auctionTypeName. Nothing
 * in the class keeps a code and its name in step, so whoever fills the bean must set both. Prices
 * are float, counts and flags are int, and times are strings whose format is not checked here.
 */
package com.beldetor.business.entity.user;

import java.util.List;

/**
 * Every field is private and starts at its Java default, which is 0 for the int and float fields
 * and null for the strings and the list, so an unset code reads as 0.
 */
public class CWAuctionHistroyVehicle {
    private int auctionSessionID;
    private int auctionItemID;
    private String primaryImgPathPC;
    private String carLevel;
    private String carName;
    private String plateFirstDate;
    private int auctionType;
    private String auctionTypeName;
    private String apStartTime;
    private String apEndTime;
    private String mpStartTime;
    private String mpEndTime;
    private int surplusSeconds;
    private String plateProvinceName;
    private String plateCityName;
    private int hitsCount;
    // 0即将开始，1距离结束剩余，2已结束
    private int aucitonTimeStatus;
    /**
     * Set on its own; changing the code above does not update this name, or the reverse.
     */
    private String aucitonTimeStatusName;
    //1已收藏;2未收藏
    private int isCollect;
    //车智检1是，0否
    private int isCarZhiJian;
    // 最小价格
    private float minPrice;
    // 最大价格
    private float maxPrice;
    // 当前价格
    private float curPrice;
    // 最新报价
    private float myBidPrice;
    /**
     * Stored apart from the list below; nothing here makes this step one of the list's entries.
     */
    private float fareIncreaseAmount;
    /**
     * Elements are boxed Float, so a null element throws NullPointerException when unboxed to
     * float; the list itself is null until set.
     */
    private List<Float> fareIncreaseAmountList;
    // 新车指导价
    private float newCarPrice;
    // 竞拍出价次数
    private int apBidPriceSurplusCount;
    // 竞价出价次数
    private int mpBidCount;
    // 拍卖状态
    private int auctionStatus;
    // 当前时间
    private String nowTime;
    // 是否缴纳保证金，已缴纳：1；未缴纳：0
    private int depositStatus;
    // 按钮文字，例如“提交报价”、“提交预报价”、“缴纳保证金”、“次数用尽、请等待或联系车商”、“提交悄悄话”
    private String depositBtnText;
    // 这辆车的编号（即APP详情的“车辆编号”）
    private String no;
    // 车牌号
    private String plate;
    // 表显里程数(公里)，用于车辆详情中显示
    private int km;
    // 排放标准，用于车辆详情中显示
    private String emissionStdName;
    // 可以认证车商，成功是1 不成功是0 其他都等于0
    private int isAuthentication;
    // 展示价格类型 1.展示最高价 2.展示当前价 3.展示新车指导价
    private int showPriceType;
    // 增加出价次数直到次数变化
    private int priceAnimateCount;

    /**
     * Returns the stored int unchanged; values other than the 1 and 0 in the field comment pass
     * through as well.
     */
    public int getIsCarZhiJian() {
        return this.isCarZhiJian;
    }

    /**
     * 设置车智检
     */
    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }

    public int getMpBidCount() {
        return this.mpBidCount;
    }

    public void setMpBidCount(int mpBidCount) {
        this.mpBidCount = mpBidCount;
    }

    /**
     * Prices are float, with about 7 significant digits: 1234567.89 is stored as 1234567.875 and
     * prints as 1234567.9, so large amounts lose their cents.
     */
    public float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(float curPrice) {
        this.curPrice = curPrice;
    }

    /**
     * Holds whatever count the caller sets; nothing in this class increments it.
     */
    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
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

    /**
     * Not recomputed from the time strings or nowTime; it keeps the value last set, so it does not
     * count down by itself.
     */
    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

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

    /**
     * A fresh instance holds 0, which is neither of the two codes in the field comment.
     */
    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(float myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public float getFareIncreaseAmount() {
        return fareIncreaseAmount;
    }

    public void setFareIncreaseAmount(float fareIncreaseAmount) {
        this.fareIncreaseAmount = fareIncreaseAmount;
    }

    /**
     * Returns the stored list itself, so callers share it and can change its contents.
     */
    public List<Float> getFareIncreaseAmountList() {
        return fareIncreaseAmountList;
    }

    /**
     * Keeps the caller's reference as given; null is accepted.
     */
    public void setFareIncreaseAmountList(List<Float> fareIncreaseAmountList) {
        this.fareIncreaseAmountList = fareIncreaseAmountList;
    }

    public float getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(float newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public int getApBidPriceSurplusCount() {
        return apBidPriceSurplusCount;
    }

    public void setApBidPriceSurplusCount(int apBidPriceSurplusCount) {
        this.apBidPriceSurplusCount = apBidPriceSurplusCount;
    }

    /**
     * Set separately from aucitonTimeStatus; nothing here keeps the two consistent.
     */
    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    /**
     * Returns the string that was set; the class never reads the clock, so this can lag the real
     * time.
     */
    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * The deposit code and depositBtnText are set separately, so the button text does not follow
     * this code unless the caller sets both.
     */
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

    public String getEmissionStdName() {
        return emissionStdName;
    }

    public void setEmissionStdName(String emissionStdName) {
        this.emissionStdName = emissionStdName;
    }

    /**
     * A fresh instance holds 0, which matches the field comment's value for every case except
     * success.
     */
    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    /**
     * Any int is accepted; a fresh instance holds 0, which is outside the 1 to 3 listed in the
     * field comment.
     */
    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }
}
