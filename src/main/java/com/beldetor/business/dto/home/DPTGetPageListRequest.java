/*
 * Has no fields or state, so any instance conveys nothing but its type.
 */
package com.beldetor.business.dto.home;

public class DPTGetPageListRequest {

    public DPTGetPageListRequest() {
    }
}
