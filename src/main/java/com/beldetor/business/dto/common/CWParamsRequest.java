/*
 * Wraps a single param of any type T with no paging; param is null until set.
 */
package com.beldetor.business.dto.common;

public class CWParamsRequest<T> {
    private T param;

    public CWParamsRequest() {
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
