/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.beldetor.business.entity.auction;

public class CWASVIPCarList {

    public CWASVIPCarList() {
    }
}
