// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): the answer of an
// asynchronous call, given on the main thread.
package com.aliyun.roompaas.base.exposable;

public interface Callback<T> {

    void onSuccess(T data);

    void onError(String errorMsg);
}
