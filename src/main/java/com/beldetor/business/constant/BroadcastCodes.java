package com.beldetor.business.constant;

/**
 * Codes for broadcasts, read through an instance such as ValueConst.BR_CODES, like
 * ActivityCallbackCode. No broadcast code is read through it in this version.
 */
public class BroadcastCodes {
}
