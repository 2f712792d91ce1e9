package com.beldetor.business.activity.auction

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWASDetailAmountAdapter
import com.beldetor.business.entity.auction.CWASDetailAmount
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.view.keyboard.CWKeyboardUtil
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.CWNoScrollGridView

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    private var quickAdapter: CWASDetailAmountAdapter? = null
    private var keyboardUtil: CWKeyboardUtil? = null

    /**
     * 初始化bottomPanel
     */
    private fun initBottomPanel() {
        // The adapter starts empty and is filled in setBottomPanel, which dereferences it with !!.
        // This method must therefore run first.
        quickAdapter = CWASDetailAmountAdapter(context, arrayListOf<CWASDetailAmount>())
        gvExpandQuickBid.numColumns = 3
        gvExpandQuickBid.verticalSpacing = DisplayUtil.dip2px(context, 10f)
        gvExpandQuickBid.horizontalSpacing = DisplayUtil.dip2px(context, 10f)
        gvExpandQuickBid.adapter = quickAdapter
        gvExpandQuickBid.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                // Options are matched by amount, not by position, so every option sharing the
                // tapped amount becomes selected together.
                val selectedPrice = quickAdapter!!.getItem(position).fareIncreaseAmount

                for (item in quickAdapter!!.getItems()) {
                    item.isSelected = (item.fareIncreaseAmount == selectedPrice)
                }
                quickAdapter!!.notifyDataSetChanged()

                // Takes the amount of the first selected option, or 0.00 if the list is empty or
                // nothing matched.
                val plusPrice = quickAdapter!!.getItems().filter { it.isSelected }.firstOrNull()?.fareIncreaseAmount
                        ?: 0.00

                val adapterCWASDetailComplete = getTopOneCarDetailOfAdapter()
                if (adapterCWASDetailComplete != null) {
                    var resultPrice = 0.00
                    // Picks the base price: statuses 3 and 4 use the larger of maxPrice and
                    // minPrice, and statuses 1 and 2 always use minPrice. Any other status uses
                    // minPrice for auctionType 2, otherwise the larger of the two.
                    resultPrice = if (adapterCWASDetailComplete.aucitonTimeStatus == 3 || adapterCWASDetailComplete.aucitonTimeStatus == 4) {
                        if (adapterCWASDetailComplete.maxPrice > adapterCWASDetailComplete.minPrice) {
                            adapterCWASDetailComplete.maxPrice
                        } else {
                            adapterCWASDetailComplete.minPrice
                        }
                    } else if (adapterCWASDetailComplete.aucitonTimeStatus == 1 || adapterCWASDetailComplete.aucitonTimeStatus == 2) {
                        adapterCWASDetailComplete.minPrice
                    } else {
                        if (adapterCWASDetailComplete.auctionType == 2) {
                            adapterCWASDetailComplete.minPrice
                        } else {
                            if (adapterCWASDetailComplete.maxPrice > adapterCWASDetailComplete.minPrice) {
                                adapterCWASDetailComplete.maxPrice
                            } else {
                                adapterCWASDetailComplete.minPrice
                            }
                        }
                    }

                    // The base is never below the user's own bid. For example, with maxPrice
                    // 50000, minPrice 48000 and myBidPrice 52000, the base becomes 52000.
                    if (resultPrice < adapterCWASDetailComplete.myBidPrice.toDouble()) resultPrice = adapterCWASDetailComplete.myBidPrice.toDouble()

                    // Passes the base and the chosen increment separately, for example 52000 and
                    // 500.
                    setResultWithFinish(resultPrice, plusPrice)
                }

                setEtPriceHintLayout(0)
            } catch (ex: Exception) {
            }
        }
        gvExpandQuickBid.visibility = View.GONE

        // keyboardUtil
        keyBoardView.visibility = View.GONE
        keyboardUtil = CWKeyboardUtil(context as Activity?, null, false, 0)
        keyboardUtil!!.setOnCancelClick {
            keyBoardView.visibility = View.GONE
            setEtPriceHintLayout(0)
        }
        etExpandPrice.addTextChangedListener(etPriceWatcher)
        // Touching the field attaches the custom number keyboard and switches to the editing hint.
        etExpandPrice.setOnTouchListener { view, motionEvent ->
            keyboardUtil?.attachTo(etExpandPrice)
            setEtPriceHintLayout(1)
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // itself.
            false
        }

        tvExpandToShrink.setOnClickListener(this)
        vExpandMask.setOnClickListener(this)
        llExpandBox.setOnClickListener(this)
        Utils.isFastDoubleClick(tvShrinkBidRecord)
        tvShrinkBidRecord.setOnClickListener(this)
        Utils.isFastDoubleClick(tvShrinkRobotBid)
        tvShrinkRobotBid.setOnClickListener(this)
        Utils.isFastDoubleClick(tvShrinkAction)
        tvShrinkAction.setOnClickListener(this)
        Utils.isFastDoubleClick(tvExpandActionPrice)
        tvExpandActionPrice.setOnClickListener(this)
    }

    /**
     * 设置竞拍信息区域信息
     */
    private fun setBottomPanel(adapterCWASDetailComplete: CWASDetailComplete) {

        // The quick-bid grid appears only for aucitonTimeStatus 4, and its options are rebuilt
        // from fareIncreaseAmountList on each call.
        val isExpander = adapterCWASDetailComplete.aucitonTimeStatus == 4
        gvExpandQuickBid.visibility = if (isExpander) View.VISIBLE else View.GONE
        if (isExpander) {
            val source = arrayListOf<CWASDetailAmount>()
            for (item in adapterCWASDetailComplete.fareIncreaseAmountList) {
                source.add(CWASDetailAmount(item))
            }
            quickAdapter!!.clear()
            quickAdapter!!.addRows(source)
            quickAdapter!!.notifyDataSetChanged()
        }

        setEtPriceHintLayout(0)
        // keysetType 1 allows 11 characters, any other value allows 8. The message below and the
        // keyboard input type switch on the same flag.
        etExpandPrice.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(if (adapterCWASDetailComplete.keysetType == 1) 11 else 8))
        etExpandPrice.isFocusable = true
        etExpandPrice.isFocusableInTouchMode = true
        setActionPriceLayout()
        setAPTipMsgLayout()
        tvExpandMsg.setText(if (adapterCWASDetailComplete.keysetType == 1) "出价金额必须大于当前价" else "出价金额必须大于当前价且必须为整百金额")

        if (keyboardUtil != null) {
            keyboardUtil!!.setInputType(if (adapterCWASDetailComplete.keysetType == 1) 1 else 0)
        }
    }

    /**
     * Action 1 shows the editing hint. Any other value shows a hint chosen by bidPriceType, where
     * 2 asks for a bid price.
     */
    private fun setEtPriceHintLayout(action: Int) {
        val adapterCWASDetailComplete = getTopOneCarDetailOfAdapter()
        if (action == 1) {
            val hint = "请输入整百金额"
            etExpandPrice.hint = hint
        } else {
            val hint = if (adapterCWASDetailComplete != null && adapterCWASDetailComplete!!.bidPriceType == 2) "请输入竞拍价格" else "自定义出价"
            etExpandPrice.hint = hint
        }
    }

    private fun setActionPriceLayout() {
        val isCheck = check(false)

        var priceLength = 0
        val dianIndex = etExpandPrice.text.toString().trim().indexOf(".")
        // Counts only the digits before the decimal point. For example, "123456.5" gives 6, so the
        // unit shown is "十万".
        priceLength = if (dianIndex >= 0) etExpandPrice.text.toString().trim().substring(0, dianIndex).length else etExpandPrice.text.toString().trim().length

        var expandActionPriceText = ""
        // Lengths outside 5 to 12 leave the unit text empty.
        when (priceLength) {
            5 -> {
                expandActionPriceText = " 万"
            }
            6 -> {
                expandActionPriceText = "十万"
            }
            7 -> {
                expandActionPriceText = "百万"
            }
            8 -> {
                expandActionPriceText = "千万"
            }
            9 -> {
                expandActionPriceText = "亿"
            }
            10 -> {
                expandActionPriceText = "十亿"
            }
            11 -> {
                expandActionPriceText = "百亿"
            }
            12 -> {
                expandActionPriceText = "千亿"
            }
        }
        tvExpandPriceLineUnit.text = Utils.toString(expandActionPriceText)

        // The action button's enabled state and its background colour both follow the result of
        // check(false).
        tvExpandActionPrice.isEnabled = isCheck
        tvExpandActionPrice.setBackgroundResource(if (tvExpandActionPrice.isEnabled) R.drawable.cw_bg_ff6600_border_none_c8 else R.drawable.cw_bg_c0c0c0_border_none_c8)
    }

    private fun setAPTipMsgLayout() {
        val adapterCWASDetailComplete = getTopOneCarDetailOfAdapter()
        // The remaining-count tip appears only when bidPriceType is 2.
        val isShowAPTipMsg = adapterCWASDetailComplete != null && adapterCWASDetailComplete!!.bidPriceType == 2
        tvExpandAPMsg.visibility = if (isShowAPTipMsg) View.VISIBLE else View.GONE
        if (isShowAPTipMsg) {
            val countText = String.format("暗拍剩%s次出价机会", Utils.toString(adapterCWASDetailComplete!!.apBidPriceSurplusCount, "-", true))
            tvExpandAPMsg.text = countText
        }
    }

    /**
     * The unit label and action button are refreshed on every text change, including typing on the
     * custom keyboard.
     */
    private val etPriceWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        /**
         * 检查所填价格是否合法
         */
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            try {
                setActionPriceLayout()
            } catch (ex: Exception) {

            }
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    private lateinit var etExpandPrice: EditText
    private lateinit var tvExpandMsg: TextView
    private lateinit var tvExpandPriceLineUnit: TextView
    private lateinit var tvExpandAPMsg: TextView
    private lateinit var gvExpandQuickBid: CWNoScrollGridView
    private lateinit var keyBoardView: CWNumberKeyBoardView
    private lateinit var tvExpandToShrink: TextView
    private lateinit var vExpandMask: View
    private lateinit var llExpandBox: LinearLayout
    private lateinit var tvExpandActionPrice: TextView
    private lateinit var tvShrinkBidRecord: TextView
    private lateinit var tvShrinkRobotBid: TextView
    private lateinit var tvShrinkAction: TextView
}
