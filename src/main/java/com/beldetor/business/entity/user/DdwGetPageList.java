/*
 * One row of a paged list that extends CWListType. It holds a remark, a creation time, an apply
 * remark, a status as both an int and a display name, an amount, an offline pay type name and a
 * list of image strings.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

import java.util.List;

public class DdwGetPageList extends CWListType {
    private String remark;
    private String createTime;
    private String applyRemark;
    /**
     * applyStatusName and applyStatus below are set independently, and nothing here keeps the name
     * in step with the code.
     */
    private String applyStatusName;
    private int applyStatus;
    /**
     * amount is a String here, unlike the double in CWUserDealerDepositGetPageList. It is shown as
     * received and must be parsed before any arithmetic.
     */
    private String amount;
    private String offlinePayTypeName;
    /**
     * May be null or empty. Each entry is a plain string, and no format is checked here.
     */
    private List<String> imagesList;

    public DdwGetPageList() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOfflinePayTypeName() {
        return offlinePayTypeName;
    }

    public void setOfflinePayTypeName(String offlinePayTypeName) {
        this.offlinePayTypeName = offlinePayTypeName;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }
}
