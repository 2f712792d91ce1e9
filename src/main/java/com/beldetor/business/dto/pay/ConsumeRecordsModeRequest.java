/*
 * Carries a member ID with three int paging values for a consume-records query.
 */
package com.beldetor.business.dto.pay;

public class ConsumeRecordsModeRequest {
    /**
     * Stored on its own: nothing here derives it from paging, so pageNo 3 with pageSize 10 still
     * leaves startSize 0 unless it is set.
     */
    private int startSize;
    private int pageNo;
    private int pageSize;
    private String memberID;

    public ConsumeRecordsModeRequest() {
    }

    public int getStartSize() {
        return startSize;
    }

    public void setStartSize(int startSize) {
        this.startSize = startSize;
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

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
}
