/*
 * Pages a member's history by int page size and number, with the member as a String ID; paging
 * reads 0 until set, as no defaults exist.
 */
package com.beldetor.business.dto.treasure;

public class MyHistoryRequest {
    private int pageSize;
    private int pageNo;
    private String memberShipID;

    public MyHistoryRequest() {
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
