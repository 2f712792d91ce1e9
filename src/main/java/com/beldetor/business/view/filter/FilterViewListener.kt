/*
 * Callback contract for a filter panel that can be asked to display itself.
 */
package com.beldetor.business.view.filter

interface FilterViewListener {
    fun show()
}
