/*
 * Carries one dealer's profile and account figures as a plain mutable bean: each field is private
 * and reached only through its own getter and setter, with no logic, checks or derived values
 * between them. Unset int and double fields read as 0 and 0.0, while unset strings read as null.
 * Many int fields hold 0/1 flags or small codes rather than booleans or enums, so any int value is
 * accepted. Because the class implements Serializable, every field takes part in Java
 * serialization, and any field added later must be of a serializable type.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class structure, so adding,
 * removing or renaming members changes it, and data serialized from the earlier shape then fails
 * to deserialize with an InvalidClassException.
 */
public class CWDealer implements Serializable {
	private String dealerName;  //真实姓名

	private String telephone;  //手机

	private int dealerType;
	
	private int institutionID;  //所属行业

	private int isAuction;  //是否有竞拍权限

	/**
	 * The numeric applyStatus and the text applyStatusName are set independently; changing one
	 * never updates the other, so a caller must set both to keep them matching.
	 */
	private int applyStatus;  //认证状态

	private int isVip;

	private String applyStatusName;  //认证状态

	/**
	 * The three deposit amounts are stored independently: nothing here checks that available plus
	 * frozen equals the total, so values such as 1000, 600 and 300 are kept exactly as given.
	 */
	private double allDeposit; //全部保证金

	private double availableDeposit;//   可用保证金

	private double freezeDeposit;//   冻结保证金

	/**
	 * point and consumeCount are separate counters; setting one does not adjust the other, and
	 * negative values are stored as given.
	 */
	private int point; //积分

	private int consumeCount;//   消费积分

	private int collectCount; //订阅数

	private int bidPriceCount;//   出价数

	private int noReadedMsgCount;//   未读信息数

	private int sucDealCount;//   成交数

	private int zbDealCount;//   自买成交数

	private String institutionTel;

	private int isCarSourceCustom;
	
	/**
	 * scCount is its own value, not a sum of the seven status counts below; each count changes
	 * only through its own setter.
	 */
	private int scCount;   //收藏总数
	
	/**
	 * The class never checks dealerType, so this count is stored and returned for every dealer
	 * whatever its type; any restriction to individuals is left to the code that displays it.
	 */
	private int status1Count;    //未提交数    只有自然人才显示
	
	private int status2Count;    //审核中
	
	private int status3Count;    //审核失败
	
	private int status4Count;    //成交待支付
	
	private int status5Count;    //待提车
	
	private int status6Count;    //订金待支付
	
	private int status7Count;    //全款待支付
	
	private int isShowQgp;
	
	private String crzTimeMsg;   //个人认证配置
	
	private int gradeBenID;
	
	private int gradeKuaID;
	
	private String gradeKuaUrl;
	
	private String touSuTel;
	
	/**
	 * isBdMp and noBdMpCount are independent: setting the flag to 1 leaves the count as it was.
	 */
	private int isBdMp;    //是否绑定了卖赚  微信公众号
	
	private int noBdMpCount;  //未绑定公众号的消息数
	
	private String wxCcbjMpPath;
	
	private String wxWdckMpPath;
	
	/**
	 * Held as a String, so leading zeros and digit count are kept exactly; no format check is
	 * applied.
	 */
	private String bankNo;    
	
	private String clientManagerName;    
	
	private String clientManagerTel;
	
	private int isRegisterEQB;     //是否已注册EQB
	
	/**
	 * userLiveID is a String while institutionID is an int, so code comparing IDs across these
	 * fields must convert one side.
	 */
	private String userLiveID;
	
	private String userLiveName;

	private int consignStatus;

	private int consignZpCount;

	private int consignJbCount;

	private String turnoverTag;//    对应ios人脸核身提示下面那个提示标签

	private String turnoverPtTag;

	/**
	 * isRn and rnType are not tied together, so isRn 0 with rnType 2 is accepted; the 0–2 range of
	 * rnType is not enforced by its setter either.
	 */
	private int isRn;			//是否是车源实名认证机构  1:是  0：否

	private int rnType;//0 暂不实名    1：部分车源实名   2 全部车源实名

	private String institutionName; //机构名称

	/**
	 * Like the other 0/1 switches in this class, any int passes through the setter unchanged, so 2
	 * or -1 can reach the reader.
	 */
	private int showPriceType; //我是否具有查看价格权限  0：不显示   1：显示

	private int showDealerWalletStatus;//是否显示钱包  1：显示 0：隐藏

	/**
	 * A binary double: sums of amounts such as 0.1 and 0.2 give 0.30000000000000004, and the
	 * getter returns the stored value with no rounding.
	 */
	private double walletBalanceAmont;//钱包金额余额

	private int isDch;//0 1 是否开通资金池

	private int isCloseCnxhPush;//是否关闭出门销话推送

