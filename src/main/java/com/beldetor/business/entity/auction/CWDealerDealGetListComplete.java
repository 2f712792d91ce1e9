/*
 * Holds the data for one deal row: vehicle facts, auction identifiers, price and penalty amounts,
 * status values, and a long run of int button flags. Like the page type that lists it, it extends
 * CWListType, so each row also carries whatever that base type declares. Each field is written and
 * read only through its own setter and getter. No method computes one field from another, so
 * related values such as status and statusName, or the three penalty fields, agree only if the
 * code that fills the object sets them together.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

/**
 * 交易管理（交易中心）
 */
public class CWDealerDealGetListComplete extends CWListType implements Serializable {

    /**
     * This int flag and the ones below start at 0 on a new instance, and nothing in the class
     * limits them to 0 or 1.
     */
    private int isDsf;

    public int getIsDsf() {
        return isDsf;
    }

    public void setIsDsf(int isDsf) {
        this.isDsf = isDsf;
    }

    /**
     * sgLevel is an int while carLevel below is a String; the two are stored separately and never
     * compared here.
     */
    private int sgLevel;

    public int getSgLevel() {
        return sgLevel;
    }

    public void setSgLevel(int sgLevel) {
        this.sgLevel = sgLevel;
    }

    private int isZhiYing;

    public int getIsZhiYing() {
        return isZhiYing;
    }

    public void setIsZhiYing(int isZhiYing) {
        this.isZhiYing = isZhiYing;
    }

    private int isCarZhiJian;

    public int getIsCarZhiJian() {
        return isCarZhiJian;
    }

    public void setIsCarZhiJian(int isCarZhiJian) {
        this.isCarZhiJian = isCarZhiJian;
    }

    /**
     * evaluationUrl and isBtnEvaluation are set separately, so a non-zero flag with a null URL can
     * occur unless the code filling the row prevents it.
     */
    private String evaluationUrl;

    public String getEvaluationUrl() {
        return evaluationUrl;
    }

    public void setEvaluationUrl(String evaluationUrl) {
        this.evaluationUrl = evaluationUrl;
    }

    private int isBtnEvaluation;

    public int getIsBtnEvaluation() {
        return isBtnEvaluation;
    }

    public void setIsBtnEvaluation(int isBtnEvaluation) {
        this.isBtnEvaluation = isBtnEvaluation;
    }

    /**
     * auctionItemID and auctionSessionID are plain ints, so an unset identifier reads as 0 and
     * cannot be told apart from a stored 0.
     */
    private int auctionItemID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    /**
     * The image path is stored exactly as given, with no path joining or validation.
     */
    private String primaryImgPath;

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    private String carLevel;

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    private String carName;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * The first plate date is kept as free text; nothing here parses it or checks its format.
     */
    private String plateFirstDate;

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    /**
     * auctionType and auctionTypeName are independent, so changing the code does not update the
     * name.
     */
    private int auctionType;

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    private String auctionTypeName;

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    /**
     * curPrice defaults to 0.0, so an unset price looks the same as a price of zero, unlike the
     * boxed Double amounts further down.
     */
    private double curPrice;

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    private String no;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    private String plate;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    private int km;

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    private int isAuthentication;

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    private int auctionSessionID;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    private int daBaoPaiType;

    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    /**
     * ascAmount, penaltyAmount and transferDeposit are boxed Double, so null can mark an absent
     * amount. Auto-unboxing a null, as in double a = row.getAscAmount(), throws
     * NullPointerException.
     */
    private Double ascAmount;

    public Double getAscAmount() {
        return ascAmount;
    }

    public void setAscAmount(Double ascAmount) {
        this.ascAmount = ascAmount;
    }

    private Double penaltyAmount;
    public Double getPenaltyAmount() {
        return penaltyAmount;
    }

