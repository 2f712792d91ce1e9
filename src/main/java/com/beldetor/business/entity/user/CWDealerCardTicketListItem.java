/*
 * Holds one card or ticket record as a mutable bean of many independent fields, each with a getter
 * and setter that store and return the value unchanged. The fields mix primitive int, which reads
 * 0 when unset, with boxed Integer or Double, which read null when unset. Code that unboxes a
 * boxed getter's result into a primitive therefore throws NullPointerException until a value is
 * set. Times and user IDs are plain strings, and no field is derived from another.
 */
package com.beldetor.business.entity.user;

/**
 * isJQAbate is public while the other fields are private, so it can be read or written directly as
 * well as through its getter and setter.
 */
public class CWDealerCardTicketListItem {
  /**
   * isJQAbate>0 才有数据
   */
  public int isJQAbate;
  /**
   * 二级分类
   */
  private String cardTicketTypeShortName;
  /**
   * 倒计时天数
   */
  private int endDay;
  /**
   * 卡券ID
   */
  private int dealerCardTicketID;
  /**
   * Boxed Integer, so an unset value reads null rather than 0, unlike the int ID field above.
   */
  private Integer institutionID;
  private Integer dealerID;
  private String dealerName;
  /**
   * 电话
   */
  private String mobile;
  private Integer beldetorPersonMerchantID;
  private Integer cardTicketTemplateID;
  /**
   * Kept as a String, so leading zeros or letters in the number are kept as given.
   */
  private String cardTicketNo;
  private String cardTicketType;
  private String cardTicketTypeName;
  private String cardTicketName;
  /**
   * Boxed Double: null until set, and assigning the getter's result to a double throws
   * NullPointerException in that case.
   */
  private Double cardTicketAmount;
  private String cardTicketEffectiveTimeType;
  /**
   * Kept next to cardTicketEffectiveTimeType as a separate value; nothing here combines them or
   * derives startTime or endTime from them.
   */
  private Integer cardTicketEffectiveTime;
  private String cardTicketRemark;
  /**
   * Time values are plain strings; this class neither parses them nor checks their format.
   */
  private String startTime;
  private String endTime;
  private String createTime;
  private String createUserID;
  /**
   * usedStatus is int and cardTicketStatus is Integer, so an unset usedStatus reads 0 while an
   * unset cardTicketStatus reads null.
   */
  private int usedStatus;
  private String usedStatusName;
  private Integer cardTicketStatus;
  private String cardTicketStatusName;
  private String sendTime;
  private String sendUserID;
  private String usedTime;
  private Integer usedDeaerID;
  private String updateTime;
  private String updateUserID;
  private Integer discountType;


  /**
   * 是否是停车費/举证金（建行）/车智检
   */
  private Integer cardTicketUseType;
  //----------一下字段用于PC页面显示---------

  /**
   * PC需要的场次ID
   */
  private Integer auctionSessionID;
  /**
   * 同步标识;1：已同步至融事件、双平台;0：未同步;范围包括：直接实施为维权、协助维权、营销导流券
   */
  private int isSync;
  /**
   * 已发送数量
   */
  private int sendCount;
  /**
   * 机构卡类型名称
   */
  private String cardTicketInstitutionName;
  /**
   * 操作人姓名
   */
  private String sendUserName;
  /**
   * 车商单位
   */
  private String dealerInstitutionName;
  /**
   * 废标是否使用
   */
  private int isCanUsed;
  /**
   * 是否取消按钮1：是；0：否
   */
  private int isBtnCancel;


  /**
   * Returns the public field, so a direct write to isJQAbate shows up here just as a setter call
   * does.
   */
  public int getIsJQAbate() {
    return isJQAbate;
  }

  public void setIsJQAbate(int isJQAbate) {
    this.isJQAbate = isJQAbate;
  }

  public String getCardTicketTypeShortName() {
    return cardTicketTypeShortName;
  }

  public void setCardTicketTypeShortName(String cardTicketTypeShortName) {
    this.cardTicketTypeShortName = cardTicketTypeShortName;
  }

  /**
   * Holds the count last set; it is not worked out from endTime here.
   */
  public int getEndDay() {
    return endDay;
  }

  public void setEndDay(int endDay) {
    this.endDay = endDay;
  }

