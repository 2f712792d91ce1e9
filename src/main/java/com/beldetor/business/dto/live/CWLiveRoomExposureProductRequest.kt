/*
 * Request body carrying only a nullable integer live room ID, null until assigned.
 */
package com.beldetor.business.dto.live

class CWLiveRoomExposureProductRequest {
    /**
     * 直播间ID
     */
    var liveRoomID: Int? = null

}
