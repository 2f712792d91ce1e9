/*
 * Builds and drives a mileage filter panel that offers two ways to pick a range: a three-column
 * grid of preset chips and a range seek bar with ticks from 0 to 30. build() inflates the layout
 * and wires the listeners, and it must run before notify(), which fills the adapter through
 * kmAdapter!!. Picking a chip moves the seek bar to match and then presses the confirm button for
 * the user. Dragging the bar updates the labels and, when the drag ends, highlights the chip with
 * the same range. Confirming reports either the selected chips or, when no chip is selected, the
 * seek bar range as a single filter.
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
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.view.RangeSeekBar
import com.beldetor.business.view.filter.entity.FilterViewType
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import java.lang.Math.rint

class FilterViewOfKM(val ctx: FragmentActivity) : FilterViewListener {

    private var kmView: View? = null
    private var listener: FilterView.OnFilterViewListener? = null
    private var curTabPosition = 0

    /**
     * Created in initView(), so it stays null until build() has run.
     */
    private var kmAdapter: CWCommonFilterAdapter? = null
    private val GRID_SPAN_COUNT = 3
    /**
     * Chip labels, kept index-aligned with liChengValues, which holds the "min-max" value sent for
     * each chip; index 0 is the open-ended choice and has an empty value.
     */
    private val liCheng = arrayOf("不限", "1万以内", "3万以内", "5万以内", "5-10万", "10-15万", "15-20万公里", "20万以上")
    private val liChengValues =
        arrayOf("", "0-1", "0-3", "0-5", "5-10", "10-15", "15-20", "20-10000")
    /**
     * Tick labels for the seek bar; the first and last entries set its range ends, 0 and 30.
     */
    private val liChengSeekBarValues = listOf("0", "5", "10", "15", "20", "25", "30")
    private val strSeekBarMinValRange = liChengSeekBarValues[0]
    private val strSeekBarMaxValRange = liChengSeekBarValues[liChengSeekBarValues.size - 1]


    private var seekBar: RangeSeekBar? = null
    private var tvTitle: TextView? = null
    private var tvTitleIntro: TextView? = null
    private var tvMin: TextView? = null
    private var tvSplit: TextView? = null
    private var tvMax: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Last range committed by a chip click or a finished drag; the confirm button reads these,
     * while intermediate drag positions never reach them.
     */
    private var curSeekBarMin = 0
    private var curSeekBarMax = 0

    /**
     * Null until build() inflates the layout.
     */
    val view: View?
        get() = kmView

    fun setOnFilterViewListener(listener: FilterView.OnFilterViewListener): FilterViewOfKM {
        this.listener = listener
        return this
    }

    fun build(): FilterViewOfKM {
        initView()

        return this
    }

    /**
     * Rebuilds every chip from scratch and marks those that match selectedFilterList, so it
     * replaces any selection state the adapter held before.
     */
    fun notify(curTabPosition: Int, selectedFilterList: List<CWCommonFilter>?) {
        this.curTabPosition = curTabPosition

        val filterList = ArrayList<CWCommonFilter>()
        for (i in liCheng.indices) {
            val originalStr = liCheng[i]

            val filter = CWCommonFilter()
            filter.title = originalStr
            filter.value1 = liChengValues[i]
            filter.viewType = 1
            filter.selectorType = SelectHelper.SelectorType.LI_CHENG
            // Spacing is worked out from the grid column, 1-based: the first row gets no top
            // margin, column 1 gets a 12dp left margin, and column 3 gets a 12dp right margin. For
            // example, i=3 is item 4, so it gets a 10dp top margin, a 12dp left margin and no
            // right margin.
            filter.marginTop = if (i + 1 > GRID_SPAN_COUNT)
                DisplayUtil.dip2px(ctx, 10f)
            else
                0
            filter.marginLeft = if ((i + 1) % GRID_SPAN_COUNT == 1)
                DisplayUtil.dip2px(ctx, 12f)
            else
                DisplayUtil.dip2px(ctx, 10f)
            filter.marginRight = if ((i + 1) % GRID_SPAN_COUNT == 0)
                DisplayUtil.dip2px(ctx, 12f)
            else
                0

            setSelected(filter, selectedFilterList)

            filterList.add(filter)
        }

        kmAdapter!!.items.clear()
        kmAdapter!!.items.addAll(filterList)
        kmAdapter!!.notifyDataSetChanged()

    }

    private fun initView(): View? {
        // Inflated without a parent, so full-size layout params are set explicitly here.
        kmView = ctx.layoutInflater.inflate(R.layout.cw_layout_filter_view, null)
        kmView!!.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        tvTitle = kmView?.findViewById(R.id.tvTitle)
        tvTitleIntro = kmView?.findViewById(R.id.tvTitleIntro)
        tvMin = kmView?.findViewById(R.id.tvMin)
        tvSplit = kmView?.findViewById(R.id.tvSplit)
        tvMax = kmView?.findViewById(R.id.tvMax)
        seekBar = kmView?.findViewById(R.id.seekBar)
        recyclerView = kmView?.findViewById(R.id.recyclerView)
        val tvOk = kmView?.findViewById<TextView>(R.id.tvOk)

        tvTitle?.setText("里程")
        tvTitleIntro?.setText("（万公里）")
        tvMin?.setText("")
        tvSplit?.setText("")
        tvMax?.setText("不限")
        seekBar?.setData(liChengSeekBarValues)
        seekBar?.setRange(strSeekBarMinValRange.toFloat(), strSeekBarMaxValRange.toFloat())
        seekBar?.setValue(strSeekBarMinValRange.toFloat(), strSeekBarMaxValRange.toFloat())
        curSeekBarMin = strSeekBarMinValRange.toInt()
        curSeekBarMax = strSeekBarMaxValRange.toInt()
        // Events not caused by the user are ignored, so the setValue calls made from chip clicks
        // do not echo back into the labels.
        seekBar?.setOnRangeChangedListener { view, min, max, isFromUser ->
            if (!isFromUser)
                return@setOnRangeChangedListener

            // rint rounds a fractional thumb position to the nearest tick, with halves going to
            // the even number.
            setRangeChangedLayout(rint(min.toDouble()).toInt(), rint(max.toDouble()).toInt(), 1)
        }
        // When a drag finishes, the range is committed and the matching chip is highlighted
        // (action 2).
        seekBar?.setOnRangeChangedCompleteListener { view, min, max, isFromUser ->
            setRangeChangedLayout(rint(min.toDouble()).toInt(), rint(max.toDouble()).toInt(), 2)
        }

        kmAdapter = CWCommonFilterAdapter(ArrayList<CWCommonFilter>(), ctx)
        // Chip click: the chip is selected first, then its "a-b" value is parsed into seek bar
        // positions. For "5-10", that gives intMin 5 and intMax 10.
        kmAdapter!!.setOnItemClickLitener { view, position, data ->
            val curFilter = clickItemOfAdapter(position)
            if (curFilter != null) {
                if (curFilter.viewType == 1) {
                    var intMin = strSeekBarMinValRange.toFloat()
                    var intMax = strSeekBarMaxValRange.toFloat()
                    // Any occurrence of the FLAG_SILDER_MAX_VALUE marker in the value is replaced
                    // by the top tick, 30, before splitting.
                    val str = Utils.toString(curFilter.value1).replace(
                        Utils.toString(FilterViewType.FLAG_SILDER_MAX_VALUE),
                        "30"
                    )
                    val valSplit = str.split("-".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The empty value of the first chip splits into no parts, so the defaults 0
                    // and 30 are kept and the bar resets to its full range.
                    if (!Utils.stringIsNullOrEmpty(str) && valSplit != null && valSplit.size == 2) {
                        if (Utils.toString(valSplit[0]) == Utils.toString(FilterViewType.FLAG_SILDER_MAX_VALUE)) {
                            intMin = seekBar!!.max
                        } else {
                            intMin = valSplit[0].toFloat()
                        }
                        if (Utils.toString(valSplit[1]) == Utils.toString(FilterViewType.FLAG_SILDER_MAX_VALUE)) {
                            intMax = seekBar!!.max
                        } else {
                            intMax = valSplit[1].toFloat()
                        }
                    }
                    setRangeChangedLayout(intMin.toInt(), intMax.toInt(), 0)
                }

                // Confirms right away, so a chip click both selects and applies the filter.
                if (tvOk != null) {
                    tvOk.performClick()
                }
            }
        }

        // Zero animation durations and no change animations make the notifyDataSetChanged redraws
        // after each click show instantly.
        recyclerView!!.itemAnimator!!.addDuration = 0
        recyclerView!!.itemAnimator!!.changeDuration = 0
        recyclerView!!.itemAnimator!!.moveDuration = 0
        recyclerView!!.itemAnimator!!.removeDuration = 0
        (recyclerView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView!!.layoutManager = GridLayoutManager(ctx, GRID_SPAN_COUNT)
        recyclerView!!.adapter = kmAdapter

        if (kmView != null) {
            val viewMask = kmView!!.findViewById<View>(R.id.viewMask)
            // An empty listener makes the view clickable, so taps on it are consumed here instead
            // of reaching the views behind it.
            viewMask?.setOnClickListener {
            }
        }

        if (kmView != null) {
            val llContent = kmView!!.findViewById<LinearLayout>(R.id.llContent)
            llContent?.setOnClickListener {
            }
        }

        if (tvOk != null) {
            tvOk.setOnClickListener {
                val selectedList = ArrayList<CWCommonFilter>()
                // Selecting the open-ended chip wipes every other chip from the result and stops
                // the scan, which leaves an empty list.
                for (filter in if (Utils.listIsValid(kmAdapter?.getItems())) kmAdapter!!.getItems() else ArrayList()) {
                    if (filter.isSelected) {
                        if (Utils.toString(filter.title).equals("不限")) {
                            selectedList.clear()
                            break
                        }
                        selectedList.add(filter)
                    }
                }

                // With no chip left in the list, the seek bar range is reported instead, as a
                // viewType 13 filter. A top value of 30 is replaced by the FLAG_SILDER_MAX_VALUE
                // marker, and empty parts default to 0 and 10000.
                if (!Utils.listIsValid(selectedList)) {
                    if (Utils.toString(curSeekBarMax) == Utils.toString(strSeekBarMaxValRange)) {
                        curSeekBarMax = FilterViewType.FLAG_SILDER_MAX_VALUE
                    }

                    val selectedFilter = CWCommonFilter()
                    selectedFilter.selectorType = SelectHelper.SelectorType.LI_CHENG
                    selectedFilter.viewType = 13

                    var intMinStr = Utils.toString(curSeekBarMin)
                    var intMaxStr = Utils.toString(curSeekBarMax)
                    if (Utils.stringIsValid(intMinStr) || Utils.stringIsValid(intMaxStr)) {
                        if (Utils.stringIsNullOrEmpty(intMinStr)) {
                            intMinStr = "0"
                        }
                        if (Utils.stringIsNullOrEmpty(intMaxStr)) {
                            intMaxStr = "10000"
                        }
                        selectedFilter.value1 = String.format("%s-%s", intMinStr, intMaxStr)
                        selectedList.add(selectedFilter)
                    }
                }

                if (listener != null) {
                    listener!!.onResult(curTabPosition, kmView, SelectHelper.SelectorType.LI_CHENG, selectedList)
                }
            }
        }

        return kmView
    }

    /**
     * Updates the min, split and max labels for a range and then acts on the action code: 0 stores
     * the range and moves the bar, 1 changes labels only (during a drag), and 2 stores the range
     * and syncs the chip selection.
     */
    private fun setRangeChangedLayout(intMin: Int, intMax: Int, action: Int) {
        var min = intMin.toString() + "万"
        val minValue = Utils.toString(intMin)
        val max: String
        val maxValue: String
        // 滑到最大刻度时视为不限
        if (Utils.toString(intMax) == strSeekBarMaxValRange) {
            max = "不限"
            maxValue = "10000"
        } else {
            max = intMax.toString() + "万"
            maxValue = Utils.toString(intMax)
        }

        var split = "-"
        // Equal labels, such as 10 and 10, collapse to a single "10万".
        if (min == max) {
            min = ""
            split = ""
        }
        var rangeValue = "$minValue-$maxValue"
        // The full range 0 to 30 clears the min label and the range value. The empty value then
        // matches chip 0.
        if (Utils.toString(intMin) == strSeekBarMinValRange && Utils.toString(intMax) == strSeekBarMaxValRange) {
            min = ""
            split = ""
            rangeValue = ""
        }

        tvMin?.setText(min)
        tvSplit?.setText(split)
        tvMax?.setText(max)

        when (action) {
            0 -> {
                curSeekBarMin = intMin
                curSeekBarMax = intMax
                seekBar?.setValue(intMin.toFloat(), intMax.toFloat())
            }
            1 -> {
            }
            2 -> {
                curSeekBarMin = intMin
                curSeekBarMax = intMax
                // A range that matches no chip value, such as "5-10000", clears every chip through
                // the -1000 sentinel.
                val clickPosition = liChengValues.indexOf(rangeValue)
                if (clickPosition >= 0) {
                    clickItemOfAdapter(clickPosition)
                } else {
                    clickItemOfAdapter(-1000)
                }
            }
        }
    }

    //选中列表中对应位置的选项，-1000 表示全部取消选中
    private fun clickItemOfAdapter(position: Int): CWCommonFilter? {
        if (kmAdapter == null)
            return null

        if (Utils.listIsValid(kmAdapter!!.getItems())) {
            if (position == -1000) {
                for (filter in kmAdapter!!.getItems()) {
                    filter.isSelected = false
                }
                kmAdapter!!.notifyDataSetChanged()
            } else if (kmAdapter!!.getItems()[position] != null) {
                val item = kmAdapter!!.getItems()[position]
                if (item != null) {
                    // viewType 1 is single-select: all chips are cleared before the toggle, so the
                    // clicked chip always ends up selected. viewType 6 allows several chips, but
                    // the "不限" chip excludes all the others.
                    when (item.viewType) {
                        1 -> {
                            for (filter in kmAdapter!!.getItems()) {
                                filter.isSelected = false
                            }
                            item.isSelected = !item.isSelected
                        }
                        6 -> {
                            if (Utils.toString(item.title).equals("不限")) {
                                for (filter in kmAdapter!!.getItems()) {
                                    filter.isSelected = false
                                }
                            } else {
                                for (filter in kmAdapter!!.getItems()) {
                                    if (Utils.toString(filter.title).equals("不限")) {
                                        filter.isSelected = false
                                    }
                                }
                            }
                            item.isSelected = !item.isSelected
                        }
                    }

                    kmAdapter!!.notifyDataSetChanged()

                    // The clicked item is returned so that the caller can sync the seek bar to it.
                    // A null return means there is no adapter, the list is empty, or the -1000
                    // sentinel was passed.
                    return item
                }
            }
        }

        return null
    }

    /**
     * Marks a chip when a previous selection has the same selectorType object and is not a seek
     * bar range (viewType 13). viewType 7 entries also copy their value; other entries match on
     * either title or value1.
     */
    private fun setSelected(filter: CWCommonFilter, filterSelectedList: List<CWCommonFilter>?) {
        if (!Utils.listIsValid(filterSelectedList)) {
            return
        }

        for (cwFilter in filterSelectedList!!) {
            if (cwFilter.selectorType === filter.selectorType && cwFilter.viewType != 13) {
                if (cwFilter.viewType == filter.viewType && filter.viewType == 7) {
                    filter.isSelected = true
                    filter.value1 = cwFilter.value1
                    break
                } else if (filter.title == cwFilter.title) {
                    filter.isSelected = true
                    break
                } else if (Utils.toString(filter.value1) == Utils.toString(cwFilter.value1)) {
                    filter.isSelected = true
                    break
                }
            }
        }
    }

    override fun show() {

    }

}
