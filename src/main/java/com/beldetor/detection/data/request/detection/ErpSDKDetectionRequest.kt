/*
 * Holds the body for createErpSDKDetection as mutable, nullable properties that all default to
 * null, so a caller sets only the fields it has.
 */
package com.beldetor.detection.data.request.detection

class ErpSDKDetectionRequest {
    /**
     * 群组id
     * */
    var groupID:String? = null
    /**
     * 页面(项目)标识
     * */
    var bussinessID:String? = null
    /**
     * 页面(项目)分类
     * */
    var bussinessType:String? = null
    var vin:String? = null
    var taskID:String? = null
    var oem_store_code:String? = null
    var fuel_type:String? = null
    var extParams:String? = null
}
