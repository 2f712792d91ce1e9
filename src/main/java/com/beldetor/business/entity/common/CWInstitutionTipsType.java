/*
 * One tip entry: an int type code plus title and subtitle text, with no logic.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

public class CWInstitutionTipsType implements Serializable {
    /**
     * Any int is stored; codes outside the listed ones are not rejected, and an unset type reads
     * 0, which is none of them.
     */
    private int tipsType;//1：法律声明 4：竞价提示 5：保证金提示 6：尾款提示 12：加价提示 13：免费赔提示大库存

    private String tipsMsg;//委托竞价提示 标题：文字
    private String subTipsMsg;//委托竞价提示 子标题：文字

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public String getTipsMsg() {
        return tipsMsg;
    }

    public void setTipsMsg(String tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    public String getSubTipsMsg() {
        return subTipsMsg;
    }

    public void setSubTipsMsg(String subTipsMsg) {
        this.subTipsMsg = subTipsMsg;
    }
}
