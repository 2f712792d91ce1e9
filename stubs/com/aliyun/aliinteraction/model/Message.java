// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): a room message, its type number and its payload.
package com.aliyun.aliinteraction.model;

public class Message<T> {

    public int type;
    public T data;
}
