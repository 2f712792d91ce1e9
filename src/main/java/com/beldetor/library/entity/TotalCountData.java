/*
 * Bundles the extra values of one API reply alongside its main data: a total count, a result code
 * with its error text, a display flag and a keyword list. It can be built empty and filled through
 * setters, or built in one step with the five-argument constructor.
 */
package com.beldetor.library.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回的附加信息(totalCount、code、message等)，通过BussinessCallBack.getUserTag()取得
 */
public class TotalCountData implements Serializable {
    private int totalCount;
    private int code;
    private String errorMsg;
    private int isShowDealer;
    private List<String> keyWordList;

    public TotalCountData() {
    }

    /**
     * Arguments follow the field order. The list is stored as passed, so later changes the caller
     * makes to it show through getKeyWordList.
     */
    public TotalCountData(int totalCount, int code, String errorMsg, int isShowDealer, List<String> keyWordList) {
        this.totalCount = totalCount;
        this.code = code;
        this.errorMsg = errorMsg;
        this.isShowDealer = isShowDealer;
        this.keyWordList = keyWordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getIsShowDealer() {
        return isShowDealer;
    }

    public void setIsShowDealer(int isShowDealer) {
        this.isShowDealer = isShowDealer;
    }

    public List<String> getKeyWordList() {
        return keyWordList;
    }

    public void setKeyWordList(List<String> keyWordList) {
        this.keyWordList = keyWordList;
    }
}
