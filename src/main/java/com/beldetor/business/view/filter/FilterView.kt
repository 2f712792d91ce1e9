/*
 * Builds a filter bar for a FragmentActivity from three caller-supplied containers: a row of
 * equal-width tabs, a strip of selected-filter chips with a reset button, and a body box that
 * shows the open tab's view. Callers fill in the containers, tab data and listeners through the
 * chained setters, then call build, because each create step does nothing while its container or
 * the tab list is null. A tab tap goes through switchMenu, which restyles every tab and tracks the
 * open tab in curTabPosition, with -1 meaning none. For tab types 1 and 2 it also opens a
 * CWKMPriceChoiceFragment seeded with the current chips. Results from that dialog, or from the
 * public notify methods, replace the chips of the affected selector types, restyle the tab by
 * whether it now has content, and pass the whole chip list to OnSelectedFilterChangeListener.
 */
package com.beldetor.business.view.filter

import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.R
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter
import com.beldetor.business.dto.common.CWBetweenFloatRequest
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.common.CWCarBrandChoice
import com.beldetor.business.entity.common.CWCarSeriesChoice
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.fragment.auction.CWKMPriceChoiceFragment
import com.beldetor.business.util.selector.SelectHelper.SelectorType
import com.beldetor.business.view.filter.entity.Tab
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils

/**
 * The activity is used to create every view, to resolve colors and dimensions, and to reach
 * supportFragmentManager when showing the choice dialog.
 */
class FilterView(val ctx: FragmentActivity) {

    /**
     * The three containers stay null until their setters run; each create step silently skips its
     * part while its container is missing.
     */
    private var viewGroupFilterTabBox: ViewGroup? = null
    private var viewGroupFilterSelectedBox: ViewGroup? = null
    private var viewGroupFilterBodyBox: ViewGroup? = null

    /**
     * Index i of this list pairs with index i of tabViewList, because createTab appends views in
     * the same order the tabs are iterated.
     */
    private var tabDataList: List<Tab>? = null

    private var mTabOnClickListener: View.OnClickListener? = null
    private var mOnSelectedFilterChangeListener: OnSelectedFilterChangeListener? = null

    /**
     * Holds the clickable wrapper of each tab; switchMenu finds the tapped tab here by reference
     * and reads its title as child 0.
     */
    private var tabViewList: MutableList<View> = mutableListOf()
    /**
     * -1 means no tab is open; switchMenu sets it to the tapped index and close resets it.
     */
    private var curTabPosition = -1

    /**
     * Only createSelectedLayout creates the adapter, so until build runs every notify method skips
     * its work, and getFilterSelectedList returns an empty list.
     */
    private var selectedFilterAdapter: CWFilterSelectedAdapter? = null
    /**
     * At most one dialog is kept: any previous instance is dismissed and dropped before a new one
     * is created.
     */
    private var kmPriceChoiceFragment: CWKMPriceChoiceFragment? = null

    /**
     * Puts all tabs into one horizontal LinearLayout and swaps it in for the container's children;
     * with a missing container or an invalid tab list, the old content stays.
     */
    private fun createTabLayout() {
        tabViewList.clear()
        viewGroupFilterTabBox?.let {
            tabDataList?.let {
                if (Utils.listIsValid(it)) {
                    val linearLayoutWrapper = LinearLayout(ctx)
                    linearLayoutWrapper.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    linearLayoutWrapper.orientation = LinearLayout.HORIZONTAL
                    // Each createTab call also appends to tabViewList, which is why the list is
                    // cleared first.
                    tabDataList!!.forEach { tab ->
                        linearLayoutWrapper.addView(createTab(tab))
                    }
                    viewGroupFilterTabBox?.removeAllViews()
                    viewGroupFilterTabBox?.addView(linearLayoutWrapper)
                }
            }
        }
    }

