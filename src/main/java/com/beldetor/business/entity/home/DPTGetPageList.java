/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.beldetor.business.entity.home;

public class DPTGetPageList {

    public DPTGetPageList() {
    }
}
