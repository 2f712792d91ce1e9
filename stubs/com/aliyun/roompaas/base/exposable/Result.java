// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): the outcome of a
// synchronous call: whether it succeeded, its value, or why it failed.
package com.aliyun.roompaas.base.exposable;

public class Result<T> {

    public final boolean success;
    public final T value;
    public final String errorMsg;

    public Result(boolean success, T value, String errorMsg) {
        this.success = success;
        this.value = value;
        this.errorMsg = errorMsg;
    }
}
