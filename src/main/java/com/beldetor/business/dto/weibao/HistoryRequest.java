/*
 * Paging and filter input for a history query: a page number and size, a status string, a keyword
 * and a membership ID string.
 */
package com.beldetor.business.dto.weibao;

public class HistoryRequest {
    private int pageNo;
    /**
     * pageNo and pageSize are primitive ints, so an omitted value reads 0. No minimum is enforced,
     * so a page size of 0 passes through unchanged.
     */
    private int pageSize;
    /**
     * status is a String here rather than an int code, so any text can be set.
     */
    private String status;
    private String keyWord;
    private String memberShipID;

    public HistoryRequest() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
