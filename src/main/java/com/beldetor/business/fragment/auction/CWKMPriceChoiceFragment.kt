/*
 * A dialog fragment that lets the user pick either a car-price range or a mileage range, through a
 * grid of preset options or a two-thumb RangeSeekBar, and reports the choice through Callback.
 * newInstance packs viewType and the previous selections into arguments, and initData reads them
 * back. initView builds the grid items, restores the seek bar from the first previous selection
 * and wires the listeners. The grid and the seek bar are kept in step through
 * setRangeChangedLayout and clickItemOfAdapter, which share curSeekBarMin and curSeekBarMax. OK,
 * or a tap on a grid item, builds the result list in onClick and passes it to onResult; dismiss
 * also calls onDismiss.
 */
package com.beldetor.business.fragment.auction

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldetor.business.R
import com.beldetor.business.adapter.common.CWCommonFilterAdapter
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.fragment.common.CWBaseDialogFragment
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.view.RangeSeekBar
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils

class CWKMPriceChoiceFragment : CWBaseDialogFragment(), View.OnClickListener {
    companion object {
        /**
         * The argument keys must match the ones initData reads; the list travels as a
         * Serializable.
         */
        fun newInstance(viewType: Int, selectedFilterList: ArrayList<CWCommonFilter>): CWKMPriceChoiceFragment {
            val fragment = CWKMPriceChoiceFragment()

            val bundle = Bundle()
            bundle.putInt("viewType", viewType)
            bundle.putSerializable("selectedFilterList", selectedFilterList)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mCallback: Callback? = null
    /**
     * initView handles only 1 and 2; the value picks the label arrays, value arrays and
     * SelectorType used throughout.
     */
    private var viewType = 0 //车价：2；里程：1
    /**
     * Previous selections: they pre-select matching grid items via setSelected, and the first one
     * seeds the seek bar position.
     */
    private var selectedFilterList: ArrayList<CWCommonFilter>? = null
    override fun getContentView(): Int {
        return R.layout.cw_fragment_km_price_choice
    }

    private var llContent: LinearLayout? = null
    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /**
     * onResult gets the viewType and the chosen filters; an empty list means no limit. onDismiss
     * fires after the dialog is dismissed.
     */
    interface Callback {
        fun onResult(viewType: Int, choiceList: ArrayList<CWCommonFilter>?)
        fun onDismiss()
    }

    /**
     * A missing key leaves the default, so viewType stays 0 and selectedFilterList stays null.
     */
    override fun initData() {
        if (arguments != null) {
            if (requireArguments().containsKey("viewType")) viewType = requireArguments().getInt("viewType")
            if (requireArguments().containsKey("selectedFilterList")) selectedFilterList = requireArguments().getSerializable("selectedFilterList") as ArrayList<CWCommonFilter>?
        }
    }

    override fun bindView() {
        initView()
    }

    private var tvTitle: TextView? = null
    private var tvTitleIntro: TextView? = null
    private var tvMin: TextView? = null
    private var tvSplit: TextView? = null
    private var tvMax: TextView? = null
    private var seekBar: RangeSeekBar? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: CWCommonFilterAdapter? = null
    private var tvReset: TextView? = null
    private var tvOk: TextView? = null

    /**
     * Parallel arrays: price[i] is the label shown for priceValues[i], a "min-max" string in 万; an
     * empty value marks 不限, and 10000 serves as the open upper bound.
     */
    private val price = arrayOf("不限", "5万以下", "5-10万", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上")
    private val priceValues = arrayOf("", "0-5", "5-10", "10-20", "20-30", "30-40", "40-50", "50-10000")
    /**
     * Seek bar steps; the last step (60 here, 30 for mileage) stands for "不限", not for a real
     * upper limit.
     */
    private val priceSeekBarValues = listOf("0", "10", "20", "30", "40", "50", "60")
    private val liCheng = arrayOf("不限", "1万以内", "3万以内", "5万以内", "5-10万", "10-15万", "15-20万公里", "20万以上")
    private val liChengValues = arrayOf("", "0-1", "0-3", "0-5", "5-10", "10-15", "15-20", "20-10000")
    private val liChengSeekBarValues = listOf("0", "5", "10", "15", "20", "25", "30")
    /**
     * The item margins below are derived from this column count.
     */
    private val gridColumnCount = 3
    /**
     * Set in initView to the first and last seek bar steps; other methods compare them as strings
     * with Utils.toString of ints, so they must stay integer text.
     */
    private var strSeekBarMinValRange = ""
    private var strSeekBarMaxValRange = ""
    private fun initView() {
        llContent = findViewById(R.id.llContent) as LinearLayout?
        tvTitle = findViewById(R.id.tvTitle) as TextView?
        tvTitleIntro = findViewById(R.id.tvTitleIntro) as TextView?
        tvMin = findViewById(R.id.tvMin) as TextView?
        tvSplit = findViewById(R.id.tvSplit) as TextView?
        tvMax = findViewById(R.id.tvMax) as TextView?
        seekBar = findViewById(R.id.seekBar) as RangeSeekBar?
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView?
        tvReset = findViewById(R.id.tvReset) as TextView?
        tvOk = findViewById(R.id.tvOk) as TextView?
        var intMin = ""
        var intMax = ""
        val filterList = ArrayList<CWCommonFilter>()
        if (viewType == 2) {
            strSeekBarMinValRange = priceSeekBarValues[0]
            strSeekBarMaxValRange = priceSeekBarValues[priceSeekBarValues.size - 1]
            intMax = strSeekBarMaxValRange
            intMin = strSeekBarMinValRange
            tvTitle?.text = "车价"
            tvTitleIntro?.text = "（万元）"
            tvMin?.text = ""
            tvSplit?.text = ""
            tvMax?.text = "不限"
            seekBar?.setData(priceSeekBarValues)
            for (i in price.indices) {
                val title = price[i]
                val filter = CWCommonFilter()
                filter.title = title
                filter.value1 = priceValues[i]
                filter.viewType = 1
                filter.selectorType = SelectHelper.SelectorType.SALE_PRICE
                // With 3 columns: i=0 gives (1)%3==1, so a 12dp left margin; i=2 gives (3)%3==0,
                // so a 12dp right margin; i>=3 is on the second row or later, so it gets a 10dp
                // top margin.
                filter.marginTop = if (i + 1 > gridColumnCount) DisplayUtil.dip2px(context, 10f) else 0
                filter.marginLeft = if ((i + 1) % gridColumnCount == 1) DisplayUtil.dip2px(context, 12f) else DisplayUtil.dip2px(context, 10f)
                filter.marginRight = if ((i + 1) % gridColumnCount == 0) DisplayUtil.dip2px(context, 12f) else 0
                // Marks the item selected when one of the previous selections matches it.
                setSelected(filter, this.selectedFilterList)
                filterList.add(filter)
            }
        } else if (viewType == 1) {
            strSeekBarMinValRange = liChengSeekBarValues[0]
            strSeekBarMaxValRange = liChengSeekBarValues[liChengSeekBarValues.size - 1]
            intMax = strSeekBarMaxValRange
            intMin = strSeekBarMinValRange
            tvTitle?.text = "里程"
            tvTitleIntro?.text = "（万公里）"
            tvMin?.text = ""
            tvSplit?.text = ""
            tvMax?.text = "不限"
            seekBar?.setData(liChengSeekBarValues)
            for (i in liCheng.indices) {
                val title = liCheng[i]
                val filter = CWCommonFilter()
                filter.title = title
                filter.value1 = liChengValues[i]
                filter.viewType = 1
                filter.selectorType = SelectHelper.SelectorType.LI_CHENG
                filter.marginTop = if (i + 1 > gridColumnCount) DisplayUtil.dip2px(context, 10f) else 0
                filter.marginLeft = if ((i + 1) % gridColumnCount == 1) DisplayUtil.dip2px(context, 12f) else DisplayUtil.dip2px(context, 10f)
                filter.marginRight = if ((i + 1) % gridColumnCount == 0) DisplayUtil.dip2px(context, 12f) else 0
                setSelected(filter, this.selectedFilterList)
                filterList.add(filter)
            }
        }
        // Full range first, so the thumbs have a valid position even if nothing is restored below.
        seekBar?.setRange(strSeekBarMinValRange.toFloat(), strSeekBarMaxValRange.toFloat())
        seekBar?.setValue(strSeekBarMinValRange.toFloat(), strSeekBarMaxValRange.toFloat())
        // Restores the thumbs from a "min-max" value; e.g. "50-10000" for price gives min 50, and
        // max is clamped to the top step 60, which displays as 不限. A pair with min greater than
        // max is ignored, and the full range is kept.
        if (Utils.listIsValid(selectedFilterList)) {
            val filter = selectedFilterList!![0]
            if (Utils.stringIsValid(filter.value1)) {
                if (Utils.toString(filter.value1).contains("-")) {
                    val pMinMax = Utils.toString(filter.value1).split("-".toRegex()).toTypedArray()
                    if (pMinMax.size == 2) {
                        val min = Utils.toNumeric(pMinMax[0])
                        val max = Utils.toNumeric(pMinMax[1])
                        if (min <= max) {
                            intMin = if (min > Utils.toNumeric(strSeekBarMaxValRange)) strSeekBarMaxValRange else min.toString()
                            intMax = if (max > Utils.toNumeric(strSeekBarMaxValRange)) strSeekBarMaxValRange else max.toString()
                        }
                    }
                }
            }
        }
        curSeekBarMin = intMin.toInt()
        curSeekBarMax = intMax.toInt()
        // changeType 0 sets the labels, the current values and the thumbs, but leaves the grid
        // selection alone; any exception here is swallowed.
        try {
            setRangeChangedLayout(curSeekBarMin, curSeekBarMax, 0)
        } catch (ignored: Exception) {
        }
        if (seekBar != null) {
            // While dragging, only user-driven changes refresh the labels (changeType 1); the
            // stored range is not touched until the drag ends.
            seekBar!!.setOnRangeChangedListener { _, leftValue, rightValue, isFromUser ->
                if (!isFromUser) return@setOnRangeChangedListener
                setRangeChangedLayout(Math.rint(leftValue.toDouble()).toInt(), Math.rint(rightValue.toDouble()).toInt(), 1)
            }
        }
        if (seekBar != null) {
            // On drag end the range is committed and mapped onto a grid item (changeType 2).
            // Math.rint rounds to the nearest integer, with halves going to the even one.
            seekBar!!.setOnRangeChangedCompleteListener { _, leftValue, rightValue, _ ->
                setRangeChangedLayout(Math.rint(leftValue.toDouble()).toInt(), Math.rint(rightValue.toDouble()).toInt(), 2)
            }
        }
        adapter = CWCommonFilterAdapter(filterList, context)
        // clickItemOfAdapter toggles the tapped item first. For viewType 1 items, the seek bar is
        // then moved to the item's range, with 10000 replaced by the top step, so "50-10000"
        // becomes thumbs at 50 and 60. An empty value (不限) keeps the full range. Finally OK is
        // clicked programmatically, so a tap returns a result at once.
        adapter!!.setOnItemClickLitener { _, position, _ ->
            val itemFilter = clickItemOfAdapter(position)
            if (itemFilter != null) {
                if (itemFilter.viewType == 1) {
                    var left = strSeekBarMinValRange.toFloat()
                    var right = strSeekBarMaxValRange.toFloat()
                    val pRange = if (viewType == 2) Utils.toString(itemFilter.value1).replace(Utils.toString(10000), "60") else Utils.toString(itemFilter.value1).replace(Utils.toString(10000), "30")
                    val pMinMax: Array<String> = pRange.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (!Utils.stringIsNullOrEmpty(pRange) && pMinMax.size == 2) {
                        if (Utils.toString(pMinMax[0]) == Utils.toString(10000)) left = seekBar!!.max else left = pMinMax[0].toFloat()
                        if (Utils.toString(pMinMax[1]) == Utils.toString(10000)) right = seekBar!!.max else right = pMinMax[1].toFloat()
                    }
                    setRangeChangedLayout(left.toInt(), right.toInt(), 0)
                }
                if (tvOk != null) tvOk!!.performClick()
            }
        }
        //recyclerView优化设置
        recyclerView!!.itemAnimator!!.addDuration = 0
        recyclerView!!.itemAnimator!!.changeDuration = 0
        recyclerView!!.itemAnimator!!.moveDuration = 0
        recyclerView!!.itemAnimator!!.removeDuration = 0
        (recyclerView!!.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        // The margins set per item above assume this same column count.
        recyclerView!!.layoutManager = GridLayoutManager(context, gridColumnCount)
        recyclerView!!.adapter = adapter
        llContent?.setOnClickListener(this)
        tvReset?.setOnClickListener(this)
        tvOk?.setOnClickListener(this)
    }

    private var curSeekBarMin = 0
    private var curSeekBarMax = 0
    /**
     * Builds the labels and a "min-max" value from the thumbs. Price examples: (10,20) shows
     * "10万-20万" with value "10-20"; (50,60) shows "50万-不限" with value "50-10000"; (20,20) shows
     * only "20万"; (0,60) shows "不限" with an empty value.
     */
    private fun setRangeChangedLayout(intMin: Int, intMax: Int, changeType: Int) {
        // changeType: 0 初始化、点选列表项或重置，1 seekBar滑动中，2 seekBar滑动结束
        var strMin = intMin.toString() + "万"
        var strMax = intMax.toString() + "万"
        val intMinValue = Utils.toString(intMin)
        var intMaxValue = Utils.toString(intMax)
        // The top step means no upper limit, both in the label and in the 10000 used for matching.
        if (Utils.toString(intMax) == strSeekBarMaxValRange) {
            strMax = "不限"
            intMaxValue = Utils.toString(10000)
        }
        // Equal ends: the min label is blanked, so only one figure is shown.
        var symbol: String = if (strMin == strMax) {
            strMin = ""
            "" // 中间（"-"）字符串
        } else {
            "-" // 中间字符串
        }
        var value = Utils.toString(intMinValue) + "-" + intMaxValue
        if (Utils.toString(intMin) == strSeekBarMinValRange && Utils.toString(intMax) == strSeekBarMaxValRange) {
            // 全范围时不显示区间
            value = ""
            symbol = ""
            strMin = ""
            strMax = "不限"
        }
        tvMin?.text = strMin
        tvSplit?.text = symbol
        tvMax?.text = strMax
        when (changeType) {
            0 -> {
                curSeekBarMin = intMin
                curSeekBarMax = intMax
                seekBar?.setValue(intMin.toFloat(), intMax.toFloat())
            }

            2 -> {
                curSeekBarMin = intMin
                curSeekBarMax = intMax
                // The value is matched against the preset values; e.g. "10-20" is priceValues
                // index 3, and the full range ("") matches index 0, 不限. clickItemOfAdapter toggles
                // the match; with no match, -1000 clears every item.
                val index = if (viewType == 2) priceValues.indexOf(value) else liChengValues.indexOf(value)
                if (index >= 0) {
                    clickItemOfAdapter(index)
                } else {
                    clickItemOfAdapter(-1000)
                }
            }
        }
    }

    /**
     * -1000 is a sentinel that clears all items and returns null. viewType 1 items act as single
     * choice: all are cleared, then the tapped one is toggled. viewType 6 items are multi-choice,
     * with 不限 exclusive of the rest. Items of any other viewType are returned unchanged; null
     * comes back when the adapter is absent or empty.
     */
    private fun clickItemOfAdapter(position: Int): CWCommonFilter? {
        if (adapter != null) {
            if (Utils.listIsValid(adapter!!.items)) {
                if (position == -1000) {
                    //取消全部选中
                    for (itemFilter in adapter!!.items) itemFilter.isSelected = false
                    adapter!!.notifyDataSetChanged()
                } else {
                    if (adapter!!.items[position] == null) return null
                    val itemFilter = adapter!!.items[position]
                    val itemViewType = itemFilter.viewType
                    when (itemViewType) {
                        1 -> {
                            for (item in adapter!!.items) item.isSelected = false
                            itemFilter.isSelected = !itemFilter.isSelected
                        }

                        6 -> {
                            if (Utils.toString(itemFilter.title) == "不限") { //不限
                                for (item in adapter!!.items) item.isSelected = false
                            } else {
                                for (item in adapter!!.items) {
                                    if (Utils.toString(item.title) == "不限") {
                                        item.isSelected = false
                                    }
                                }
                            }
                            itemFilter.isSelected = !itemFilter.isSelected
                        }
                    }
                    adapter!!.notifyDataSetChanged()
                    return itemFilter
                }
            }
        }
        return null
    }

    /**
     * Only previous selections with the same selectorType count, and viewType 13 entries (ranges
     * built from the seek bar in onClick) are skipped. A viewType 7 pair copies the stored value;
     * otherwise a match on title or on value1 selects the item. The first match ends the search.
     */
    private fun setSelected(itemFilter: CWCommonFilter?, filterSelectedList: List<CWCommonFilter>?) {
        if (Utils.listIsValid(filterSelectedList)) {
            for (filter in filterSelectedList!!) {
                if (filter.selectorType == itemFilter!!.selectorType && filter.viewType != 13) {
                    if (filter.viewType == itemFilter.viewType && itemFilter.viewType == 7) {
                        itemFilter.isSelected = true
                        itemFilter.value1 = filter.value1
                        return
                    } else if (itemFilter.title == filter.title) {
                        itemFilter.isSelected = true
                        return
                    } else if (Utils.toString(itemFilter.value1) == Utils.toString(filter.value1)) {
                        itemFilter.isSelected = true
                        return
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == null) return
        // Reset restores the full range (changeType 0), then clears the grid selection; any
        // exception is swallowed.
        if (view === tvReset) {
            try {
                setRangeChangedLayout(Utils.toString(strSeekBarMinValRange).toFloat().toInt(), Utils.toString(strSeekBarMaxValRange).toFloat().toInt(), 0)
                clickItemOfAdapter(-1000)
            } catch (ignored: Exception) {
            }
        } else if (view === tvOk) {
            // Collects the selected grid items; if 不限 is among them, the result is empty, which
            // means no limit.
            val choiceFilterList = ArrayList<CWCommonFilter>()
            if (adapter != null && Utils.listIsValid(adapter!!.items)) {
                for (filter in adapter!!.items) {
                    if (filter.isSelected) {
                        if (Utils.toString(filter.title) == "不限") {
                            //选中“不限”时不返回任何列表项
                            choiceFilterList.clear()
                            break
                        } else {
                            choiceFilterList.add(filter)
                        }
                    }
                }
            }
            // With no grid item chosen, one viewType 13 filter is built from the stored range.
            // E.g. price 10..60 becomes "10-10000". The full range 0..60 becomes "0-10000", which
            // is skipped, so the list stays empty.
            if (!Utils.listIsValid(choiceFilterList)) {
                //未选中列表项时，按seekBar的区间生成筛选条件
                if (Utils.toString(curSeekBarMax) == Utils.toString(strSeekBarMaxValRange)) {
                    // This overwrites the field itself, so the 10000 stays in curSeekBarMax after
                    // the click.
                    curSeekBarMax = 10000
                }
                var min = Utils.toString(curSeekBarMin)
                var max = Utils.toString(curSeekBarMax)
                if (Utils.stringIsValid(min) || Utils.stringIsValid(max)) {
                    if (Utils.stringIsNullOrEmpty(min)) min = "0"
                    if (Utils.stringIsNullOrEmpty(max)) max = "10000"
                    if (Utils.toString(min) != "0" || Utils.toString(max) != "10000") {
                        val itemFilter = CWCommonFilter()
                        var selectorType = SelectHelper.SelectorType.LI_CHENG
                        if (viewType == 2) selectorType = SelectHelper.SelectorType.SALE_PRICE
                        itemFilter.selectorType = selectorType
                        itemFilter.viewType = 13
                        val value = java.lang.String.format("%s-%s", min, max)
                        itemFilter.value1 = value
                        choiceFilterList.add(itemFilter)
                    }
                }
            }
            // onResult is sent even when the list is empty.
            if (mCallback != null) {
                mCallback!!.onResult(viewType, choiceFilterList)
            }
        }
    }

    /**
     * The base dismissal runs first, then the callback is told.
     */
    override fun dismiss() {
        super.dismiss()
        if (mCallback != null) {
            mCallback!!.onDismiss()
        }
    }
}
