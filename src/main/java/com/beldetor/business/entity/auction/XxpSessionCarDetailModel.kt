package com.beldetor.business.entity.auction

import com.aliyun.auiappserver.model.CWListType

// 先拍后付-专场车辆列表模型
class XxpSessionCarDetailModel : CWListType() {

  //<editor-fold defaultstate="collapsed" desc="自定义数据">
  var auctionSessionID = 0 //拍卖回合id
  var sessionName: String? = null        //专场名字
  var sessionImgUrl: String? = null    //专场图片
  /**
   * Int fields here default to 0, so an absent value cannot be told apart from 0.
   */
  var auctionType = 0 //拍卖类型
  var auctionTypeName: String? = null    //拍卖名字
  var shortName: String? = null        //短域名
  var chkAddress: String? = null    //地址
  var carSum = 0            //车辆数
  var startedCarSum = 0        //已开拍车辆数
  var startTime: String? = null        //专场开拍时间
  var institutionID = 0    //拍卖公司id
  var sessionExplain: String? = null    //专场说明
  var explainUrl: String? = null        //查看详细
  var auctionExplainVersionNo: String? = null            //专场说明 版本号（用来控制是弹层提示还是弹框提示）
  var xxpSignUpID = 0//先拍出报名Id
  var tel: String? = null            //业务员电话
  var isBtnWybm = 0 //是否需要显示 我要报名
  var isBtnGetInto //是否前由显示 入会
      = 0
  var carList: ArrayList<XxpSessionCarDetailCarItemModel>? = null //车辆List（json串）
  var noBidMsg: String? = null            //非会员提示信息

  var sessionXxpStatus = 0    //先拍出专场状态(
  var sessionXxpStatusName: String? = null    //先拍出专场状态
  var isMustRead //	是否需要强控 入库时是否需要查看说明  1需要强控制  2不需要
      = 0
  var liveID //	云朵直播视频 id     有的话 显示 专场列表 嗨拍  显示 观看直播
      : String? = null
  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="自定义方法">
  fun getIsBtnWybm(): Int { return isBtnWybm }
  fun setIsBtnWybm(isBtnWybm: Int) { this.isBtnWybm = isBtnWybm }
  fun getIsBtnGetInto(): Int { return isBtnGetInto }
  fun setIsBtnGetInto(isBtnGetInto: Int) { this.isBtnGetInto = isBtnGetInto }
  fun getIsMustRead(): Int { return isMustRead }
  fun setIsMustRead(isMustRead: Int) { this.isMustRead = isMustRead }

  /**
   * Row-kind codes for lists of this model. The two values must stay distinct.
   */
  companion object {
    const val ITEM_VEHICLE = 0X01
    const val ITEM_HEADER = 0X02
  }
  //</editor-fold>
}
