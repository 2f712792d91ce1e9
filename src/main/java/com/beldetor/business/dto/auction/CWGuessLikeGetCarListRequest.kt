/*
 * Holds one nullable dealer ID stored as a string, which is null by default.
 */
package com.beldetor.business.dto.auction

class CWGuessLikeGetCarListRequest {
   var pushAccurateDealerID:String? = null //车辆推荐只针对登陆国区的车商，其他栏目不调用
}
