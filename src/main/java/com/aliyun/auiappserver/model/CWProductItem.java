/*
 * Data holder for one product in a live room's list. It extends CWListType so it can be a row in a
 * multi-type list, and ITEM_PRODUCT is the item-type value for such rows. The Jackson annotation
 * makes keys this class lacks be skipped instead of causing a parse error. Most fields are wrapper
 * types that stay null when absent. Several raw values have separate display strings, such as km
 * with kmTitle and minPrice with minPriceTitle.
 */
package com.aliyun.auiappserver.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 描述：直播间商品实体
 * <p>
 * - ProductItemID:商品id
 * - AuctionCarNo:拍品编号
 * - AuctionSessionID:专场id
 * - AuctionSessionName:专场名称
 * - InstitutionID:所有者
 * - AuctionType:拍卖类型
 * - AppID:机构ID
 * - RoomID:拍卖场次ID
 * - MinPrice:起拍价
 * - MinPriceTitle:起拍价title
 * - LiveID:阿里云直播ID
 * - Disabled:是否可以添加
 * - CarLevel:车辆等级
 * - CarName:车辆名称
 * - PlateFirstDate:上牌时间
 * - PlateFirstDateTitle:上牌时间title
 * - KmTitle:里程title
 * - PrimaryImgPath:商品主图
 * - Km:里程
 * - Plate:车牌
 * - PlateTitle:车牌title
 * - DaBaoPaiType:打包排
 * - Sort:序号
 * - HitsCount:点击次数
 * - IsTop:是否置顶
 * - CfdProvinceName:省
 * - CfdCityName:市
 * - LiveRoomID:直播间id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CWProductItem extends CWListType {

    /**
     * Value 1, meant for setItemType so that getItemType identifies product rows. This class never
     * sets itemType itself, so it stays 0 until a caller sets it.
     */
    public static int ITEM_PRODUCT = 0x01;

    /**
     * The key for this product; the exposure, browse and item-list requests in this package carry
     * the same Integer ID.
     */
    private Integer productItemID;

    public String getAuctionCarNo() {
        return auctionCarNo;
    }

    public void setAuctionCarNo(String auctionCarNo) {
        this.auctionCarNo = auctionCarNo;
    }

    public Integer getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(Integer auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public String getAuctionSessionName() {
        return auctionSessionName;
    }

    public void setAuctionSessionName(String auctionSessionName) {
        this.auctionSessionName = auctionSessionName;
    }

    public Integer getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(Integer institutionID) {
        this.institutionID = institutionID;
    }

    public Integer getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(Integer auctionType) {
        this.auctionType = auctionType;
    }

    /**
     * A Double, so it may be null and is subject to floating-point rounding. minPriceTitle is a
     * separate display string that is not derived from it.
     */
    public Double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * An Integer flag, not a boolean; which values mean disabled is not defined in this class.
     */
    public Integer getDisabled() {
        return disabled;
    }

    public void setDisabled(Integer disabled) {
        this.disabled = disabled;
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

    /**
     * plateFirstDate is kept as a string, with its own display text in plateFirstDateTitle;
     * neither is parsed here.
     */
    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    /**
     * km is a raw Integer and kmTitle is a separate string, so setting one does not update the
     * other.
     */
    public Integer getKm() {
        return km;
    }

    public void setKm(Integer km) {
        this.km = km;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlateTitle() {
        return plateTitle;
    }

    public void setPlateTitle(String plateTitle) {
        this.plateTitle = plateTitle;
    }

    public Integer getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(Integer daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }


    public String getCfdProvinceName() {
        return cfdProvinceName;
    }

    public void setCfdProvinceName(String cfdProvinceName) {
        this.cfdProvinceName = cfdProvinceName;
    }

    public String getCfdCityName() {
        return cfdCityName;
    }

    public void setCfdCityName(String cfdCityName) {
        this.cfdCityName = cfdCityName;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public Integer getProductItemID() {
        return productItemID;
    }

    public void setProductItemID(Integer productItemID) {
        this.productItemID = productItemID;
    }

    public Integer getLiveRoomID() {
        return liveRoomID;
    }

    public void setLiveRoomID(Integer liveRoomID) {
        this.liveRoomID = liveRoomID;
    }


    public Integer getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(Integer auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    /**
     * Returns null when the flag was absent, so check for null before comparing it with 1 as an
     * int.
     */
    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    /**
     * May be null when no count was set; unboxing it without a check throws NullPointerException.
     */
    public Integer getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(Integer hitsCount) {
        this.hitsCount = hitsCount;
    }


    public String getPlateFirstDateTitle() {
        return plateFirstDateTitle;
    }

    public void setPlateFirstDateTitle(String plateFirstDateTitle) {
        this.plateFirstDateTitle = plateFirstDateTitle;
    }

    public String getKmTitle() {
        return kmTitle;
    }

    public void setKmTitle(String kmTitle) {
        this.kmTitle = kmTitle;
    }

    public String getMinPriceTitle() {
        return minPriceTitle;
    }

    public void setMinPriceTitle(String minPriceTitle) {
        this.minPriceTitle = minPriceTitle;
    }

    /**
     * Display strings kept separate from the numeric fields they describe.
     */
    private String plateFirstDateTitle;

    private String minPriceTitle;

    private String kmTitle;

    /**
     * Auction identity fields: auctionSessionID and auctionItemID are Integers, while auctionCarNo
     * is a string code.
     */
    private String auctionCarNo;
    private Integer auctionSessionID;
    private String auctionSessionName;
    private Integer institutionID;
    /**
     * appID and roomID share names and string types with the fields in CWLiveRoom.
     */
    private String appID;
    private String roomID;
    /**
     * auctionItemID is a nullable Integer here, while CWLiveRoom's dbpAuctionItemID is a primitive
     * int.
     */
    private Integer auctionItemID;
    /**
     * liveRoomID and liveID identify the room in two forms, Integer and String, as CWLiveRoom
     * does.
     */
    private Integer liveRoomID;

    private Integer auctionType;
    private Double minPrice;

    private Integer disabled;

    private Integer isTop;// 是否置顶 1是

    private String liveID;

    private String carLevel;
    private String carName;
    private String plateFirstDate;
    private String primaryImgPath;
    private Integer km;
    private String plate;

    private String plateTitle;
    /**
     * daBaoPaiType and sort are nullable Integer codes with no mapping in this class.
     */
    private Integer daBaoPaiType;
    private Integer sort;

    private Integer hitsCount;//浏览次数

    /**
     * Province and city names are plain strings that this class never combines.
     */
    private String cfdProvinceName;

    private String cfdCityName;
}
