/*
 * Has no fields, so an instance carries no parameters.
 */
package com.beldetor.business.dto;

public class GetSubIdRequest {

    public GetSubIdRequest() {
    }
}