	private int isArea;//isArea  是否开通区域小二，0 不开通1 开通

	/**
	 * Accessors are not grouped in field order; each simply reads or writes its one field with no
	 * side effects.
	 */
	public int getConsignZpCount() {
		return consignZpCount;
	}

	public void setConsignZpCount(int consignZpCount) {
		this.consignZpCount = consignZpCount;
	}

	public int getConsignJbCount() {
		return consignJbCount;
	}

	public void setConsignJbCount(int consignJbCount) {
		this.consignJbCount = consignJbCount;
	}

	public int getConsignStatus() {
		return consignStatus;
	}

	public void setConsignStatus(int consignStatus) {
		this.consignStatus = consignStatus;
	}




	public String getClientManagerTel() {
		return clientManagerTel;
	}

	public void setClientManagerTel(String clientManagerTel) {
		this.clientManagerTel = clientManagerTel;
	}

	public String getClientManagerName() {
		return clientManagerName;
	}

	public void setClientManagerName(String clientManagerName) {
		this.clientManagerName = clientManagerName;
	}

	public String getTurnoverTag() {
		return turnoverTag;
	}

	public void setTurnoverTag(String turnoverTag) {
		this.turnoverTag = turnoverTag;
	}


	public String getTurnoverPtTag() {
		return turnoverPtTag;
	}

	public void setTurnoverPtTag(String turnoverPtTag) {
		this.turnoverPtTag = turnoverPtTag;
	}

	/**
	 * For int fields named isX the getter is getIsX, so JavaBeans introspection reports the
	 * property as isRn; an isRn() accessor would only be recognised for a boolean field.
	 */
	public int getIsRn() {
		return isRn;
	}

