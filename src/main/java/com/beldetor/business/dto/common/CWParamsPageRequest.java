package com.beldetor.business.dto.common;

public class CWParamsPageRequest<T> {
    private int pageNo;
    private int pageSize;
    private T param;

    public CWParamsPageRequest() {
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

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
