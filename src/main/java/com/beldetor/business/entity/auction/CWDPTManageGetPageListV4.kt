package com.beldetor.business.entity.auction

//获取捆绑关系及车辆
class CWDPTManageGetPageListV4 {
  //代托管捆绑关系id
    var dealerPersonalTailorID = 0

  //代托管标题
    var title: String? = null

    //车辆列表
    var infoList: List<CWDPTManageGetPageListInfoV4>? = null

}
