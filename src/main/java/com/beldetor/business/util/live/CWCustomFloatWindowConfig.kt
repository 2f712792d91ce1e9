/*
 * Float window configuration that differs from its base only by its border color.
 */
package com.beldetor.business.util.live

import android.graphics.Color

import com.aliyun.standard.liveroom.lib.floatwindow.FloatWindowConfig

class CWCustomFloatWindowConfig : FloatWindowConfig() {
    init {
        borderColor = Color.parseColor("#FF6600")
    }
}