  /**
   * 卡券ID
   */
  public int getDealerCardTicketID() {
    // Primitive int, so a record whose ID was never set reads 0, not null.
    return dealerCardTicketID;
  }

  public void setDealerCardTicketID(int dealerCardTicketID) {
    this.dealerCardTicketID = dealerCardTicketID;
  }

  public Integer getInstitutionID() {
    return institutionID;
  }

  public void setInstitutionID(Integer institutionID) {
    this.institutionID = institutionID;
  }

  public Integer getDealerID() {
    return dealerID;
  }

  public void setDealerID(Integer dealerID) {
    this.dealerID = dealerID;
  }

  public Integer getBeldetorPersonMerchantID() {
    return beldetorPersonMerchantID;
  }

  public void setBeldetorPersonMerchantID(Integer beldetorPersonMerchantID) {
    this.beldetorPersonMerchantID = beldetorPersonMerchantID;
  }

  public Integer getCardTicketTemplateID() {
    return cardTicketTemplateID;
  }

  public void setCardTicketTemplateID(Integer cardTicketTemplateID) {
    this.cardTicketTemplateID = cardTicketTemplateID;
  }

  public String getCardTicketNo() {
    return cardTicketNo;
  }

  public void setCardTicketNo(String cardTicketNo) {
    this.cardTicketNo = cardTicketNo;
  }

  public String getCardTicketType() {
    return cardTicketType;
  }

  public void setCardTicketType(String cardTicketType) {
    this.cardTicketType = cardTicketType;
  }

  public String getCardTicketTypeName() {
    return cardTicketTypeName;
  }

  public void setCardTicketTypeName(String cardTicketTypeName) {
    this.cardTicketTypeName = cardTicketTypeName;
  }

  public String getCardTicketName() {
    return cardTicketName;
  }

  public void setCardTicketName(String cardTicketName) {
    this.cardTicketName = cardTicketName;
  }

  /**
   * May return null; check it before arithmetic or unboxing.
   */
  public Double getCardTicketAmount() {
    return cardTicketAmount;
  }

  public void setCardTicketAmount(Double cardTicketAmount) {
    this.cardTicketAmount = cardTicketAmount;
  }

  public String getCardTicketEffectiveTimeType() {
    return cardTicketEffectiveTimeType;
  }

  public void setCardTicketEffectiveTimeType(String cardTicketEffectiveTimeType) {
    this.cardTicketEffectiveTimeType = cardTicketEffectiveTimeType;
  }

  public Integer getCardTicketEffectiveTime() {
    return cardTicketEffectiveTime;
  }

  public void setCardTicketEffectiveTime(Integer cardTicketEffectiveTime) {
    this.cardTicketEffectiveTime = cardTicketEffectiveTime;
  }

  public String getCardTicketRemark() {
    return cardTicketRemark;
  }

