package com.beldetor.business.entity.auction

//获取可托管竞拍的车辆数量
class CWDPTGetCarSum {
    //车辆数量
    var carCount: Int = 0
}
