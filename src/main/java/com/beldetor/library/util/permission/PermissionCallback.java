package com.beldetor.library.util.permission;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    /**
     * 已授权
     */
    void agreed();

    /**
     * 用户取消(未去申请)
     */
    default void cancel() {
    }

    /**
     * 被拒绝
     */
    default void denied() {
    }
}
