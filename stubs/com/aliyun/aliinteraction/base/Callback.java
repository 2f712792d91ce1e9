// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the answer of an asynchronous call, given on the main thread.
package com.aliyun.aliinteraction.base;

public interface Callback<T> {

    void onSuccess(T data);

    void onError(Error error);
}
