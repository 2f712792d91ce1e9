/*
 * Implements the dealer deposit validation callback; its toBidPrice receives the auction item ID
 * and takes no action.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils

class CWPackageAuctionDetailActivityDealerDepositValidateCallback :
    CWASDealerDepositValidateUtils.CWASDealerDepositValidateCallback {
    override fun toBidPrice(auctionItemID: Int) {

    }
}