    /**
     * Each tab is a zero-width, weight-1 LinearLayout, so N tabs split the row equally; with 4
     * tabs each gets a quarter. The title is one ellipsized line that starts in the unselected
     * color, with the unselected icon on its right.
     */
    private fun createTab(tabData: Tab): ViewGroup {
        val  tvTabTitle : TextView = TextView(ctx)
        tvTabTitle.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tvTabTitle.setSingleLine()
        tvTabTitle.ellipsize = TextUtils.TruncateAt.END
        tvTabTitle.gravity = Gravity.CENTER
        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvTabTitle.setTextColor(ContextCompat.getColor(ctx, tabData.unSelTxtColorId))
        tvTabTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, tabData.unSelIcon, 0)
        tvTabTitle.compoundDrawablePadding = DisplayUtil.dip2px(ctx, 5f)
        tvTabTitle.text = Utils.toString(tabData?.title)

        val ll: LinearLayout = LinearLayout(ctx)
        val ll_lp = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        // These margins are raw pixels, not dp, unlike the drawable padding above.
        ll_lp.setMargins(5, 5, 5, 5)
        ll.gravity = Gravity.CENTER
        ll.layoutParams = ll_lp
        ll.isSelected = false
        // The click handler passes the wrapper itself to switchMenu, which matches it against
        // tabViewList by identity; the Tab tag is read but not used to choose the tab.
        ll.tag = tabData
        ll.setOnClickListener { v ->
            val tag = v.tag
            val menu: Tab = tag as Tab
            switchMenu(ll)
        }

