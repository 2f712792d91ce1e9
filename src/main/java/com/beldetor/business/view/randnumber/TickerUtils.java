package com.beldetor.business.view.randnumber;

/**
 * Character lists for {@link TickerView}.
 */
public class TickerUtils {

    private TickerUtils() {
    }

    /**
     * Digits with the separators that prices use.
     */
    public static char[] getDefaultListForUSCurrency() {
        return "0123456789.,".toCharArray();
    }
}
