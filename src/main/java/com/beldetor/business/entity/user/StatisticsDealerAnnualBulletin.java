/*
 * Holds one dealer's annual trading summary for display. It covers registration time with its day
 * and year counts; watch, bid and purchase counts; amounts and ranks; the most expensive car; and
 * the top brand. Every value is stored as given and no method computes a count, rank or amount, so
 * regTimeDays and regTimeYears need not agree with regTime unless the code that fills the object
 * keeps them so. Ranks, amounts and prices are Strings, so they arrive already formatted.
 */
package com.beldetor.business.entity.user;

/**
 * @Description:交易数据实体类
 */
public class StatisticsDealerAnnualBulletin {

    private String regTime;//注册时间
    /**
     * These counts are set independently. For example, regTimeDays 400 together with regTimeYears
     * 0 would both be kept as given.
     */
    private int regTimeDays;//注册天数
    private int regTimeYears;//注册年数

    /**
     * This is an int, so an unset value reads 0 rather than null, unlike the boxed counts below.
     */
    private int lgWgCount;//关注车源目数
    private String lgWgCountLqc;//关注车源超过75%竞买者

    /**
     * The boxed Integer fields are null until set, while the int fields read 0. Unboxing a null
     * getLgBidCount result into an int throws NullPointerException.
     */
    private Integer lgBidCount; //竞买次数
    private Integer lgSucCount; //购买数
    private String lgSucCountRank;//购买数同等级竞买公司排名
    private String lgSucAmount;//成交金额
    private String lgSucAmountRank; //成交金额同等级竞买公司排名

    //最贵一台车
    private String maxCarName;
    /**
     * The price is kept as text, and no parsing or currency handling happens here.
     */
    private String maxCurPrice;
    private String maxImageUrl;
    //经营最多品牌
    private String lgMaxBrandName;
    /**
     * This field is also boxed, so callers comparing it with a grade number must handle null
     * first.
     */
    private Integer dealerDrade;//竞买公司等级

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public int getRegTimeDays() {
        return regTimeDays;
    }

    public void setRegTimeDays(int regTimeDays) {
        this.regTimeDays = regTimeDays;
    }

    public int getRegTimeYears() {
        return regTimeYears;
    }

    public void setRegTimeYears(int regTimeYears) {
        this.regTimeYears = regTimeYears;
    }

    public int getLgWgCount() {
        return lgWgCount;
    }

    public void setLgWgCount(int lgWgCount) {
        this.lgWgCount = lgWgCount;
    }

    public String getLgWgCountLqc() {
        return lgWgCountLqc;
    }

    public void setLgWgCountLqc(String lgWgCountLqc) {
        this.lgWgCountLqc = lgWgCountLqc;
    }

    public Integer getLgBidCount() {
        return lgBidCount;
    }

    public void setLgBidCount(Integer lgBidCount) {
        this.lgBidCount = lgBidCount;
    }

    public Integer getLgSucCount() {
        return lgSucCount;
    }

    public void setLgSucCount(Integer lgSucCount) {
        this.lgSucCount = lgSucCount;
    }

    public String getLgSucCountRank() {
        return lgSucCountRank;
    }

    public void setLgSucCountRank(String lgSucCountRank) {
        this.lgSucCountRank = lgSucCountRank;
    }

    public String getLgSucAmount() {
        return lgSucAmount;
    }

    public void setLgSucAmount(String lgSucAmount) {
        this.lgSucAmount = lgSucAmount;
    }

    public String getLgSucAmountRank() {
        return lgSucAmountRank;
    }

    public void setLgSucAmountRank(String lgSucAmountRank) {
        this.lgSucAmountRank = lgSucAmountRank;
    }

    public String getMaxCarName() {
        return maxCarName;
    }

    public void setMaxCarName(String maxCarName) {
        this.maxCarName = maxCarName;
    }

    public String getMaxCurPrice() {
        return maxCurPrice;
    }

    public void setMaxCurPrice(String maxCurPrice) {
        this.maxCurPrice = maxCurPrice;
    }

    public String getMaxImageUrl() {
        return maxImageUrl;
    }

    public void setMaxImageUrl(String maxImageUrl) {
        this.maxImageUrl = maxImageUrl;
    }

    public String getLgMaxBrandName() {
        return lgMaxBrandName;
    }

    public void setLgMaxBrandName(String lgMaxBrandName) {
        this.lgMaxBrandName = lgMaxBrandName;
    }

    public Integer getDealerDrade() {
        return dealerDrade;
    }

    public void setDealerDrade(Integer dealerDrade) {
        this.dealerDrade = dealerDrade;
    }
    
}
