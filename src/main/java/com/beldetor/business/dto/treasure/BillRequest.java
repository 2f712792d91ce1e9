/*
 * Pages a member's bills by int page number and size; memberId is an int here, unlike the String
 * member IDs of the pay requests.
 */
package com.beldetor.business.dto.treasure;

public class BillRequest {
    private int pageNo;
    private int pageSize;
    private int memberId;

    public BillRequest() {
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

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
