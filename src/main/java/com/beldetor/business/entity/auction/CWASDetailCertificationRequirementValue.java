/*
 * Holds the certification requirement text for the car details screen, together with the transfer
 * rule title and content and a flag for showing the transfer rule.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

/**
 * Description 车辆详情 认证需求类
 */
public class CWASDetailCertificationRequirementValue extends CWListType implements Serializable {

    private String bfcStatusName;//认证名称
    /**
     * A plain flag; turning it off does not clear transferTitle or transferContent, so those
     * values survive if it is turned back on.
     */
    private boolean showTransfer;//是否显示过户规则
    /**
     * Stored apart from bfcStatusName; neither field is derived from the other.
     */
    private String certificationRequirement;//认证需求
    private String transferTitle;//过户规则
    private String transferContent;//过户规则提示内容

    public String getBfcStatusName() {
        return bfcStatusName;
    }

    public void setBfcStatusName(String bfcStatusName) {
        this.bfcStatusName = bfcStatusName;
    }

    public boolean isShowTransfer() {
        return showTransfer;
    }

    public void setShowTransfer(boolean showTransfer) {
        this.showTransfer = showTransfer;
    }

    public String getCertificationRequirement() {
        return certificationRequirement;
    }

    public void setCertificationRequirement(String certificationRequirement) {
        this.certificationRequirement = certificationRequirement;
    }

    public String getTransferTitle() {
        return transferTitle;
    }

    public void setTransferTitle(String transferTitle) {
        this.transferTitle = transferTitle;
    }

    public String getTransferContent() {
        return transferContent;
    }

    public void setTransferContent(String transferContent) {
        this.transferContent = transferContent;
    }
}
