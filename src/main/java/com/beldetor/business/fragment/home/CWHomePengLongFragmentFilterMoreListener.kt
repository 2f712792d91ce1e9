/*
 * Handles the multiple-filter dialog opened from CWHomePengLongFragment. Confirming passes a fixed
 * set of selector types and the chosen filters to the fragment's filterView, dismisses the dialog
 * and nulls the fragment's reference to it. Dismissing the dialog closes the filter view.
 */
package com.beldetor.business.fragment.home

import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment
import com.beldetor.business.util.selector.SelectHelper

class CWHomePengLongFragmentFilterMoreListener : CWMultipleFilterFragment.OnClickListener {
    private val homeFragment: CWHomePengLongFragment

    constructor(homeFragment: CWHomePengLongFragment) {
        this.homeFragment = homeFragment
    }

    override fun onClickOk(filterSelectedList: MutableList<CWCommonFilter>?) {
        // The six selector types are rebuilt in the same order on each confirm and sent along with
        // the selection.
        val filterTypeList = ArrayList<SelectHelper.SelectorType>()
        filterTypeList.add(SelectHelper.SelectorType.PAIFANG)
        filterTypeList.add(SelectHelper.SelectorType.CAR_MODEL)
        filterTypeList.add(SelectHelper.SelectorType.CAR_PLATE)
        filterTypeList.add(SelectHelper.SelectorType.CAR_LEVEL)
        filterTypeList.add(SelectHelper.SelectorType.CAR_YEAR)
        filterTypeList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE)

        try {
            // If filterView is null, the !! throws and the catch swallows it, so the dialog is
            // still dismissed below.
            homeFragment.filterView!!.notifyFilterSelectedOfMore(filterTypeList, filterSelectedList)
        } catch (ex: Exception) {
        }

        try {
            homeFragment.multipleFilterFragment?.dismiss()
        } catch (ex: Exception) {
        }

        homeFragment.multipleFilterFragment = null
    }

    override fun onDismiss() {
        homeFragment.filterView?.close(null, true)
    }
}
