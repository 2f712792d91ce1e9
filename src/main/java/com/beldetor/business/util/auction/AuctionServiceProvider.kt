/*
 * Singleton function object that hands out the auction web service to code expecting a () ->
 * CWAuctionService.
 */
package com.beldetor.business.util.auction

import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.ServiceUtils

/**
 * 竞拍服务提供者
 */
object AuctionServiceProvider : () -> CWAuctionService {
    /**
     * Fetches the service through ServiceUtils on each call, with the application instance as
     * context.
     */
    override fun invoke(): CWAuctionService {
        return ServiceUtils.getService(SysApplication.getInstance(), CWAuctionService::class.java)
    }
}
