// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the kinds of failure that Util.callError turns into an Error.
package com.aliyun.aliinteraction.error;

public enum Errors {

    BIZ_ERROR("业务错误");

    private final String message;

    Errors(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
