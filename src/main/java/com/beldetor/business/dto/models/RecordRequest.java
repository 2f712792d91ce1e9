package com.beldetor.business.dto.models;

public class RecordRequest {
    private int pageNo;
    private int pageSize;

    public RecordRequest() {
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
}
