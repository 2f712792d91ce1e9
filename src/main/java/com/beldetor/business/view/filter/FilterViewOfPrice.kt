/*
 * Builds a car-price filter panel that pairs a range seek bar (steps 0 to 60) with a three-column
 * grid of preset price ranges, and reports the choice through
 * FilterView.OnFilterViewListener.onResult. setOnFilterViewListener and build() must run before
 * notify(), because notify() dereferences priceAdapter with !! and only initView creates it. Grid
 * taps move the seek bar and then click the OK button, which submits at once. Seek-bar drags
 * update the labels, and when a drag finishes the matching preset is selected or all presets are
 * cleared. The OK handler reports the selected presets or, if none are selected, the seek-bar
 * range held in curSeekBarMin/curSeekBarMax.
 */
package com.beldetor.business.view.filter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldetor.business.R
import com.beldetor.business.adapter.common.CWCommonFilterAdapter
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.util.selector.SelectHelper.SelectorType
import com.beldetor.business.view.RangeSeekBar
import com.beldetor.business.view.filter.entity.FilterViewType
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils

class FilterViewOfPrice(val ctx: FragmentActivity) : FilterViewListener {

    private var listener: FilterView.OnFilterViewListener? = null
    private var priceView: View? = null
    private var tvTitle: TextView? = null
    private var tvTitleIntro: TextView? = null
    private var tvMin: TextView? = null
    private var tvSplit: TextView? = null
    private var tvMax: TextView? = null
    private var seekBar: RangeSeekBar? = null
    private var recyclerView: RecyclerView? = null
    private var priceAdapter: CWCommonFilterAdapter? = null
    private val GRID_SPAN_COUNT = 3
    /**
     * Stored by notify() and passed back unchanged in onResult, so the listener knows which tab
     * produced the result.
     */
    private var curTabPosition: Int = 0 //当前tab的索引

