/*
 * Holds an institution's SMS-sending switch and the list of CWInstitutionSubPublicConfig agreement
 * entries, each behind a plain getter and setter with no checks.
 */
package com.beldetor.library.entity;

import java.util.List;

public class CWInstitutionPublicConfig {
    /**
     * isOpenMobileMsg: 是否开启短信平台发送短信
     * 1 是就是开启
     * 0 否就是未开启
     */
    private int isOpenMobileMsg;
    /**
     * 用户可看到的协议列表
     */
    private List<CWInstitutionSubPublicConfig> xieYiList;

    public int getIsOpenMobileMsg() {
        return isOpenMobileMsg;
    }

    public void setIsOpenMobileMsg(int isOpenMobileMsg) {
        this.isOpenMobileMsg = isOpenMobileMsg;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show here; null until set.
     */
    public List<CWInstitutionSubPublicConfig> getXieYiList() {
        return xieYiList;
    }

    public void setXieYiList(List<CWInstitutionSubPublicConfig> xieYiList) {
        this.xieYiList = xieYiList;
    }
}
