/*
 * Wraps a nested sub-request in appParam, which stays null until set.
 */
package com.beldetor.business.dto.auction

class CWSignUserRegisterRequest {

    var appParam : CWSignUserRegisterSubRequest? = null
}
