package com.beldetor.business.dto.treasure;

public class MyHistoryRequest {
    private int pageSize;
    private int pageNo;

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
}
