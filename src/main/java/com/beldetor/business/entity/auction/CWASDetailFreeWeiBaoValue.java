/*
 * Adds a date field and a mileage field to the CWListType base. Both are kept as text and stay
 * null until set, so no date or distance parsing happens here.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

/**
 * Free maintenance row of the vehicle detail list (showBottomLine comes from CWListType).
 */
public class CWASDetailFreeWeiBaoValue extends CWListType {
    private String lastJinDianDate;
    private String lastLiCheng;

    public CWASDetailFreeWeiBaoValue() {
    }

    public String getLastJinDianDate() {
        return lastJinDianDate;
    }

    public void setLastJinDianDate(String lastJinDianDate) {
        this.lastJinDianDate = lastJinDianDate;
    }

    public String getLastLiCheng() {
        return lastLiCheng;
    }

    public void setLastLiCheng(String lastLiCheng) {
        this.lastLiCheng = lastLiCheng;
    }
}
