package com.beldetor.business.dto.user

/**
 * pushTurnOffType defaults to 0, the code listed as default, until a caller sets it.
 */
class CWPushMessageTypeIDRequest {
    //关闭的消息类型
    var pushMessageTypeIDList: List<Int>? = null
    //0：默认
    //1：推送
    //2：通用消息
    //3：聊天通知
    //4：验证码
    //5：通知公告
    //6：注册
    //7：修改资料审核
    //8：创建竞拍
    //9：个人认证
    //10：借款通知
    //11：打款通知
    //12：打电话
    //13：竞拍流程
    //14：联系客户交易礼包
    //15：扣款通知
    //16：地址通知
    //17：样车审核
    //18：竞拍会车灯
    //19：竞拍会灯
    var pushTurnOffType: Int = 0
}
