/*
 * Holds everything a dealer-side deal detail view needs for one auctioned car in a single mutable
 * bean: vehicle facts, money amounts, order and status data, nested cards for arbitration,
 * transfer, warranty message and warehouse entrustment, and a row of int flags for bottom-menu
 * buttons. It has no logic of its own; each accessor reads or writes one field directly, so
 * whatever fills the bean must keep related values consistent. Nested cards and the order list are
 * held by reference and start out null.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.util.List;

/**
 * Extends CWListType, so an instance can be passed wherever that type is accepted; primitive
 * fields start at 0 or 0.0 and object fields at null.
 */
public class CWDealerDealGetDetail extends CWListType {

    /** 委拍ID  */
    private int auctionItemID;
    /** 车辆主图  */
    private String primaryImgPath;
    /** 车辆级别  */
    private String carLevel;
    /** 车辆名称  */
    private String carName;
    /** 首次上牌日期  */
    private String plateFirstDate;
    /** 车牌号 */
    private String plate;
    /** 里程数   */
    private int km;
    /** 拍卖类型 */
    private int auctionType;
    /** 拍卖类型中文名称  */
    private String auctionTypeName;
    /** 当前价(万元)  */
    private double curPrice;
    /** 佣金(万元)  */
    private double commission;
    /** 保证金(万元)  */
    private double curAscAmount;
    /** 合计(万元)  */
    private double curTotalAmount;
    /** 暂存地  */
    private String cfdAddress;
    /** 联系人  */
    private String chkContacts;
    /** 联系人电话  */
    private String chkContactsTel;
    /** 车圈编号  */
    private String no;
    /** 是否认证  */
    private int isAuthentication;
    /** 拍卖会场ID  */
    private int auctionSessionID;
    /** 保证金类型，0保证金，1大保，2总保，3免保证金 */
    private int daBaoPaiType;
    /** 判定金  */
    private Double ascAmount;
    /** 违约赔偿金(万元)  */
    private Double penaltyAmount;
    /** 过户保证金  */
    private Double transferDeposit;
    /** 违约说明  */
    private String explainUrl;
    /** 生成车辆报告声明URL*/
    private String sczlUrl;
    /** 资源方违约金  */
    private double penalty;
    /** PT违约赔偿金 */
    private double ptPenalty;
    /** 机构违约金 */
    private double jgPenalty;
    /** 成交确认单主键 */
    private int dealConfirmID;
    /** 是否开通过户功能 0否 1是 */
    private int isOpenTransfer;
    /** 成交确认单状态  */
    private int dealConfirmStatus;
    /** 订单状态  */
    private int status;
    /** 订单状态名称 */
    private String statusName;
    /** 状态描述 */
    private String statusCue;
    /** 待报牌车辆数量 */
    private int dbpCarCount;
    /** 订单列表 **/
    private List<CWDealerDealGetDetailOrderItem> orderInfoList;
    /** 仲裁卡片 */
    private CWDealerDealGetDetailArbitrateItem arbitrateCard;
    /** 过户卡片 */
    private CWDealerDealGetDetailTransferItem transferCard;
    /** 质保消息 */
    private CWDealerDealGetDetailZbMsgItem zbMsg;
    /** 底部菜单 - 是否显示出价记录按钮 */
    private int isBtnBidLog;
    /** 底部菜单 - 是否显示我要退车按钮 */
    private int isBtnWttc;
    /** 底部菜单 - 是否显示我要转卖按钮 */
    private int isBtnWyzc;
    /** 底部菜单 - 是否显示放弃成交按钮 */
    private int isBtnFqcj;
    /** 底部菜单 - 是否显示转采单 */
    private int isBtnZcd;
    /** 底部菜单 - 是否显示补交判定金 */
    private int isBtnAscAmount;
    /** 底部菜单 - 是否显示提成功按钮 */
    private int isBtnSuc;
    /** 底部菜单 - 是否显示上传过户资料 */
    private int isBtnUpTrImg;
    /** 底部菜单 - 是否显示退违约金 */
    private int isBtnPenalty;
    /** 底部菜单 - 是否显示撮合按钮 */
    private int isBtnCuohe;
    /** 底部菜单 - 是否显示过户保证金 */
    private int isBtnGhbzj;
    /** 底部菜单 - 是否显示申请过户按钮 */
    private int isBtnSqgh;
    /** 底部菜单 - 是否显示撤销过户 */
    private int isBtnCxgh;
    /** 底部菜单 - 是否显示提车码 */
    private int isBtnTcCode;
    /** 底部菜单 - 是否显示车辆功能报告 */
    private int isBtnSczl;
    /** 底部菜单 - 是否显示成交确认单 */
    private int isBtnDealConfirm;
    /** 底部菜单 - 是否显示合同签署 */
    private int isBtnSignHT;
    /** 底部菜单 - 是否显示合同查看 */
    private int isBtnViewHT;
    /** 底部菜单 - 是否显示车辆评估报告 */
    private int isBtnEvaluation;
    /** 车商评价车辆报告链接地址*/
    private String evaluationUrl;
    /** 机构名称 */
    private String institutionName;
    /** 是否检测车辆 */
    private int isCarZhiJian;
    /** 综合费用(万元) */
    private double synthAmount;
    /** 平台收款(仅展示使用) */
    private double ptScAmount;
    /** 是否直营商 0否 1是 */
    private int isZhiYing;
    /**
     * A plain int that reads 0 until set; no meaning is given to its values in this class.
     */
    private int sgLevel;
    /** 是否显示一键转拍按钮 0不显示 1显示 */
    private int isBtnOneKeyZp;
    /** 是否代收费用 */
    private int isDsf;
    /** 是否代驾(1: 是，0: 否) */
    private int isDaiJia;
    /** 代驾起点地址 */
    private String djDepCityName;
    /** 代驾终点地址 */
    private String djDesCityName;
    /** 代驾保证金(万元) */
    private double djAmount;
    /** 仓库委托信息 */
    private CWDealerDealGetDetailCkWYItem ckwyxCard;
    /** 寄售广告图片*/
    private String consignAdvImg;

