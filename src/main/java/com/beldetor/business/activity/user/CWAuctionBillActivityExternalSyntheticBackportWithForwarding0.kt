/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.beldetor.business.activity.user

class CWAuctionBillActivityExternalSyntheticBackportWithForwarding0
