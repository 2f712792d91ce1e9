/*
 * Holds the outcome of a one-key login as a plain bean: a resultType code picks the case,
 * alongside the account, a token string and an institution list, none of them checked or derived.
 */
package com.beldetor.library.entity;

import java.util.List;

/**
 * 一键登录接口返回实体类
 */
public class CWOneKeyDealerLogin {
    /**
     * 1 :多个机构
     * 2:一个机构
     * 3:提示关联机构
     * 4:其他问题
     */
    private int resultType;

    /**
     * 一键登录的用户信息
     */
    private CWAccount loginerBase;

    private String oneKeyToken;

    /**
     * 机构列表
     */
    private List<CWOneKeyDealerInstitution> institutionList;

    /**
     * No range check: values outside 1 to 4 are stored as given, and an unset instance reports 0,
     * which matches none of the listed cases.
     */
    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public CWAccount getLoginerBase() {
        return loginerBase;
    }

    public void setLoginerBase(CWAccount loginerBase) {
        this.loginerBase = loginerBase;
    }

    public String getOneKeyToken() {
        return oneKeyToken;
    }

    public void setOneKeyToken(String oneKeyToken) {
        this.oneKeyToken = oneKeyToken;
    }

    public List<CWOneKeyDealerInstitution> getInstitutionList() {
        return institutionList;
    }

    public void setInstitutionList(List<CWOneKeyDealerInstitution> institutionList) {
        this.institutionList = institutionList;
    }
}
