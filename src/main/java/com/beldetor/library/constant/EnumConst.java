/*
 * Names the kinds of list refresh a caller can ask for.
 */
package com.beldetor.library.constant;

public class EnumConst {

    public enum FreshActionType {
        //统一刷新
        REFRESH,
        //获取更多
        LOAD_MORE,
        //不执行
        NONE;
    }
}
