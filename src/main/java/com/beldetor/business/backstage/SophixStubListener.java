/*
 * Receives a patch load outcome: its mode, result code, message and patch version.
 */
package com.beldetor.business.backstage;

/**
 * 热更新补丁加载结果监听，设置后代替SophixStubApplication的默认处理
 */
public interface SophixStubListener {

    void handle(int mode, int code, String info, int handlePatchVersion);
}
