/*
 * DMIntroVM reads this loaded answer, turning null lists into empty ones and dropping iscarwaterin
 * unless the water-damage block is on.
 */
package com.beldetor.detection.data.entity.detection

/**
 * 综合描述：已填的描述、是否进水（"1"/"0"）、水泡检测说明、问答模板、描述规范提示
 */
class DetectionRemark {
    var detectionRemark: String? = null
    var iscarwaterin: String? = null
    var remarkList: MutableList<String?>? = null
    var questionList: MutableList<DetectionTemplateQItem>? = null
    var tipRemark: String? = null
}
