/*
 * Callbacks for this screen: loading the description data or failing, and the result of submitting
 * to the next step, either a report URL or an error message.
 */
package com.beldetor.detection.ui.dmintro

import com.beldetor.detection.data.entity.detection.DetectionTemplateQItem

interface DMIntroNav {
    abstract fun loadComplete(detectionRemark: String?, isCarWaterIn:String?, remarkList: MutableList<String?>?,questionList: MutableList<DetectionTemplateQItem>?, tipRemark:String?)

    abstract fun loadFail(msg: String?)

    fun submitNextSuccess(reportUrl: String)
    fun submitNextFailShowDialog(msg: String?)
    fun submitNextFail(msg: String?)

}