    /**
     * Null until set; no default image is supplied here.
     */
    public String getConsignAdvImg() {
        return consignAdvImg;
    }

    public void setConsignAdvImg(String consignAdvImg) {
        this.consignAdvImg = consignAdvImg;
    }

    /**
     * Per its field note only 0 and 1 are meaningful, but any int is accepted and returned
     * unchanged.
     */
    public int getIsBtnOneKeyZp() {
        return isBtnOneKeyZp;
    }

    public void setIsBtnOneKeyZp(int isBtnOneKeyZp) {
        this.isBtnOneKeyZp = isBtnOneKeyZp;
    }

    public int getIsDsf() {
        return isDsf;
    }

    public void setIsDsf(int isDsf) {
        this.isDsf = isDsf;
    }

    /**
     * The driving fields djDepCityName, djDesCityName and djAmount are independent of this flag;
     * nothing clears them when it is 0.
     */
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
     * In units of ten thousand yuan, so 0.5 stands for 5,000 yuan.
     */
    public double getDjAmount() {
        return djAmount;
    }

    public void setDjAmount(double djAmount) {
        this.djAmount = djAmount;
    }

    /**
     * Returns the stored card object itself, not a copy, and null if none was set.
     */
    public CWDealerDealGetDetailCkWYItem getCkwyxCard() {
        return ckwyxCard;
    }

    public void setCkwyxCard(CWDealerDealGetDetailCkWYItem ckwyxCard) {
        this.ckwyxCard = ckwyxCard;
    }

    /**
     * 0 until set; read and written only through this getter and its setter.
     */
    public int getSgLevel() {
        return sgLevel;
    }

    public void setSgLevel(int sgLevel) {
        this.sgLevel = sgLevel;
    }

    /**
     * 0 means no per the field note, which is also the value before any set call.
     */
    public int getIsZhiYing() {
        return isZhiYing;
    }

    public void setIsZhiYing(int isZhiYing) {
        this.isZhiYing = isZhiYing;
    }

    /**
     * Per its field note for display only; nothing in this class feeds it into the other amounts.
     */
    public double getPtScAmount() {
        return ptScAmount;
    }

    public void setPtScAmount(double ptScAmount) {
        this.ptScAmount = ptScAmount;
    }

    /**
     * Ten-thousand-yuan units like the other amounts; 1.2 means 12,000 yuan.
     */
    public double getSynthAmount() {
        return synthAmount;
    }

    public void setSynthAmount(double synthAmount) {
        this.synthAmount = synthAmount;
    }