    /**
     * Parallel to priceValues: the title at index i describes the range string at the same index,
     * and notify() relies on the two arrays having equal length.
     */
    private val price = arrayOf("不限", "5万以下", "5-10万", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上")

    /**
     * The empty string at index 0 is what setRangeChangedLayout produces for the full 0..60 range,
     * so indexOf can map a full-range drag back to the first grid item.
     */
    private val priceValues = arrayOf("", "0-5", "5-10", "10-20", "20-30", "30-40", "40-50", "50-10000")

    /**
     * Stops shown on the seek bar; the first and last entries become the range bounds 0 and 60
     * used throughout.
     */
    private val priceSeekBarValues = listOf<String>("0", "10", "20", "30", "40", "50", "60")
    private val strSeekBarMinValRange = priceSeekBarValues[0]
    private val strSeekBarMaxValRange = priceSeekBarValues[priceSeekBarValues.size - 1]

    //当前选中的区间值：
    private var curSeekBarMin = 0
    /**
     * Last range committed by a grid tap or a finished drag; read by the OK handler when no preset
     * is selected.
     */
    private var curSeekBarMax = 0

    fun getView(): View? {
        return priceView
    }

    fun setOnFilterViewListener(listener: FilterView.OnFilterViewListener): FilterViewOfPrice {
        this.listener = listener

        return this
    }

    fun build(): FilterViewOfPrice {
        priceView = initView()

        return this
    }

    override fun show() {
    }

    /**
     * Rebuilds every grid item from the price arrays on each call and restores any selection found
     * in selectedFilterList.
     */
    fun notify(curTabPosition: Int, selectedFilterList: List<CWCommonFilter>?) {
        this.curTabPosition = curTabPosition

        val items = mutableListOf<CWCommonFilter>()
        price.forEachIndexed { index, it ->
            val item = CWCommonFilter()
            item.title = it
            item.value1 = priceValues[index]
            item.viewType = 1
            item.selectorType = SelectorType.SALE_PRICE
            // Only the first row (indices 0 to 2) has no top margin. With three columns, index 3
            // gives (3+1)%3 == 1, so it is a left-column cell with a 12dp left margin. Index 5
            // gives 6%3 == 0, so it is a right-column cell with a 12dp right margin.
            item.marginTop = if (index + 1 <= GRID_SPAN_COUNT) 0 else DisplayUtil.dip2px(ctx, 10f)
            item.marginLeft =
                if ((index + 1) % GRID_SPAN_COUNT == 1) DisplayUtil.dip2px(ctx, 12f) else DisplayUtil.dip2px(
                    ctx,
                    10f
                )
            item.marginRight =
                if ((index + 1) % GRID_SPAN_COUNT == 0) DisplayUtil.dip2px(ctx, 12f) else 0
            // Marks the item selected when the previous selection contains an item with the same
            // selector type and a matching title or value.
            this.setSelected(item, selectedFilterList)

            items.add(item)
        }

        // The adapter's list is replaced in place rather than swapped, so the adapter keeps its
        // own list reference.
        this.priceAdapter!!.items.clear()
        this.priceAdapter!!.items.addAll(items)
        this.priceAdapter!!.notifyDataSetChanged()
    }

    private fun initView(): View? {
        // The view is inflated with no parent, so explicit match-parent layout params are set
        // right after.
        priceView = ctx.layoutInflater.inflate(R.layout.cw_layout_filter_view, null)
        priceView?.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        tvTitle = priceView?.findViewById(R.id.tvTitle)
        tvTitleIntro = priceView?.findViewById(R.id.tvTitleIntro)
        tvMin = priceView?.findViewById(R.id.tvMin)
        tvSplit = priceView?.findViewById(R.id.tvSplit)
        tvMax = priceView?.findViewById(R.id.tvMax)
        seekBar = priceView?.findViewById(R.id.seekBar)
        recyclerView = priceView?.findViewById(R.id.recyclerView)
        val tvOk = priceView?.findViewById<TextView>(R.id.tvOk)

        tvTitle?.text = "车价"
        tvTitleIntro?.text = "（万元）"
        tvMin?.text = ""
        tvSplit?.text = ""
        // The initial labels match the initial full-range thumb positions set below.
        tvMax?.text = "不限"

        seekBar?.setData(priceSeekBarValues)
        seekBar?.setRange(strSeekBarMinValRange.toFloat(), strSeekBarMaxValRange.toFloat())
        // Both thumbs start at the ends, which means no price limit; the cached bounds are set to
        // 0 and 60 to match.
        seekBar?.setValue(strSeekBarMinValRange.toFloat(), strSeekBarMaxValRange.toFloat())
        curSeekBarMin = strSeekBarMinValRange.toInt()
        curSeekBarMax = strSeekBarMaxValRange.toInt()
        seekBar?.setOnRangeChangedListener { seekBar, leftValue, rightValue, isFromUser ->
            if (!isFromUser) {
                return@setOnRangeChangedListener
            }

            // Math.rint rounds to the nearest whole step, with ties going to the even value; for
            // example 24.6 becomes 25 and 24.5 becomes 24.
            val intMin = Math.rint(leftValue.toDouble()).toInt()
            val intMax = Math.rint(rightValue.toDouble()).toInt()
            setRangeChangedLayout(intMin, intMax, 1)
        }

        // This listener does not check isFromUser, so any completion saves the range and re-syncs
        // the grid selection (actionType 2).
        seekBar?.setOnRangeChangedCompleteListener { seekBar, leftValue, rightValue, isFromUser ->
            val intMin = Math.rint(leftValue.toDouble()).toInt()
            val intMax = Math.rint(rightValue.toDouble()).toInt()
            setRangeChangedLayout(intMin, intMax, 2)
        }

        priceAdapter = CWCommonFilterAdapter(mutableListOf<CWCommonFilter>(), ctx)
        priceAdapter!!.setOnItemClickLitener { view, position, viewType ->
            val selectedFilter = clickItemOfAdapter(position)
            if (selectedFilter != null) {
                if (selectedFilter.viewType == 1) {
                    var intMin = strSeekBarMinValRange.toFloat()
                    var intMax = strSeekBarMaxValRange.toFloat()

                    // the open upper bound 10000 maps to the seek bar's last step
                    var priceFilterStr = Utils.toString(selectedFilter.value1)
                        .replace(Utils.toString(FilterViewType.FLAG_SILDER_MAX_VALUE), "60")

                    // A preset such as "10-20" yields intMin 10 and intMax 20. The empty first
                    // value splits to a single empty part, which dropLastWhile removes, so the
                    // full range 0..60 is kept.
                    val prices = priceFilterStr.split("-")
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (!Utils.stringIsNullOrEmpty(priceFilterStr) && prices.size == 2) {
                        intMin =
                            if (Utils.toString(prices[0]) == Utils.toString(FilterViewType.FLAG_SILDER_MAX_VALUE)) seekBar!!.max else prices[0].toFloat()
                        intMax =
                            if (Utils.toString(prices[1]) == Utils.toString(FilterViewType.FLAG_SILDER_MAX_VALUE)) seekBar!!.max else prices[1].toFloat()
                    }

                    // actionType 0 stores the bounds and moves the thumbs but leaves the grid
                    // selection as the tap set it.
                    setRangeChangedLayout(intMin.toInt(), intMax.toInt(), 0)
                }
                if (tvOk != null) {
                    // Clicking OK programmatically makes a grid tap submit the result at once.
                    tvOk.performClick()
                }
            }
        }

        // All item animations are disabled, so the notifyDataSetChanged calls after each selection
        // change redraw without animating.
        recyclerView!!.itemAnimator!!.addDuration = 0
        recyclerView!!.itemAnimator!!.changeDuration = 0
        recyclerView!!.itemAnimator!!.moveDuration = 0
        recyclerView!!.itemAnimator!!.removeDuration = 0
        (recyclerView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Uses the same span count that the margin calculation in notify() assumes.
        recyclerView!!.layoutManager = GridLayoutManager(ctx, GRID_SPAN_COUNT)
        recyclerView!!.adapter = priceAdapter

        // The empty listeners make the mask and the content clickable, so taps on them are
        // consumed instead of reaching views underneath.
        priceView?.findViewById<View>(R.id.viewMask)?.setOnClickListener { }

        priceView?.findViewById<LinearLayout>(R.id.llContent)?.setOnClickListener { }

        tvOk?.setOnClickListener {
            val selectedList = ArrayList<CWCommonFilter>()
            if (Utils.listIsValid(priceAdapter?.items)) {
                for (it in priceAdapter!!.items) {
                    if (it.isSelected) {
                        // If the "不限" preset is selected, the list is emptied and the loop stops,
                        // so the result falls back to the seek-bar range below.
                        if (Utils.toString(it.title) == "不限") {
                            selectedList.clear()
                            break
                        }
                        selectedList.add(it)
                    }
                }
            }
            if (!Utils.listIsValid(selectedList)) {
                // A max at the top step is replaced by the open-upper-bound flag. This assignment
                // changes the stored field, not just the reported value.
                curSeekBarMax =
                    if (Utils.toString(curSeekBarMax) == Utils.toString(strSeekBarMaxValRange)) FilterViewType.FLAG_SILDER_MAX_VALUE else curSeekBarMax
                val minVal = Utils.toString(curSeekBarMin)
                val maxVal = Utils.toString(curSeekBarMax)
                if (Utils.stringIsValid(minVal) || Utils.stringIsValid(maxVal)) {
                    val min = if (Utils.stringIsNullOrEmpty(minVal)) "0" else minVal
                    val max = if (Utils.stringIsNullOrEmpty(maxVal)) "10000" else maxVal
                    val selectedFilter = CWCommonFilter()
                    selectedFilter.selectorType = SelectorType.SALE_PRICE
                    selectedFilter.viewType = 13
                    // For example, min 10 and max 30 give the value "10-30" in an entry with
                    // viewType 13, which marks a custom range rather than a preset.
                    selectedFilter.value1 = String.format("%s-%s", min, max)
                    selectedList.add(selectedFilter)
                }
            }

            listener?.onResult(curTabPosition, priceView, SelectorType.SALE_PRICE, selectedList)
        }

        return priceView
    }

    /**
     * 区间值变化，同步到布局和参数全局变量
     *
     * @param actionType 触发位置：0按钮点击事件，1滑动中事件，2滑动结束事件
     */
    private fun setRangeChangedLayout(intMin: Int, intMax: Int, actionType: Int) {
        // Example: 10..60 gives the labels "10万" and "不限" and the filter "10-10000". 20..20 clears
        // the min label and the split, leaving "20万" and the filter "20-20". 0..60 resets
        // everything to "不限" with an empty filter.
        var labelMinVal = intMin.toString() + "万"
        var labelMaxVal = if (Utils.toString(intMax) == strSeekBarMaxValRange) "不限" else intMax.toString() + "万"
        var priceFilterStr = if (Utils.toString(intMax) == strSeekBarMaxValRange) "10000" else Utils.toString(intMax)
        var splitFlag = "-"
        if (labelMinVal == labelMaxVal) {
            labelMinVal = ""
            splitFlag = ""
        }

        priceFilterStr = "${Utils.toString(intMin)}-$priceFilterStr"
        if (Utils.toString(intMin) == strSeekBarMinValRange && Utils.toString(intMax) == strSeekBarMaxValRange) {
            priceFilterStr = ""
            labelMinVal = ""
            labelMaxVal = "不限"
            splitFlag = ""
        }

        tvMin?.text = labelMinVal
        tvSplit?.text = splitFlag
        tvMax?.text = labelMaxVal

        // actionType 1 (mid-drag) only refreshes the labels; the bounds are stored only for taps
        // (0) and finished drags (2).
        when (actionType) {
            0 -> {
                curSeekBarMin = intMin
                curSeekBarMax = intMax
                seekBar?.setValue(intMin.toFloat(), intMax.toFloat())
            }

            2 -> {
                curSeekBarMin = intMin
                curSeekBarMax = intMax

                // A finished drag of 10..20 builds "10-20", which selects index 3. A drag of
                // 10..30 builds "10-30", which matches no preset, so the -1000 sentinel clears
                // every selection.
                val selectedIndex = priceValues.indexOf(priceFilterStr)
                if (selectedIndex >= 0) {
                    clickItemOfAdapter(selectedIndex)
                } else {
                    clickItemOfAdapter(-1000)
                }
            }

            else -> {
            }
        }
    }


    /**
     * The position -1000 clears all selections and returns null. Any other position is used as a
     * direct index into the adapter's items.
     */
    private fun clickItemOfAdapter(position: Int): CWCommonFilter? {
        if (priceAdapter != null) {
            if (Utils.listIsValid(priceAdapter!!.items)) {
                if (position == -1000) {
                    for (m in priceAdapter!!.items) {
                        m.isSelected = false
                    }

                    priceAdapter!!.notifyDataSetChanged()
                } else if (priceAdapter!!.items[position] != null) {
                    val filter = priceAdapter!!.items[position]

                    when (filter.viewType) {
                        1 -> {
                            for (m in priceAdapter!!.items) {
                                m.isSelected = false
                            }
                            // Every item, including this one, was just cleared, so the toggle
                            // always ends selected; viewType 1 behaves as single-select.
                            filter.isSelected = !filter.isSelected
                        }

                        // viewType 6 is multi-select. Choosing "不限" clears everything, while
                        // choosing any other item clears only "不限", and then the tapped item
                        // toggles.
                        6 -> {
                            if (Utils.toString(filter.title) == "不限") {
                                for (m in priceAdapter!!.items) {
                                    m.isSelected = false
                                }
                            } else {
                                for (m in priceAdapter!!.items) {
                                    if (Utils.toString(m.title) == "不限") {
                                        m.isSelected = false
                                    }
                                }
                            }

                            filter.isSelected = !filter.isSelected
                        }
                    }

                    priceAdapter!!.notifyDataSetChanged()

                    return filter
                }
            }
        }

        return null
    }

    /**
     * Only the first matching entry counts: the search matches on both items having viewType 7
     * (copying the value over), then on title, then on value1.
     */
    private fun setSelected(item: CWCommonFilter, filterSelectedList: List<CWCommonFilter>?) {
        if (!Utils.listIsValid(filterSelectedList)) {
            return
        }

        for (m in filterSelectedList!!) {
            if (m.selectorType != item.selectorType) {
                continue
            }
            // Custom seek-bar ranges (viewType 13) are never matched to a grid cell, so a custom
            // range leaves no preset highlighted.
            if (m.viewType == 13) {
                continue
            }

            if (m.viewType == item.viewType && item.viewType == 7) {
                item.isSelected = true
                item.value1 = m.value1
                return
            }
            if (item.title == m.title) {
                item.isSelected = true
                return
            }

            if (Utils.toString(item.value1) == Utils.toString(m.value1)) {
                item.isSelected = true
                return
            }
        }
    }
}
