package com.beldetor.business.entity.auction

//获取捆绑关系
class CWDPTGetPageListV4 {


    //代托管捆绑关系id
    var dealerPersonalTailorID: Int = 0
    //代托管标题
    var title: String? = null
    //车辆数量
    var carCount: Int = 0
}
