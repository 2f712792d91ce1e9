/*
 * DMIntroVM.submit fills this, sending an empty answer list instead of null whenever the
 * save-answer block is shown.
 */
package com.beldetor.detection.data.request.detection

import com.beldetor.detection.data.entity.detection.DetectionTemplateAItem

/**
 * 保存综合描述：iscarwaterin 为 "1" 进水、"0" 未进水，不显示水泡项时为 null；answerlist 为所选答案
 */
class SaveDetectionRemarkRequest {
    var carId: String? = null
    var remark: String? = null
    var iscarwaterin: String? = null
    var answerlist: List<DetectionTemplateAItem>? = null
}