    /**
     * Reads 0 until set, the same as an explicit 0.
     */
    public int getIsCarZhiJian() {
        return isCarZhiJian;
    }

    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }

    /**
     * Null until set, and stored independently of isBtnEvaluation, so a shown button may still
     * have a null link.
     */
    public String getEvaluationUrl() {
        return evaluationUrl;
    }

    public void setEvaluationUrl(String evaluationUrl) {
        this.evaluationUrl = evaluationUrl;
    }

    public int getIsBtnEvaluation() {
        return isBtnEvaluation;
    }

    public void setIsBtnEvaluation(int isBtnEvaluation) {
        this.isBtnEvaluation = isBtnEvaluation;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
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
     * Kept as text, with no date parsing or format check here.
     */
    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    /**
     * Not linked to auctionTypeName; the two are set separately and can disagree.
     */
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

    /**
     * In ten thousand yuan: a stored value of 12.5 means 125,000 yuan.
     */
    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getCurAscAmount() {
        return curAscAmount;
    }

    public void setCurAscAmount(double curAscAmount) {
        this.curAscAmount = curAscAmount;
    }

    /**
     * Stored as set, not computed; curPrice 10, commission 0.2 and curAscAmount 0.5 do not make
     * this 10.7 unless the caller sets it so.
     */
    public double getCurTotalAmount() {
        return curTotalAmount;
    }

    public void setCurTotalAmount(double curTotalAmount) {
        this.curTotalAmount = curTotalAmount;
    }

    public String getCfdAddress() {
        return cfdAddress;
    }

    public void setCfdAddress(String cfdAddress) {
        this.cfdAddress = cfdAddress;
    }

    /**
     * A String rather than a number, so formatting such as leading zeros or a plus sign is kept.
     */
    public String getChkContactsTel() {
        return chkContactsTel;
    }

    public void setChkContactsTel(String chkContactsTel) {
        this.chkContactsTel = chkContactsTel;
    }

    public String getChkContacts() {
        return chkContacts;
    }

    public void setChkContacts(String chkContacts) {
        this.chkContacts = chkContacts;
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

    /**
     * 0 when unset, indistinguishable from a stored id of 0.
     */
    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    /**
     * Accepts any int; the codes 0 to 3 from its field note are not enforced.
     */
    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    /**
     * A boxed Double, so it returns null when unset; unboxing it into a double without a null
     * check throws NullPointerException.
     */
    public Double getAscAmount() {
        return ascAmount;
    }

    public void setAscAmount(Double ascAmount) {
        this.ascAmount = ascAmount;
    }

    /**
     * Boxed like ascAmount, so null means no value was set, distinct from 0.0.
     */
    public Double getPenaltyAmount() {
        return penaltyAmount;
    }

    public void setPenaltyAmount(Double penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    /**
     * Boxed like ascAmount; callers must check for null before doing arithmetic with it.
     */
    public Double getTransferDeposit() {
        return transferDeposit;
    }

    public void setTransferDeposit(Double transferDeposit) {
        this.transferDeposit = transferDeposit;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }
    /**
     * Stored independently of isBtnSczl; the flag and the link are set separately.
     */
    public String getSczlUrl() {
        return sczlUrl;
    }

    public void setSczlUrl(String sczlUrl) {
        this.sczlUrl = sczlUrl;
    }
    /**
     * A primitive double, so unlike penaltyAmount it reads 0.0 rather than null when unset.
     */
    public double getPenalty() {
        return penalty;
    }

    public void setPenalty(double penalty) {
        this.penalty = penalty;
    }

    /**
     * Primitive like penalty; 0.0 when unset, and not summed with penalty or jgPenalty anywhere in
     * this class.
     */
    public double getPtPenalty() {
        return ptPenalty;
    }

    public void setPtPenalty(double ptPenalty) {
        this.ptPenalty = ptPenalty;
    }

    public double getJgPenalty() {
        return jgPenalty;
    }

    public void setJgPenalty(double jgPenalty) {
        this.jgPenalty = jgPenalty;
    }

    /**
     * 0 when unset, indistinguishable from a real id of 0.
     */
    public int getDealConfirmID() {
        return dealConfirmID;
    }

    public void setDealConfirmID(int dealConfirmID) {
        this.dealConfirmID = dealConfirmID;
    }

    /**
     * 0 means off per the field note, which is also the default before any set call.
     */
    public int getIsOpenTransfer() {
        return isOpenTransfer;
    }

    public void setIsOpenTransfer(int isOpenTransfer) {
        this.isOpenTransfer = isOpenTransfer;
    }

    public int getDealConfirmStatus() {
        return dealConfirmStatus;
    }

    public void setDealConfirmStatus(int dealConfirmStatus) {
        this.dealConfirmStatus = dealConfirmStatus;
    }

    /**
     * Kept separately from statusName and statusCue; setting one does not update the others.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusCue() {
        return statusCue;
    }

    public void setStatusCue(String statusCue) {
        this.statusCue = statusCue;
    }

    /**
     * Held as an int and not derived from orderInfoList or any other list in this class.
     */
    public int getDbpCarCount() {
        return dbpCarCount;
    }

    public void setDbpCarCount(int dbpCarCount) {
        this.dbpCarCount = dbpCarCount;
    }

    /**
     * Returns the stored list itself, so edits made through the returned reference change this
     * object; null if never set.
     */
    public List<CWDealerDealGetDetailOrderItem> getOrderInfoList() {
        return orderInfoList;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show up here.
     */
    public void setOrderInfoList(List<CWDealerDealGetDetailOrderItem> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    /**
     * Null when no card was set; when present, the card carries its own isShow flag.
     */
    public CWDealerDealGetDetailArbitrateItem getArbitrateCard() {
        return arbitrateCard;
    }

    public void setArbitrateCard(CWDealerDealGetDetailArbitrateItem arbitrateCard) {
        this.arbitrateCard = arbitrateCard;
    }

    /**
     * Null when no card was set; like the arbitration card it carries its own isShow flag.
     */
    public CWDealerDealGetDetailTransferItem getTransferCard() {
        return transferCard;
    }

    public void setTransferCard(CWDealerDealGetDetailTransferItem transferCard) {
        this.transferCard = transferCard;
    }

    /**
     * Null unless set; returned by reference, not copied.
     */
    public CWDealerDealGetDetailZbMsgItem getZbMsg() {
        return zbMsg;
    }

    public void setZbMsg(CWDealerDealGetDetailZbMsgItem zbMsg) {
        this.zbMsg = zbMsg;
    }

    /**
     * First of the bottom-menu flags; each is an independent int that reads 0 until set, and none
     * is derived from status or other fields here.
     */
    public int getIsBtnBidLog() {
        return isBtnBidLog;
    }

    public void setIsBtnBidLog(int isBtnBidLog) {
        this.isBtnBidLog = isBtnBidLog;
    }

    public int getIsBtnWttc() {
        return isBtnWttc;
    }

    public void setIsBtnWttc(int isBtnWttc) {
        this.isBtnWttc = isBtnWttc;
    }

    public int getIsBtnWyzc() {
        return isBtnWyzc;
    }

    public void setIsBtnWyzc(int isBtnWyzc) {
        this.isBtnWyzc = isBtnWyzc;
    }

    public int getIsBtnFqcj() {
        return isBtnFqcj;
    }

    public void setIsBtnFqcj(int isBtnFqcj) {
        this.isBtnFqcj = isBtnFqcj;
    }

    public int getIsBtnZcd() {
        return isBtnZcd;
    }

    public void setIsBtnZcd(int isBtnZcd) {
        this.isBtnZcd = isBtnZcd;
    }

    public int getIsBtnAscAmount() {
        return isBtnAscAmount;
    }

    public void setIsBtnAscAmount(int isBtnAscAmount) {
        this.isBtnAscAmount = isBtnAscAmount;
    }

    public int getIsBtnSuc() {
        return isBtnSuc;
    }

    public void setIsBtnSuc(int isBtnSuc) {
        this.isBtnSuc = isBtnSuc;
    }

    public int getIsBtnUpTrImg() {
        return isBtnUpTrImg;
    }

    public void setIsBtnUpTrImg(int isBtnUpTrImg) {
        this.isBtnUpTrImg = isBtnUpTrImg;
    }

    public int getIsBtnPenalty() {
        return isBtnPenalty;
    }

    public void setIsBtnPenalty(int isBtnPenalty) {
        this.isBtnPenalty = isBtnPenalty;
    }

    public int getIsBtnCuohe() {
        return isBtnCuohe;
    }

    public void setIsBtnCuohe(int isBtnCuohe) {
        this.isBtnCuohe = isBtnCuohe;
    }

    public int getIsBtnGhbzj() {
        return isBtnGhbzj;
    }

    public void setIsBtnGhbzj(int isBtnGhbzj) {
        this.isBtnGhbzj = isBtnGhbzj;
    }

    public int getIsBtnSqgh() {
        return isBtnSqgh;
    }

    public void setIsBtnSqgh(int isBtnSqgh) {
        this.isBtnSqgh = isBtnSqgh;
    }

    public int getIsBtnCxgh() {
        return isBtnCxgh;
    }

    public void setIsBtnCxgh(int isBtnCxgh) {
        this.isBtnCxgh = isBtnCxgh;
    }

    public int getIsBtnTcCode() {
        return isBtnTcCode;
    }

    public void setIsBtnTcCode(int isBtnTcCode) {
        this.isBtnTcCode = isBtnTcCode;
    }

    public int getIsBtnSczl() {
        return isBtnSczl;
    }

    public void setIsBtnSczl(int isBtnSczl) {
        this.isBtnSczl = isBtnSczl;
    }

    public int getIsBtnDealConfirm() {
        return isBtnDealConfirm;
    }

    public void setIsBtnDealConfirm(int isBtnDealConfirm) {
        this.isBtnDealConfirm = isBtnDealConfirm;
    }

    /**
     * Stored separately from isBtnViewHT; nothing here stops both flags being set at once.
     */
    public int getIsBtnSignHT() {
        return isBtnSignHT;
    }

    public void setIsBtnSignHT(int isBtnSignHT) {
        this.isBtnSignHT = isBtnSignHT;
    }

    public int getIsBtnViewHT() {
        return isBtnViewHT;
    }

    public void setIsBtnViewHT(int isBtnViewHT) {
        this.isBtnViewHT = isBtnViewHT;
    }

}
