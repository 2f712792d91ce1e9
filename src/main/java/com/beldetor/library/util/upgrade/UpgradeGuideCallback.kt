/*
 * Signals that initialization finished and forwards onHWInstallGuide requests to implementers.
 */
package com.beldetor.library.util.upgrade

interface UpgradeGuideCallback {
    //初始化完成的回调
    fun onInitFinish()

    fun onHWInstallGuide() //华为引导安装
}
