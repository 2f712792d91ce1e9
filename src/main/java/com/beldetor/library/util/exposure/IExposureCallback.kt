package com.beldetor.library.util.exposure

import android.view.View

/**
 * 组件曝光回调接口
 * */
interface IExposureCallback {

    /**
     *
     * 曝光对象由隐藏到显示的变化回调
     *
     * @param view 当前曝光对象
     * @param startExposureTime 曝光开始时间
     * @param exposureTime 曝光时间
     */
    fun onShow(view: View?, startExposureTime: Long, exposureTime: Long)

}
