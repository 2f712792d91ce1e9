/*
 * One key as a mutable pair of a code and a label. The code is a boxed Integer, so it can be null,
 * and unboxing a null code throws.
 */
package com.beldetor.business.view.keyboard;

/**
 * 随机键盘的按键：编码和显示文字
 */
public class CWKeyModel {
    private Integer code;
    private String lable;

    public CWKeyModel(Integer code, String lable) {
        this.code = code;
        this.lable = lable;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }
}