	public void setIsRn(int isRn) {
		this.isRn = isRn;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public int getRnType() {
		return rnType;
	}

	public void setRnType(int rnType) {
		this.rnType = rnType;
	}

	public int getShowPriceType() {
		return showPriceType;
	}

	public void setShowPriceType(int showPriceType) {
		this.showPriceType = showPriceType;
	}

	public int getShowDealerWalletStatus() {
		return showDealerWalletStatus;
	}

	public void setShowDealerWalletStatus(int showDealerWalletStatus) {
		this.showDealerWalletStatus = showDealerWalletStatus;
	}

	/**
	 * The property name follows the accessor spelling, so bean-based mapping sees
	 * walletBalanceAmont; renaming the pair renames the property.
	 */
	public double getWalletBalanceAmont() {
		return walletBalanceAmont;
	}

	public void setWalletBalanceAmont(double walletBalanceAmont) {
		this.walletBalanceAmont = walletBalanceAmont;
	}

	public int getIsDch() {
		return isDch;
	}

	public void setIsDch(int isDch) {
		this.isDch = isDch;
	}

	public int getIsCloseCnxhPush() {
		return isCloseCnxhPush;
	}

	public void setIsCloseCnxhPush(int isCloseCnxhPush) {
		this.isCloseCnxhPush = isCloseCnxhPush;
	}

	public int getIsArea() {
		return isArea;
	}

	public void setIsArea(int isArea) {
		this.isArea = isArea;
	}

	public String getDealerName() {
		return dealerName;
	}

	/**
	 * Setters store the argument unchanged: strings are kept by reference with null accepted, and
	 * no trimming or format check is applied to names or phone numbers.
	 */
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getDealerType() {
		return dealerType;
	}

	public void setDealerType(int dealerType) {
		this.dealerType = dealerType;
	}

	public int getInstitutionID() {
		return institutionID;
	}

	public void setInstitutionID(int institutionID) {
		this.institutionID = institutionID;
	}

	public int getIsAuction() {
		return isAuction;
	}

	public void setIsAuction(int isAuction) {
		this.isAuction = isAuction;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getApplyStatusName() {
		return applyStatusName;
	}

	public void setApplyStatusName(String applyStatusName) {
		this.applyStatusName = applyStatusName;
	}

	/**
	 * Returns the stored total, not one computed from the available and frozen amounts.
	 */
	public double getAllDeposit() {
		return allDeposit;
	}

	public void setAllDeposit(double allDeposit) {
		this.allDeposit = allDeposit;
	}

	public double getAvailableDeposit() {
		return availableDeposit;
	}

	public void setAvailableDeposit(double availableDeposit) {
		this.availableDeposit = availableDeposit;
	}

	public double getFreezeDeposit() {
		return freezeDeposit;
	}

	public void setFreezeDeposit(double freezeDeposit) {
		this.freezeDeposit = freezeDeposit;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getConsumeCount() {
		return consumeCount;
	}

	public void setConsumeCount(int consumeCount) {
		this.consumeCount = consumeCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getBidPriceCount() {
		return bidPriceCount;
	}

	public void setBidPriceCount(int bidPriceCount) {
		this.bidPriceCount = bidPriceCount;
	}

	public int getNoReadedMsgCount() {
		return noReadedMsgCount;
	}

	public void setNoReadedMsgCount(int noReadedMsgCount) {
		this.noReadedMsgCount = noReadedMsgCount;
	}

	public int getSucDealCount() {
		return sucDealCount;
	}

	public void setSucDealCount(int sucDealCount) {
		this.sucDealCount = sucDealCount;
	}

	public int getZbDealCount() {
		return zbDealCount;
	}

	public void setZbDealCount(int zbDealCount) {
		this.zbDealCount = zbDealCount;
	}



	public String getInstitutionTel() {
		return institutionTel;
	}

	public void setInstitutionTel(String institutionTel) {
		this.institutionTel = institutionTel;
	}

	public int getIsCarSourceCustom() {
		return isCarSourceCustom;
	}

	public void setIsCarSourceCustom(int isCarSourceCustom) {
		this.isCarSourceCustom = isCarSourceCustom;
	}

	public int getScCount() {
		return scCount;
	}

	public void setScCount(int scCount) {
		this.scCount = scCount;
	}

	public int getStatus1Count() {
		return status1Count;
	}

	public void setStatus1Count(int status1Count) {
		this.status1Count = status1Count;
	}

	public int getStatus2Count() {
		return status2Count;
	}

	public void setStatus2Count(int status2Count) {
		this.status2Count = status2Count;
	}

	public int getStatus3Count() {
		return status3Count;
	}

	public void setStatus3Count(int status3Count) {
		this.status3Count = status3Count;
	}

	public int getStatus4Count() {
		return status4Count;
	}

	public void setStatus4Count(int status4Count) {
		this.status4Count = status4Count;
	}

	public int getStatus5Count() {
		return status5Count;
	}

	public void setStatus5Count(int status5Count) {
		this.status5Count = status5Count;
	}

	public int getStatus6Count() {
		return status6Count;
	}

	public void setStatus6Count(int status6Count) {
		this.status6Count = status6Count;
	}

	public int getStatus7Count() {
		return status7Count;
	}

	public void setStatus7Count(int status7Count) {
		this.status7Count = status7Count;
	}

	public int getIsShowQgp() {
		return isShowQgp;
	}

	public void setIsShowQgp(int isShowQgp) {
		this.isShowQgp = isShowQgp;
	}

	public String getCrzTimeMsg() {
		return crzTimeMsg;
	}

	public void setCrzTimeMsg(String crzTimeMsg) {
		this.crzTimeMsg = crzTimeMsg;
	}

	public int getGradeBenID() {
		return gradeBenID;
	}

	public void setGradeBenID(int gradeBenID) {
		this.gradeBenID = gradeBenID;
	}

	public int getGradeKuaID() {
		return gradeKuaID;
	}

	public void setGradeKuaID(int gradeKuaID) {
		this.gradeKuaID = gradeKuaID;
	}

	public String getGradeKuaUrl() {
		return gradeKuaUrl;
	}

	public void setGradeKuaUrl(String gradeKuaUrl) {
		this.gradeKuaUrl = gradeKuaUrl;
	}

	public String getTouSuTel() {
		return touSuTel;
	}

	public void setTouSuTel(String touSuTel) {
		this.touSuTel = touSuTel;
	}

	public int getIsBdMp() {
		return isBdMp;
	}

	public void setIsBdMp(int isBdMp) {
		this.isBdMp = isBdMp;
	}

	public int getNoBdMpCount() {
		return noBdMpCount;
	}

	public void setNoBdMpCount(int noBdMpCount) {
		this.noBdMpCount = noBdMpCount;
	}

	
	public String getWxCcbjMpPath() {
		return wxCcbjMpPath;
	}

	public void setWxCcbjMpPath(String wxCcbjMpPath) {
		this.wxCcbjMpPath = wxCcbjMpPath;
	}

	public String getWxWdckMpPath() {
		return wxWdckMpPath;
	}

	public void setWxWdckMpPath(String wxWdckMpPath) {
		this.wxWdckMpPath = wxWdckMpPath;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	/**
	 * An int flag like the others; an unset instance reports 0.
	 */
	public int getIsRegisterEQB() {
		return isRegisterEQB;
	}

	public void setIsRegisterEQB(int isRegisterEQB) {
		this.isRegisterEQB = isRegisterEQB;
	}

	public String getUserLiveID() {
		return userLiveID;
	}

	public void setUserLiveID(String userLiveID) {
		this.userLiveID = userLiveID;
	}

	public String getUserLiveName() {
		return userLiveName;
	}

	public void setUserLiveName(String userLiveName) {
		this.userLiveName = userLiveName;
	}
}