    public void setPenaltyAmount(Double penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    private Double transferDeposit;
    public Double getTransferDeposit() {
        return transferDeposit;
    }

    public void setTransferDeposit(Double transferDeposit) {
        this.transferDeposit = transferDeposit;
    }

    /**
     * explainUrl is a plain String with no format check and stays null until setExplainUrl is
     * called.
     */
    private String explainUrl;

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    /**
     * sczlUrl sits beside the isBtnSczl flag declared later; as with the evaluation pair, the URL
     * and the flag are not tied together.
     */
    private String sczlUrl;

    public String getSczlUrl() {
        return sczlUrl;
    }

    public void setSczlUrl(String sczlUrl) {
        this.sczlUrl = sczlUrl;
    }

    /**
     * penalty, ptPenalty and jgPenalty are three separate primitive doubles. Setting penalty to
     * 100.0 leaves the other two at whatever they held, 0.0 on a fresh row, because no method
     * splits or sums them.
     */
    private double penalty;

    public double getPenalty() {
        return penalty;
    }

    public void setPenalty(double penalty) {
        this.penalty = penalty;
    }

    private double ptPenalty;

    public double getPtPenalty() {
        return ptPenalty;
    }

    public void setPtPenalty(double ptPenalty) {
        this.ptPenalty = ptPenalty;
    }

    private double jgPenalty;

    public double getJgPenalty() {
        return jgPenalty;
    }

    public void setJgPenalty(double jgPenalty) {
        this.jgPenalty = jgPenalty;
    }

    /**
     * dealConfirmID, isOpenTransfer and dealConfirmStatus default to 0 and are not linked to
     * isBtnDealConfirm, so each must be set on its own.
     */
    private int dealConfirmID;

    public int getDealConfirmID() {
        return dealConfirmID;
    }

    public void setDealConfirmID(int dealConfirmID) {
        this.dealConfirmID = dealConfirmID;
    }

    private int isOpenTransfer;

    public int getIsOpenTransfer() {
        return isOpenTransfer;
    }

    public void setIsOpenTransfer(int isOpenTransfer) {
        this.isOpenTransfer = isOpenTransfer;
    }

    private int dealConfirmStatus;

    public int getDealConfirmStatus() {
        return dealConfirmStatus;
    }

    public void setDealConfirmStatus(int dealConfirmStatus) {
        this.dealConfirmStatus = dealConfirmStatus;
    }

    /**
     * status holds the numeric state, while statusName and statusCue hold text, and the class does
     * not map one to the others. For example, a row given status 3 keeps a null statusName until
     * setStatusName is called.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String statusName;

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    private String statusCue;

    public String getStatusCue() {
        return statusCue;
    }

    public void setStatusCue(String statusCue) {
        this.statusCue = statusCue;
    }

    /**
     * Each isBtn field from here down is an independent int with no shared state, so the order in
     * which their setters are called does not matter.
     */
    private int isBtnBidLog;


    public int getIsBtnBidLog() {
        return isBtnBidLog;
    }

    public void setIsBtnBidLog(int isBtnBidLog) {
        this.isBtnBidLog = isBtnBidLog;
    }

    private int isBtnWttc;

    public int getIsBtnWttc() {
        return isBtnWttc;
    }

    public void setIsBtnWttc(int isBtnWttc) {
        this.isBtnWttc = isBtnWttc;
    }

    private int isBtnWyzc;

    public int getIsBtnWyzc() {
        return isBtnWyzc;
    }

    public void setIsBtnWyzc(int isBtnWyzc) {
        this.isBtnWyzc = isBtnWyzc;
    }

    private int isBtnFqcj;

    public int getIsBtnFqcj() {
        return isBtnFqcj;
    }

    public void setIsBtnFqcj(int isBtnFqcj) {
        this.isBtnFqcj = isBtnFqcj;
    }

    private int isBtnZcd;

    public int getIsBtnZcd() {
        return isBtnZcd;
    }

    public void setIsBtnZcd(int isBtnZcd) {
        this.isBtnZcd = isBtnZcd;
    }

    private int isBtnAscAmount;

    public int getIsBtnAscAmount() {
        return isBtnAscAmount;
    }

    public void setIsBtnAscAmount(int isBtnAscAmount) {
        this.isBtnAscAmount = isBtnAscAmount;
    }

    private int isBtnSuc;

    public int getIsBtnSuc() {
        return isBtnSuc;
    }

    public void setIsBtnSuc(int isBtnSuc) {
        this.isBtnSuc = isBtnSuc;
    }

    private int isBtnUpTrImg;

    public int getIsBtnUpTrImg() {
        return isBtnUpTrImg;
    }

    public void setIsBtnUpTrImg(int isBtnUpTrImg) {
        this.isBtnUpTrImg = isBtnUpTrImg;
    }

    private int isBtnPenalty;

    public int getIsBtnPenalty() {
        return isBtnPenalty;
    }

    public void setIsBtnPenalty(int isBtnPenalty) {
        this.isBtnPenalty = isBtnPenalty;
    }

    private int isBtnCuohe;

    public int getIsBtnCuohe() {
        return isBtnCuohe;
    }

    public void setIsBtnCuohe(int isBtnCuohe) {
        this.isBtnCuohe = isBtnCuohe;
    }

    private int isBtnGhbzj;

    public int getIsBtnGhbzj() {
        return isBtnGhbzj;
    }

    public void setIsBtnGhbzj(int isBtnGhbzj) {
        this.isBtnGhbzj = isBtnGhbzj;
    }

    private int isBtnSqgh;

    public int getIsBtnSqgh() {
        return isBtnSqgh;
    }

    public void setIsBtnSqgh(int isBtnSqgh) {
        this.isBtnSqgh = isBtnSqgh;
    }

    private int isBtnCxgh;

    public int getIsBtnCxgh() {
        return isBtnCxgh;
    }

    public void setIsBtnCxgh(int isBtnCxgh) {
        this.isBtnCxgh = isBtnCxgh;
    }

    private int isBtnTcCode;

    public int getIsBtnTcCode() {
        return isBtnTcCode;
    }

    public void setIsBtnTcCode(int isBtnTcCode) {
        this.isBtnTcCode = isBtnTcCode;
    }

    private int isBtnSczl;

    public int getIsBtnSczl() {
        return isBtnSczl;
    }

    public void setIsBtnSczl(int isBtnSczl) {
        this.isBtnSczl = isBtnSczl;
    }

    private int isBtnDealConfirm;

    public int getIsBtnDealConfirm() {
        return isBtnDealConfirm;
    }

    public void setIsBtnDealConfirm(int isBtnDealConfirm) {
        this.isBtnDealConfirm = isBtnDealConfirm;
    }

    private int isBtnSignHT;

    public int getIsBtnSignHT() {
        return isBtnSignHT;
    }

    public void setIsBtnSignHT(int isBtnSignHT) {
        this.isBtnSignHT = isBtnSignHT;
    }

    /**
     * isBtnSignHT and isBtnViewHT are separate flags, and nothing stops both from being non-zero
     * at once.
     */
    private int isBtnViewHT;

    public int getIsBtnViewHT() {
        return isBtnViewHT;
    }

    public void setIsBtnViewHT(int isBtnViewHT) {
        this.isBtnViewHT = isBtnViewHT;
    }

}
