/*
 * Reacts to the brand/series picker opened from CWHomeChildHomeFragment: a pick is pushed into the
 * fragment's filterView, the picker is dismissed and the fragment's reference to it cleared, and
 * dismissing the picker closes the filter view.
 */
package com.beldetor.business.fragment.home

import com.beldetor.business.entity.common.CWCarBrandChoice
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment

class CWHomeChildHomeFragmentFilterBrandListener : CWBrandSeriesChoiceFragment.OnClickListener {
    private val homeFragment: CWHomeChildHomeFragment

    constructor(homeFragment: CWHomeChildHomeFragment) {
        this.homeFragment = homeFragment
    }

    /**
     * Exceptions in each step are swallowed, so a failure in the first does not stop the dismiss
     * and the clearing that follow.
     */
    override fun click(brandChoiceList: MutableList<CWCarBrandChoice>?) {
        try {
            homeFragment.filterView?.notifyFilterSelectedOfCarBrand(brandChoiceList)
        } catch (ex: Exception) {
        }

        try {
            homeFragment.brandSeriesChoiceFragment?.dismiss()
        } catch (ex: Exception) {
        }

        homeFragment.brandSeriesChoiceFragment = null
    }

    override fun onDismiss() {
        homeFragment.filterView?.close(null, true)
    }
}
