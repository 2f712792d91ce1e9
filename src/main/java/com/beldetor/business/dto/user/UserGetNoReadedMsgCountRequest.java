/*
 * Declares no fields, so it carries nothing beyond its type.
 */
package com.beldetor.business.dto.user;

public class UserGetNoReadedMsgCountRequest {

    public UserGetNoReadedMsgCountRequest() {
    }
}
