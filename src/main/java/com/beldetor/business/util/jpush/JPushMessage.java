/*
 * Serializable bean for a push message's extra data: a text and a boxed integer, which stays null
 * when the field is absent.
 */
package com.beldetor.business.util.jpush;

import java.io.Serializable;

/**
 * 极光推送附加字段(extra)：msg为提示文字，fb为跳转类型
 */
public class JPushMessage implements Serializable {

    private String msg;

    private Integer fb;

    public JPushMessage() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getFb() {
        return fb;
    }

    public void setFb(Integer fb) {
        this.fb = fb;
    }
}
