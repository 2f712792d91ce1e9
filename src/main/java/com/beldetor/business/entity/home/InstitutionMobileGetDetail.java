/*
 * Has no fields or behavior; only the no-argument constructor exists.
 */
package com.beldetor.business.entity.home;

public class InstitutionMobileGetDetail {

    public InstitutionMobileGetDetail() {
    }
}
