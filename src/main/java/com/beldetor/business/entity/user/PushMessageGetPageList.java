/*
 * Field-less type: an instance carries no data beyond its class.
 */
package com.beldetor.business.entity.user;

public class PushMessageGetPageList {

    public PushMessageGetPageList() {
    }
}
