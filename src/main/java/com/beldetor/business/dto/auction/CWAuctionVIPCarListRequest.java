/*
 * Has no fields, so every instance is interchangeable and carries no data.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionVIPCarListRequest {

    public CWAuctionVIPCarListRequest() {
    }
}
