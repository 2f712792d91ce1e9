package com.beldetor.business.dto.user

/**
 * 签署发票拍照上传合同
 */
class CWInvoiceUrlChangeImgRequest {
    /**
     * 发票申请ID,申请发票BLL,DAL接口返回参数
     */
    var dealerInvoiceID: Int = 0
}
