/*
 * Holds one int constant, _all, set to zero.
 */
package com.beldetor.business.zongbu;

public class BR {
  public static final int _all = 0;
}