        ll.addView(tvTabTitle)
        // Appended in tabDataList order, which keeps the index pairing that switchMenu and
        // changeTabStatusWithClose depend on.
        tabViewList.add(ll)
        return ll
    }

    /**
     * The strip is a horizontal RecyclerView with weight 1 that takes the width left over by the
     * reset button at its end. Both go into a row that replaces the container's children.
     */
    private fun createSelectedLayout() {
        viewGroupFilterSelectedBox?.let {
            tabDataList?.let {
                if (Utils.listIsValid(it)) {
                    val rvFilterSelected = RecyclerView(ctx)
                    rvFilterSelected.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
                    )
                    rvFilterSelected.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
                    rvFilterSelected.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // Every chip, the last one included, gets a 10dp gap on its right.
                            outRect.right = DisplayUtil.dip2px(ctx, 10f)
                        }
                    })
                    // The adapter starts with an empty mutable list; the notify methods later add
                    // to getData() directly and then refresh.
                    selectedFilterAdapter = CWFilterSelectedAdapter(ctx, mutableListOf())
                    rvFilterSelected.adapter = selectedFilterAdapter
                    // Deleting one chip removes it by position, refreshes the strip, hides the
                    // strip if nothing is left, and reports the remaining list. Each step has its
                    // own try block, so a failure in one still lets the later steps run.
                    selectedFilterAdapter!!.setOnItemDeClickListener { _, position ->
                        try {
                            selectedFilterAdapter!!.getData()!!.apply {
                                removeAt(position)
                                //刷新条件栏目显示
                                selectedFilterAdapter!!.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        //如果栏目已经没有数据时，隐藏栏目
                        try {
                            // Once Utils.listIsValid rejects the remaining data, the whole strip
                            // container is hidden.
                            if (!Utils.listIsValid(selectedFilterAdapter!!.getData())) {
                                viewGroupFilterSelectedBox?.let {
                                    viewGroupFilterSelectedBox?.visibility = View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        //通知搜索条件变动
                        try {
                            mOnSelectedFilterChangeListener?.onChange(selectedFilterAdapter!!.getData())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val tvResetBtn = TextView(ctx)
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.gravity = Gravity.CENTER
                    tvResetBtn.layoutParams = lp
                    tvResetBtn.setPadding(
                        DisplayUtil.dip2px(ctx, 10f),
                        DisplayUtil.dip2px(ctx, 4f),
                        DisplayUtil.dip2px(ctx, 10f),
                        DisplayUtil.dip2px(ctx, 4f)
                    )
                    tvResetBtn.gravity = Gravity.CENTER
                    tvResetBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    tvResetBtn.setTextColor(ContextCompat.getColor(ctx, R.color.title_nav))
                    tvResetBtn.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.filter_reset_selected, 0, 0, 0
                    )
                    // The label reads "reset" and sits to the right of its icon.
                    tvResetBtn.text = "重置"
                    // Reset empties the chip list, hides the strip and reports null rather than an
                    // empty list, so listeners must treat null as no filters.
                    tvResetBtn.setOnClickListener {
                        try {
                            // The list is cleared in place, so any caller still holding the list
                            // from getFilterSelectedList sees it empty too.
                            selectedFilterAdapter!!.getData()!!.apply {
                                clear()
                                //刷新条件栏目显示
                                selectedFilterAdapter!!.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        viewGroupFilterSelectedBox?.let {
                            viewGroupFilterSelectedBox?.visibility = View.GONE
                        }

                        //通知搜索条件变动
                        mOnSelectedFilterChangeListener?.onChange(null)
                    }

                    // The row holds the chip list first and the reset button second, both
                    // vertically centered by their gravity.
                    val ll: LinearLayout = LinearLayout(ctx)
                    ll.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    ll.orientation = LinearLayout.HORIZONTAL
                    ll.addView(rvFilterSelected)
                    ll.addView(tvResetBtn)

                    //加入框架布局
                    viewGroupFilterSelectedBox?.let { its ->
                        its.removeAllViews()
                    }
                    // The strip starts hidden; nothing in this class sets it visible again, and
                    // the notify methods hide it too.
                    viewGroupFilterSelectedBox?.let { its ->
                        its.visibility = View.GONE
                    }
                    viewGroupFilterSelectedBox?.let { its ->
                        its.addView(ll)
                    }
                }
            }
        }
    }

    private fun createBodyLayout() {
        viewGroupFilterBodyBox?.let {
            tabDataList?.let { tabs ->
                Utils.listIsValid(tabs)
            }
        }
    }

    /**
     * A tab tap first restyles and toggles the tapped tab, then restyles every other tab as
     * unselected and hides its body view. showMain records whether no tab was open before this
     * tap, and is passed on to show.
     */
    private fun switchMenu(target: View?) {
        val showMain = if (curTabPosition == -1) true else false
        try {
            var i = 0
            // i walks tabDataList in step with tabViewList; the tapped tab is found by reference
            // equality with target.
            tabViewList.forEach { tab ->
                val menu: Tab? = tabDataList!!.get(i)
                val tvText = ((tab as ViewGroup).getChildAt(0) as TextView)
                val tabItemBodyView = menu?.typeView
                if (tab == target) {
                    // Tapping the open tab again closes it, so it takes the unselected style.
                    // Tapping any other tab gives the selected style, and the OfHasContent
                    // variants apply when the tab hasData. For example, with tab 1 open, tapping
                    // tab 1 sets curTabPosition to -1, and tapping tab 2 sets it to 2.
                    val isCurrent = curTabPosition == i
                    tvText.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            menu?.let {
                                if (isCurrent) {
                                    if (it.hasData) it.unSelTxtColorIdOfHasContent else it.unSelTxtColorId
                                } else {
                                    if (it.hasData) it.selTxtColorIdOfHasContent else it.selTxtColorId
                                }
                            } ?: R.color.title_nav
                        )
                    )
                    tvText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        menu?.let {
                            if (isCurrent) {
                                if (it.hasData) it.unSelIconOfHasContent else it.unSelIcon
                            } else {
                                if (it.hasData) it.selIconOfHasContent else it.selIcon
                            }
                        } ?: 0,
                        0
                    )
                    if (isCurrent) { //选中目标为当前
                        //关闭内容栏目
                        close(tabItemBodyView, true)
                    } else { //选中目标为非当前
                        // Set before the dialog is shown, so its onResult callback sees the index
                        // of the tab that opened it, unless a later tap or close has changed the
                        // value by then.
                        curTabPosition = i
                        //显示内容菜单
                        when(menu?.type) {
                            // Type 2 opens the dialog for sale price, seeded with the existing
                            // SALE_PRICE chips; type 1 does the same for LI_CHENG. Other types
                            // only show their body view.
                            2 -> {
                                var selectedSalePrice: ArrayList<CWCommonFilter> = ArrayList()
                                val carSalePriceSelected = selectedFilterAdapter?.getItems(SelectorType.SALE_PRICE)
                                // When there are no chips of this type yet, the dialog gets a new
                                // empty list.
                                if (Utils.listIsValid(carSalePriceSelected)) {
                                    selectedSalePrice = carSalePriceSelected as ArrayList<CWCommonFilter>
                                }

                                // Dismiss errors are swallowed so a stale or already-closed dialog
                                // cannot stop the new one from opening.
                                try {
                                    kmPriceChoiceFragment?.dismiss()
                                } catch (e: Exception) {
                                }
                                kmPriceChoiceFragment = null
                                kmPriceChoiceFragment = CWKMPriceChoiceFragment.newInstance(2, selectedSalePrice)
                                kmPriceChoiceFragment?.setCallback(object : CWKMPriceChoiceFragment.Callback {
                                    override fun onResult(viewType: Int, choiceList: ArrayList<CWCommonFilter>?) {
                                        //通知搜索条件变动
                                        try {
                                            // The returned choices replace every SALE_PRICE chip
                                            // and restyle the tab at curTabPosition; an empty or
                                            // null result clears them.
                                            notifyFilterSelectedDataSetChanged(
                                                curTabPosition,
                                                SelectorType.SALE_PRICE,
                                                choiceList
                                            )
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            kmPriceChoiceFragment?.dismiss()
                                        } catch (e: Exception) {
                                        }
                                        kmPriceChoiceFragment = null
                                    }

                                    // Dismissing calls close with no view, which resets
                                    // curTabPosition to -1, so the next tap on this tab opens it
                                    // again instead of closing it.
                                    override fun onDismiss() {
                                        close(null, true)
                                    }
                                })
                                kmPriceChoiceFragment?.show(ctx.supportFragmentManager, "CWBrandSeriesChoiceFragment")
                            }
                            1 -> {
                                // Same flow as the type 2 branch, but the dialog is seeded with
                                // and writes back LI_CHENG chips.
                                var selectedChooseKm: ArrayList<CWCommonFilter> = ArrayList()
                                val carChooseKmSelected = selectedFilterAdapter?.getItems(SelectorType.LI_CHENG)
                                if (Utils.listIsValid(carChooseKmSelected)) {
                                    selectedChooseKm = carChooseKmSelected as ArrayList<CWCommonFilter>
                                }

                                try {
                                    kmPriceChoiceFragment?.dismiss()
                                } catch (e: Exception) {
                                }
                                kmPriceChoiceFragment = null
                                kmPriceChoiceFragment = CWKMPriceChoiceFragment.newInstance(1, selectedChooseKm)
                                kmPriceChoiceFragment?.setCallback(object : CWKMPriceChoiceFragment.Callback {
                                    override fun onResult(viewType: Int, choiceList: ArrayList<CWCommonFilter>?) {
                                        //通知搜索条件变动
                                        try {
                                            // Like the price branch, the returned list replaces
                                            // every LI_CHENG chip, and an empty result removes
                                            // them all.
                                            notifyFilterSelectedDataSetChanged(
                                                curTabPosition,
                                                SelectorType.LI_CHENG,
                                                choiceList
                                            )
                                        } catch (e: Exception) {
                                        }

                                        try {
                                            kmPriceChoiceFragment?.dismiss()
                                        } catch (e: Exception) {
                                        }
                                        kmPriceChoiceFragment = null
                                    }

                                    override fun onDismiss() {
                                        close(null, true)
                                    }
                                })
                                kmPriceChoiceFragment?.show(ctx.supportFragmentManager, "CWBrandSeriesChoiceFragment")
                            }
                        }

                        //执行回调
                        mTabOnClickListener?.onClick(target)
                        //添加项目显示指定的View
                        viewGroupFilterBodyBox?.removeAllViews()
                        // The open tab's body view replaces whatever the body box held before; a
                        // tab without a typeView leaves the box empty.
                        tabItemBodyView?.let { its ->
                            viewGroupFilterBodyBox?.addView(tabItemBodyView)
                        }
                        //显示内容栏目
                        show(tabItemBodyView, showMain)
                        // This repeats what show just did for the body view and its box.
                        tabItemBodyView?.visibility = View.VISIBLE
                        viewGroupFilterBodyBox?.visibility = View.VISIBLE
                    }
                } else {
                    // Every tab other than the tapped one requires its Tab entry and takes the
                    // unselected style, keeping the has-content variant where hasData is set.
                    menu!!
                    tvText.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            if (menu.hasData) menu.unSelTxtColorIdOfHasContent else menu.unSelTxtColorId
                        )
                    )
                    tvText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (menu.hasData) menu.unSelIconOfHasContent else menu.unSelIcon,
                        0
                    )
                    // Hiding the other tabs' body views means a view shared by two tabs ends up
                    // hidden if the other tab comes later in the list.
                    tabItemBodyView?.visibility = View.GONE
                }
                i++
            }
        } catch (e: Exception) {
            // Any exception in the loop, such as tabDataList being shorter than tabViewList, ends
            // it here, and the tabs after that point keep their old styling.
            e.printStackTrace()
        }
    }

    /**
     * Works on the open tab, so when no tab is open (-1) the range check in the overload makes
     * this do nothing.
     */
    fun changeTabStatusWithClose(hasData: Boolean) {
        changeTabStatusWithClose(curTabPosition, hasData)
    }

    /**
     * Records hasData on the tab at the given position and restyles it with the unselected color
     * and icon, whether or not it is open. It does not change curTabPosition or the body box.
     */
    private fun changeTabStatusWithClose(curTabPosition: Int, hasData: Boolean) {
        if (!Utils.listIsValid(tabDataList)) return
        // An invalid list or an index outside 0 until size returns before tabViewList is indexed.
        if (curTabPosition < 0 || curTabPosition >= tabDataList?.size!!) return

        val menu: Tab?
        if (!Utils.listIsValid(tabDataList)) {
            menu = null
        } else if (curTabPosition < 0 || curTabPosition >= tabDataList!!.size) {
            menu = null
        } else {
            menu = tabDataList!!.get(curTabPosition)
        }
        // The same index is used for tabViewList, so the tabs must already have been built by
        // build.
        val tab = tabViewList[curTabPosition]
        val tvText = (tab as ViewGroup).getChildAt(0) as TextView
        // Storing hasData on the Tab makes switchMenu and clearSelectedTab pick the OfHasContent
        // colors and icons for this tab later.
        menu?.hasData = hasData

        tvText.setTextColor(
            ContextCompat.getColor(
                ctx,
                if (menu == null) R.color.title_nav else {
                    if (hasData) menu.unSelTxtColorIdOfHasContent else menu.unSelTxtColorId
                }
            )
        )
        tvText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (menu == null) 0 else {
                if (hasData) menu.unSelIconOfHasContent else menu.unSelIcon
            },
            0
        )
    }

    /**
     * Makes the given body view and the body box visible, without other effects.
     */
    private fun show(tabItemBodyView: View?, hasAnim: Boolean) {
        tabItemBodyView?.visibility = View.VISIBLE
        viewGroupFilterBodyBox?.visibility = View.VISIBLE
    }

    /**
     * Restyles every tab as unselected and hides each tab's body view. It leaves curTabPosition
     * and the body box untouched, so the next tap on the last open tab still counts as current and
     * closes it.
     */
    fun clearSelectedTab() {
        var i = 0
        tabViewList.forEach { tab ->
            val menu: Tab = tabDataList?.get(i)!!
            val tvText = ((tab as ViewGroup).getChildAt(0) as TextView)
            val tabItemBodyView = menu.typeView
            tvText.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (menu.hasData) menu.unSelTxtColorIdOfHasContent else menu.unSelTxtColorId
                )
            )
            tvText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (menu.hasData) menu.unSelIconOfHasContent else menu.unSelIcon,
                0
            )
            tabItemBodyView?.visibility = View.GONE
            i++
        }
    }

    /**
     * Resets the open index and hides only the given view. The body box keeps its visibility, and
     * a null view, as passed on dialog dismissal, hides nothing.
     */
    fun close(tabItemBodyView: View?, hasAnim: Boolean) {
        curTabPosition = -1
        tabItemBodyView?.visibility = View.GONE
    }

    /**
     * Returns the adapter's live list, so later chip changes show through it; before build it is a
     * new empty list.
     */
    fun getFilterSelectedList(): List<Any> {
        return selectedFilterAdapter?.getData() ?: ArrayList()
    }

    /**
     * Marks the tab at the given position as having no content and drops the chips of one type.
     * Unlike the notify methods, it neither calls notifyDataSetChanged here nor informs the
     * listener.
     */
    fun clearItem(curTabPosition: Int, type: SelectorType) {
        changeTabStatusWithClose(curTabPosition, false)
        selectedFilterAdapter?.clearItems(type)
    }

    /**
     * Rebuilds the CAR_BRAND chips from a brand picker result. Each selected brand adds its
     * selected series, or a placeholder series when the brand has no series list. The tab counts
     * as having content whenever the list is valid, even if no brand is selected.
     */
    fun notifyFilterSelectedOfCarBrand(selectedBrandChoiceList: List<CWCarBrandChoice>? = null) {
        changeTabStatusWithClose(curTabPosition, com.beldetor.library.util.Utils.listIsValid(selectedBrandChoiceList))
        selectedFilterAdapter?.let {
            it.clearItems(SelectorType.CAR_BRAND)
            if (Utils.listIsValid(selectedBrandChoiceList)) {
                for (select in selectedBrandChoiceList!!) {
                    // The loop ends at the first selected brand whose name contains the "不限"
                    // marker, so selected brands after it add no chips.
                    if (select?.isSelected == true) {
                        //遇到“不限”品牌时结束遍历
                        if (Utils.toString(select.name).contains("不限")) {
                            break
                        }
                        if (Utils.listIsValid(select.seriesChoiceList)) {
                            select.seriesChoiceList?.forEach { series ->
                                if (series.isSelected) selectedFilterAdapter!!.getData().add(series)
                            }
                        } else {
                            // The placeholder uses id 0 and the "不限" name, and copies the brand's
                            // id, name, group, type and selection so the chip can still name its
                            // brand.
                            val cwCarSeriesChoice = CWCarSeriesChoice()
                            cwCarSeriesChoice.id = 0
                            cwCarSeriesChoice.name = "不限"
                            cwCarSeriesChoice.brandId = select.id
                            cwCarSeriesChoice.branName = select.name
                            cwCarSeriesChoice.groupName = select.groupName
                            cwCarSeriesChoice.type = select.type
                            cwCarSeriesChoice.isSelected = select.isSelected
                            selectedFilterAdapter!!.getData().add(cwCarSeriesChoice)
                        }
                    }
                }
            }

            //刷新条件栏目显示
            selectedFilterAdapter!!.notifyDataSetChanged()

            // The strip is hidden after every update here, as in the other notify methods.
            viewGroupFilterSelectedBox?.visibility = View.GONE

            //通知搜索条件变动
            try {
                mOnSelectedFilterChangeListener?.onChange(selectedFilterAdapter!!.getData())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies the result to the currently open tab; with none open, the chips still change but no
     * tab is restyled.
     */
    fun notifyFilterSelectedOfMore(selectorTypeList: ArrayList<SelectorType>, filterSelecteds: List<CWCommonFilter>? = null) {
        notifyFilterSelectedOfMore(curTabPosition, selectorTypeList, filterSelecteds)
    }

    /**
     * Clears every type in selectorTypeList, then re-adds chips from filterSelecteds by
     * selectorType, so a type that is listed but absent from the result ends up with no chips.
     */
    fun notifyFilterSelectedOfMore(curTabPosition: Int, selectorTypeList: ArrayList<SelectorType>, filterSelecteds: List<CWCommonFilter>? = null) {
        changeTabStatusWithClose(curTabPosition, com.beldetor.library.util.Utils.listIsValid(filterSelecteds))
        selectedFilterAdapter?.let {
            if (Utils.listIsValid(selectorTypeList)) {
                selectorTypeList.forEach { i ->
                    it.clearItems(i)
                }
            }
            if (com.beldetor.library.util.Utils.listIsValid(filterSelecteds)) {
                var carBrandList: MutableList<CWCarBrandChoice>? = null
                filterSelecteds?.forEach { filter ->
                    when (filter.selectorType) {
                        SelectorType.CAR_BRAND -> {
                            // A list value adds every series of every brand in it. A single brand
                            // value adds only its own series, and a brand without series adds
                            // nothing.
                            if (filter.selectedValue1Obj != null && filter.selectedValue1Obj is List<*>) {
                                carBrandList = filter.selectedValue1Obj as ArrayList<CWCarBrandChoice>?
                                carBrandList?.forEach { choice: CWCarBrandChoice ->
                                    if (com.beldetor.library.util.Utils.listIsValid(choice.seriesChoiceList)) {
                                        choice.seriesChoiceList?.forEach { series ->
                                            selectedFilterAdapter!!.getData().add(series)
                                        }
                                    }
                                }
                            } else if (filter.selectedValue1Obj != null && filter.selectedValue1Obj is CWCarBrandChoice) {
                                if (carBrandList == null) carBrandList = java.util.ArrayList<CWCarBrandChoice>()
                                carBrandList!!.clear()

                                val carBrand = filter.selectedValue1Obj as CWCarBrandChoice
                                carBrandList!!.add(carBrand)

                                if (com.beldetor.library.util.Utils.listIsValid(carBrand.seriesChoiceList)) {
                                    carBrand.seriesChoiceList?.forEach { series ->
                                        selectedFilterAdapter!!.getData().add(series)
                                    }
                                }
                            }
                        }
                        SelectorType.CAR_MODEL -> selectedFilterAdapter!!.getData().add(filter)
                        SelectorType.CAR_PLATE -> selectedFilterAdapter!!.getData().add(filter)
                        SelectorType.CAR_LEVEL -> selectedFilterAdapter!!.getData().add(filter)
                        SelectorType.CAR_YEAR -> {
                            val yearSels = com.beldetor.library.util.Utils.getVal(filter.value1)
                            val between = CWBetweenFloatRequest()
                            between.start = FloatUtils.convertDouble(if (yearSels.size > 0) yearSels.getOrNull(0) else 0)
                            between.end = FloatUtils.convertDouble(if (yearSels.size > 1) yearSels.getOrNull(1) else 0)
                            selectedFilterAdapter!!.getData().add(filter)
                        }
                        SelectorType.SALE_PRICE -> {
                            val priceSels = com.beldetor.library.util.Utils.getVal(filter.value1)
                            val between = CWBetweenFloatRequest()
                            between.start = FloatUtils.convertDouble(if (priceSels.size > 0) priceSels.getOrNull(0) else 0)
                            between.end = FloatUtils.convertDouble(if (priceSels.size > 1) priceSels.getOrNull(1) else 0)
                            selectedFilterAdapter!!.getData().add(filter)
                        }
                        SelectorType.CAR_FUEL_TYPE -> selectedFilterAdapter!!.getData().add(filter)
                        // A city filter becomes a CWCityALLByAuctionPlace named by the filter
                        // title, with value1 parsed as its code. When toInteger yields null, no
                        // chip is added.
                        SelectorType.CITY -> {
                            val city = CWCityALLByAuctionPlace()
                            city.name = filter.title
                            com.beldetor.library.util.Utils.toInteger(filter.value1)?.let { code ->
                                city.code = code
                                selectedFilterAdapter!!.getData().add(city)
                            }
                        }
                        SelectorType.LI_CHENG -> {
                            val valList = com.beldetor.library.util.Utils.getVal(filter.value1)
                            val km = CWBetweenFloatRequest()
                            km.start = FloatUtils.convertDouble(if (valList.size > 0) valList.getOrNull(0) else 0)
                            km.end = FloatUtils.convertDouble(if (valList.size > 1) valList.getOrNull(1) else 0)
                            selectedFilterAdapter!!.getData().add(filter)
                        }
                        SelectorType.OTHER -> selectedFilterAdapter!!.getData().add(filter)
                        SelectorType.PAIFANG -> selectedFilterAdapter!!.getData().add(filter)
                        else -> {}
                    }
                }
            }

            //刷新条件栏目显示
            selectedFilterAdapter!!.notifyDataSetChanged()

            viewGroupFilterSelectedBox?.visibility = View.GONE

            //通知搜索条件变动
            try {
                mOnSelectedFilterChangeListener?.onChange(selectedFilterAdapter!!.getData())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Gathers the distinct selector types in the new list and clears the existing chips of each.
     * It also clears selectorType when the new list has none of that type. For example, a
     * SALE_PRICE dialog returning an empty list clears the SALE_PRICE chips, marks the tab as
     * empty, and reports the chips that remain.
     */
    fun notifyFilterSelectedDataSetChanged(curTabPosition: Int, selectorType: SelectorType?, selectFilterList: ArrayList<CWCommonFilter>?) {
        changeTabStatusWithClose(curTabPosition, com.beldetor.library.util.Utils.listIsValid(selectFilterList))
        selectedFilterAdapter?.let {
            //定义已选择的类型链
            val selectTypeList = mutableListOf<SelectorType>()
            if (Utils.listIsValid(selectFilterList)) {
                selectFilterList?.forEach { i ->
                    if (!selectTypeList.contains(i.selectorType)) selectTypeList.add(i.selectorType)
                }
            }
            //清理类型数据
            selectTypeList.forEach { its ->
                it.clearItems(its)
            }
            //如果添加的未知不包含在已选择类型链中，清理所有它的条件
            if (selectorType != null && !selectTypeList.contains(selectorType)) {
                selectedFilterAdapter!!.clearItems(selectorType)
            }

            //添加已选择条件数据
            if (com.beldetor.library.util.Utils.listIsValid(selectFilterList)) {
                // Inserting at index 0 puts the newest choices ahead of the chips already in the
                // list.
                selectedFilterAdapter!!.getData()!!.addAll(0, selectFilterList!!)
            }

            //刷新条件栏目显示
            selectedFilterAdapter!!.notifyDataSetChanged()

            viewGroupFilterSelectedBox?.visibility = View.GONE

            //通知搜索条件变动
            try {
                mOnSelectedFilterChangeListener?.onChange(selectedFilterAdapter!!.getData())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each setter only stores its value and returns this for chaining; none of them rebuilds
     * views, so build must run after the setters.
     */
    fun setFilterTabBox(viewGroupFilterTabBox: ViewGroup): FilterView {
        this.viewGroupFilterTabBox = viewGroupFilterTabBox
        return this
    }

    /**
     * Changing the header after build leaves the old tab views in place, and the index pairing
     * with tabViewList can then break.
     */
    fun setHeader(headerList: List<Tab>): FilterView {
        this.tabDataList = headerList
        return this
    }

    fun setFilterSelectedBox(viewGroupFilterSelectedBox: ViewGroup): FilterView {
        this.viewGroupFilterSelectedBox = viewGroupFilterSelectedBox
        return this
    }

    fun setFilterBodyBox(viewGroupFilterBodyBox: ViewGroup): FilterView {
        this.viewGroupFilterBodyBox = viewGroupFilterBodyBox
        return this
    }

    fun setTabClick(tabOnClickListener: View.OnClickListener): FilterView {
        this.mTabOnClickListener = tabOnClickListener
        return this
    }

    fun setOnSelectedFilterChangeListener(onSelectedFilterChangeListener: OnSelectedFilterChangeListener): FilterView {
        this.mOnSelectedFilterChangeListener = onSelectedFilterChangeListener
        return this
    }

    /**
     * Builds the tab row first, then the chip strip. A second call replaces both containers'
     * children and creates a new adapter, which drops every existing chip.
     */
    fun build(): FilterView {
        tabViewList.clear()
        createTabLayout()
        createSelectedLayout()
        createBodyLayout()
        return this
    }

    /**
     * Receives the adapter's live chip list, or null after the reset button.
     */
    interface OnSelectedFilterChangeListener {
        fun onChange(selectedFilterList: List<Any>?)
    }

    interface OnFilterViewListener {
        fun onResult(curTabPosition: Int, rootView: View?, selectorType: SelectorType?, selectedFilterItemList: ArrayList<CWCommonFilter>?)
    }
}
