/*
 * Wraps a query object of any type T together with paging values, so one generic shape can carry
 * any query plus its page.
 */
package com.beldetor.business.dto.common;

public class CWParamsPageRequest<T> {
    /**
     * Boxed Integer: the initializer gives 1 when no setter runs, but setPageNo(null) stores null,
     * and so does setPageSize(null).
     */
    private Integer pageNo = 1;  //页码
    private Integer pageSize = 10;  //每页条数(调用方未设置时的10条)
    private T param;

    public CWParamsPageRequest() {
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
