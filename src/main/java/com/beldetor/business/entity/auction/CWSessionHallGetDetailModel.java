/*
 * Holds the header data for one session's car exhibition hall: the session's name, id, image, car
 * count and institution logo, its auction type, coupon details, activity flag, time window and
 * live-room fields. The coupon and room fields use boxed Integer and Double, so they can be null
 * when absent, while the other numbers are primitives that default to 0. The class is a bean with
 * pass-through getters and setters and performs no checks.
 */
package com.beldetor.business.entity.auction;

/**
 * 
 * Title:CWSessionHallGetDetailModel
 * Description:专场车展厅
 *
 */
public class CWSessionHallGetDetailModel {

	/* 专场名称                                                */
	private String sessionName;

	/* 车辆数                                                */
	private int carCount;

	/* 专场ID                                                */
	private int auctionSessionID;

	/* 专场图片                                                */
	private String sessionImgUrl;

	/* 机构logo                                                */
	private String jgLogo;

	/* 竞拍类型 1普通拍卖  6包库竞拍  29爆款车辆销售   30房车专场                                               */
	private int auctionType;

	/* 竞拍类型名称                                                */
	private String auctionTypeName;

	/* 优惠券id                                                */
	private Integer cardTicketTemplateID;

	/* 优惠券面值                                                */
	private Double cardTicketAmount;

	/* 优惠类型 1 优惠券 2  全额包邮 3折扣减免                                                */
	private Integer discountType;

	/* 优惠券描述+/-                                                */
	private String cardTicketRemark;

	/* 是否有活动（专场）1是 0否                                                */
	private int isActivity;

	/**
	 * The start and end times are plain Strings with no enforced format. No check keeps the start
	 * before the end.
	 */
	private String startTime;

	private String endTime;

	/**
	 * The time label text is stored separately from startTime and endTime and is not derived from
	 * them.
	 */
	private String timeName;

	/**
	 * Because the room id is a boxed Integer, null can mark a session with no room, which stays
	 * distinct from 0.
	 */
	private Integer roomID;

	private String wxUrl;

	/**
	 * The live id is held as a String and passed through unchanged.
	 */
	private String liveID;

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

	public String getJgLogo() {
		return jgLogo;
	}

	public void setJgLogo(String jgLogo) {
		this.jgLogo = jgLogo;
	}

	/**
	 * The field comment lists 1 for normal auctions, 6 for warehouse bidding, 29 for hot-car sales
	 * and 30 for motorhome sessions. Other codes are not rejected.
	 */
	public int getAuctionType() {
		return auctionType;
	}

	public void setAuctionType(int auctionType) {
		this.auctionType = auctionType;
	}

	/**
	 * The type name is set separately and is not looked up from auctionType.
	 */
	public String getAuctionTypeName() {
		return auctionTypeName;
	}

	public void setAuctionTypeName(String auctionTypeName) {
		this.auctionTypeName = auctionTypeName;
	}

	/**
	 * The coupon id is null when no coupon was set, because it is a boxed Integer.
	 */
	public Integer getCardTicketTemplateID() {
		return cardTicketTemplateID;
	}

	public void setCardTicketTemplateID(Integer cardTicketTemplateID) {
		this.cardTicketTemplateID = cardTicketTemplateID;
	}

	/**
	 * The coupon face value is also boxed, so null means it was never set, as opposed to 0.0.
	 * Unboxing it into a double while it is null throws a NullPointerException.
	 */
	public Double getCardTicketAmount() {
		return cardTicketAmount;
	}

	public void setCardTicketAmount(Double cardTicketAmount) {
		this.cardTicketAmount = cardTicketAmount;
	}

	/**
	 * The field comment defines 1 as a coupon, 2 as full free shipping and 3 as a discount
	 * reduction. Null means no discount type was set.
	 */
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

	/**
	 * 1 means the session has an activity and 0 means it does not. An unset value reads as 0.
	 */
	public int getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(int isActivity) {
		this.isActivity = isActivity;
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

	public String getTimeName() {
		return timeName;
	}

	public void setTimeName(String timeName) {
		this.timeName = timeName;
	}

	public Integer getRoomID() {
		return roomID;
	}

	public void setRoomID(Integer roomID) {
		this.roomID = roomID;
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

}
