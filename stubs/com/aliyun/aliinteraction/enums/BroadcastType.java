// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): to whom a group operation is announced; ALL announces it to every member.
package com.aliyun.aliinteraction.enums;

public enum BroadcastType {

    ALL(1);

    private final int value;

    BroadcastType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