  public void setCardTicketRemark(String cardTicketRemark) {
    this.cardTicketRemark = cardTicketRemark;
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

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getCreateUserID() {
    return createUserID;
  }

  public void setCreateUserID(String createUserID) {
    this.createUserID = createUserID;
  }

  /**
   * The code and usedStatusName are set separately and are not kept in step here.
   */
  public int getUsedStatus() {
    return usedStatus;
  }

  public void setUsedStatus(int usedStatus) {
    this.usedStatus = usedStatus;
  }

  public String getUsedStatusName() {
    return usedStatusName;
  }

  public void setUsedStatusName(String usedStatusName) {
    this.usedStatusName = usedStatusName;
  }

  public Integer getCardTicketStatus() {
    return cardTicketStatus;
  }

  public void setCardTicketStatus(Integer cardTicketStatus) {
    this.cardTicketStatus = cardTicketStatus;
  }

  public String getCardTicketStatusName() {
    return cardTicketStatusName;
  }

  public void setCardTicketStatusName(String cardTicketStatusName) {
    this.cardTicketStatusName = cardTicketStatusName;
  }

  /**
   * A plain string set by the caller; the class does not stamp it when sendCount changes.
   */
  public String getSendTime() {
    return sendTime;
  }

  public void setSendTime(String sendTime) {
    this.sendTime = sendTime;
  }

  public String getSendUserID() {
    return sendUserID;
  }

  public void setSendUserID(String sendUserID) {
    this.sendUserID = sendUserID;
  }

  public String getUsedTime() {
    return usedTime;
  }

  public void setUsedTime(String usedTime) {
    this.usedTime = usedTime;
  }

  /**
   * Returns null until set, like the other boxed IDs.
   */
  public Integer getUsedDeaerID() {
    return usedDeaerID;
  }

  public void setUsedDeaerID(Integer usedDeaerID) {
    this.usedDeaerID = usedDeaerID;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public String getUpdateUserID() {
    return updateUserID;
  }

  public void setUpdateUserID(String updateUserID) {
    this.updateUserID = updateUserID;
  }

  public Integer getDiscountType() {
    return discountType;
  }

  public void setDiscountType(Integer discountType) {
    this.discountType = discountType;
  }

  /**
   * 使用类型（1、车商站内；2、PC官网使用;3、车智检）
   * 是否是停车費/举证金（建行）/车智检
   */
  public Integer getCardTicketUseType() {
    // Integer, so an unset use type reads null, which is none of the three listed codes.
    return cardTicketUseType;
  }

  /**
   * 使用类型（1、车商站内；2、PC官网使用;3、车智检）
   * 是否是停车費/举证金（建行）/车智检
   */
  public void setCardTicketUseType(Integer cardTicketUseType) {
    this.cardTicketUseType = cardTicketUseType;
  }

  /**
   * PC需要的场次ID
   */
  public Integer getAuctionSessionID() {
    return auctionSessionID;
  }

  /**
   * PC需要的场次ID
   */
  public void setAuctionSessionID(Integer auctionSessionID) {
    this.auctionSessionID = auctionSessionID;
  }

  /**
   * 同步标识;1：已同步至融事件、双平台;0：未同步;范围包括：直接实施为维权、协助维权、营销导流券
   */
  public int getIsSync() {
    // Primitive int, so an unset flag reads 0, the not-synced value in the comment.
    return isSync;
  }

  /**
   * 同步标识;1：已同步至融事件、双平台;0：未同步;范围包括：直接实施为维权、协助维权、营销导流券
   */
  public void setIsSync(int isSync) {
    this.isSync = isSync;
  }

  /**
   * 已发送数量
   */
  public int getSendCount() {
    // Starts at 0 and holds only what the setter stores; nothing here counts sends.
    return sendCount;
  }

  /**
   * 已发送数量
   */
  public void setSendCount(int sendCount) {
    this.sendCount = sendCount;
  }

  /**
   * 机构卡类型名称
   */
  public String getCardTicketInstitutionName() {
    return cardTicketInstitutionName;
  }

  /**
   * 机构卡类型名称
   */
  public void setCardTicketInstitutionName(String cardTicketInstitutionName) {
    this.cardTicketInstitutionName = cardTicketInstitutionName;
  }

  /**
   * 操作人名称
   */
  public String getSendUserName() {
    return sendUserName;
  }

  /**
   * 操作人名称
   */
  public void setSendUserName(String sendUserName) {
    this.sendUserName = sendUserName;
  }

  /**
   * 车商名称
   */
  public String getDealerName() {
    // dealerName and dealerID are set independently; nothing here looks one up from the other.
    return dealerName;
  }

  /**
   * 车商名称
   */
  public void setDealerName(String dealerName) {
    this.dealerName = dealerName;
  }

  /**
   * 车商手机号
   */
  public String getMobile() {
    return mobile;
  }

  /**
   * 车商手机号
   */
  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  /**
   * 车商单位
   */
  public String getDealerInstitutionName() {
    // Stored as given; it is not looked up from dealerID or institutionID.
    return dealerInstitutionName;
  }

  /**
   * 车商单位
   */
  public void setDealerInstitutionName(String dealerInstitutionName) {
    this.dealerInstitutionName = dealerInstitutionName;
  }

  /**
   * 废标是否使用
   */
  public int getIsCanUsed() {
    // Primitive int, so it reads 0 until set.
    return isCanUsed;
  }

  /**
   * 废标是否使用
   */
  public void setIsCanUsed(int isCanUsed) {
    this.isCanUsed = isCanUsed;
  }

  /**
   * 是否取消按钮1：是；0：否
   */
  public int getIsBtnCancel() {
    // A fresh instance holds 0, which the comment lists as no cancel button.
    return isBtnCancel;
  }

  /**
   * 是否取消按钮1：是；0：否
   */
  public void setIsBtnCancel(int isBtnCancel) {
    this.isBtnCancel = isBtnCancel;
  }
}
