/*
 * Pages through a member's point consume and recharge records by int page number and size; both
 * read 0 and memberShipID null until set.
 */
package com.beldetor.business.dto.pay;

public class PointConsumeAndRechargeRequest {
    private int pageNo;
    private int pageSize;
    private String memberShipID;

    public PointConsumeAndRechargeRequest() {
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

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
