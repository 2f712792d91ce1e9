/*
 * Carries a form item's outcome as a ResultType plus an optional result object. Constructors given
 * only a type leave the result null, as the form items do for ERROR and DEFAULT. The constructor
 * that takes only an object marks the result NORMAL.
 */
package com.beldetor.business.util.form;

import com.beldetor.business.constant.EnumConst;

public class InputResult {
    private EnumConst.ResultType type = EnumConst.ResultType.NORMAL;
    private Object result;

    public InputResult(EnumConst.ResultType type) {
        this.type = type;
    }


    public InputResult(EnumConst.ResultType type, Object result) {
        this.type = type;
        this.result = result;
    }

    public InputResult(Object result) {
        this.type = EnumConst.ResultType.NORMAL;
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public EnumConst.ResultType getType() {
        return type;
    }

    public void setType(EnumConst.ResultType type) {
        this.type = type;
    }
}
