/*
 * Request type with no fields; an instance carries no data beyond its class.
 */
package com.beldetor.business.dto.auction;

public class CWAuctionSubscribeRequest {

    public CWAuctionSubscribeRequest() {
    }
}
