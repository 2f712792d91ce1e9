/*
 * Callback base passed to service calls: success with the parsed result, business errors, failure
 * to send and a final onFinish, with a free user tag carried along.
 */
package com.beldetor.library.service;

import com.lidroid.xutils.http.ResponseInfo;

import org.xutils.ex.HttpException;

import java.lang.reflect.Type;

/**
 * 网络请求业务回调；泛型T为data解析后的类型(ResponseInfo.result)
 */
public abstract class BussinessCallBack<T> {
    /**
     * 附加数据(如 TotalCountData)
     */
    private Object userTag;

    /**
     * 请求成功；子类覆盖以读取结果
     */
    public void onSuccess(ResponseInfo<T> responseInfo) {
    }

    /**
     * 业务异常(code小于0、网络异常等)
     */
    public void onBussinessException(int errorCode, String errorMessage) {
    }

    /**
     * 请求未能发出
     */
    public void onFailure(HttpException error, String msg) {
        // Failures become business exceptions, using -10000 as the code when no exception is
        // given.
        onBussinessException(error != null ? error.getCode() : -10000, msg);
    }

    public void onFinish() {
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    /**
     * 子类声明的泛型(用于解析data)
     */
    public Type getGenericType() {
        // Gives a parameterized type only when the runtime class directly extends this class with
        // a type argument, as an anonymous new BussinessCallBack<Foo>(){} does; otherwise it is a
        // plain Class.
        return getClass().getGenericSuperclass();
    }
}
