/*
 * Holds the preference key that records agreement to the welcome terms.
 */
package com.beldetor.library.constant;

public class LibValueConst {

    /**
     * 同意条款
     */
    public static final String SHAREDPREFERENCES_AGREE_WELCOME_TERMS="SHAREDPREFERENCES_AGREE_WELCOME_TERMS";
}
