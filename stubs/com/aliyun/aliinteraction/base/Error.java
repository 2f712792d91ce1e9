// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the error handed to Callback.onError, with the code and message of the failure.
package com.aliyun.aliinteraction.base;

public class Error {

    public final String code;
    public final String msg;

    public Error(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
