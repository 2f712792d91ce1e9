/*
 * Paging and filter input for a card ticket list: a page number, a page size and a used-status
 * code.
 */
package com.beldetor.business.dto.user;

public class CWDealerCardTicketListRequest {
    private int pageNo;
    /**
     * pageSize is a boxed Integer, so it can be null to mean "not given", while pageNo and
     * usedStatus fall back to 0.
     */
    private Integer pageSize;
    private int usedStatus;

    public CWDealerCardTicketListRequest() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public int getUsedStatus() {
        return usedStatus;
    }

    public void setUsedStatus(int usedStatus) {
        this.usedStatus = usedStatus;
    }
}
