/*
 * Bean with no fields, only a no-argument constructor, so an instance carries no data.
 */
package com.beldetor.business.entity.common;

public class CheckVINData {

    public CheckVINData() {
    }
}
