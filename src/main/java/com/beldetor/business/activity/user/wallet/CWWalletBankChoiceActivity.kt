/*
 * Shows a bank picker whose main list comes from one request to appBankConfigGetList with bankType
 * 1. Rows are grouped under their firstChar letter, and copies of hot banks are added at the top
 * under "热门". A letter side bar scrolls the main list to the first row for the touched letter.
 * Typing in the search field opens an overlay (flSearch) and sends bankType 3 requests filtered by
 * searchKey. Matches are highlighted and counted in a header row. Tapping a row in either list
 * returns its bankCode and bankName with RESULT_OK and finishes. The listeners, search() and the
 * search adapter share searchKey, while the loadData callbacks share hasBussinessException and
 * noMoreData with onFinishProcess.
 */
package com.beldetor.business.activity.user.wallet

import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.user.CWAppBankConfigGetListRequest
import com.beldetor.business.entity.user.CWAppBankConfigGetList
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.beldetor.library.view.LetterSideBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.http.ResponseInfo

class CWWalletBankChoiceActivity : CWCommonBaseActivity(), View.OnClickListener {
    override fun getContentView(): Int {
        return R.layout.activity_user_wallet_bank_choice
    }

    override fun initData() {
        // getStringExtra returns null when the caller did not put the extra, so both fields may
        // stay null.
        this.selBankCode = intent.getStringExtra("selBankCode")
        this.selBankName = intent.getStringExtra("selBankName")
    }

    override fun bindView() {
        // Every request below goes through service?., so if this is null no request is sent and no
        // callback runs.
        this.service = ServiceUtils.getService(this.context, CWUserInfoService::class.java)
        this.account = UserUtils.getCurrUser(this.context)
        this.setTitle()
        // initLayout must run before loadData because loadData and its callbacks dereference
        // adapter with !!, and initAdapter (called from initLayout) creates it.
        this.initLayout()
        // NONE makes loadData show a progress dialog instead of the swipe-refresh spinner.
        this.loadData(EnumConst.FreshActionType.NONE)
    }

    /**
     * Acts only when v is ivClearSearch: it empties the query and reopens the keyboard without
     * changing the overlay's visibility.
     */
    override fun onClick(v: View?) {
        if (v == ivClearSearch) {
            ivClearSearch!!.visibility = View.INVISIBLE
            searchKey = ""
            etSearch?.setText("")
            etSearch?.isFocusable = true
            etSearch?.isFocusableInTouchMode = true
            etSearch?.requestFocus()

            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etSearch, 0)
        }
    }

    private fun setTitle() {
        CWActivityHeaderHelper(this)
                .initHeader("选择银行",
                        true)
        // Hides the divider under the header set up just above.
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }


    private var service: CWUserInfoService? = null
    private var etSearch: EditText? = null
    private var ivClearSearch: ImageView? = null
    private var tvSearchRight: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var tvCurFlag: TextView? = null
    private var sideBar: LetterSideBar? = null

    private var flSearch: FrameLayout? = null
    private var viewMask: View? = null
    private var rvSearch: RecyclerView? = null

    private var selBankCode: String? = null
    private var selBankName: String? = null

    private var adapter: BaseQuickAdapter<CWAppBankConfigGetList, BaseViewHolder>? = null
    private var searchAdapter: BaseQuickAdapter<CWAppBankConfigGetList, BaseViewHolder>? = null

    private var dynamicBox: DynamicBox? = null
    /**
     * Key under which the empty-list view is registered in dynamicBox and later shown by
     * onFinishProcess.
     */
    private val TAG_LIST_NO_DATA = "listNoData"

    private fun initLayout() {
        etSearch = findViewById(R.id.etSearch)
        ivClearSearch = findViewById(R.id.ivClearSearch)
        tvSearchRight = findViewById(R.id.tvSearchRight)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        tvCurFlag = findViewById(R.id.tvCurFlag)
        sideBar = findViewById(R.id.sideBar)

        flSearch = findViewById(R.id.flSearch)
        rvSearch = findViewById(R.id.rvSearch)
        viewMask = findViewById(R.id.viewMask)

        initAdapter()

        // searchAdapter is still null here, so only the visibility changes take effect and the
        // overlay starts hidden.
        displaySearchBox(false)
        initSearchBox()

        //点击查询框
        etSearch?.setOnClickListener(View.OnClickListener {
            // Tapping the field reopens the overlay. A fresh search runs only if text is already
            // present, because displaySearchBox cleared the previous results.
            this.searchKey = etSearch?.text.toString().trim()
            this.ivClearSearch?.visibility =
                if (Utils.stringIsValid(this.searchKey)) View.VISIBLE else View.INVISIBLE
            displaySearchBox(true)

            if (Utils.stringIsValid(searchKey)) {
                search()
            }
        })

        //点击查询框
        etSearch?.setOnTouchListener { v, event ->
            this.searchKey = etSearch?.text.toString().trim()
            this.ivClearSearch?.visibility =
                if (Utils.stringIsValid(this.searchKey)) View.VISIBLE else View.INVISIBLE
            displaySearchBox(true)
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor.
            false
        }

        //输入变化监听
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, including the setText("") calls in the clear and cancel
                // handlers, so those calls first hide the overlay through the else branch.
                searchKey = s.toString().trim()
                ivClearSearch?.visibility =
                    if (Utils.stringIsValid(searchKey)) View.VISIBLE else View.INVISIBLE
                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(true)
                    // Each non-blank keystroke starts its own request, and whichever response
                    // calls setNewData replaces the overlay's rows.
                    search()
                } else {
                    displaySearchBox(false)
                }
            }
        })

        //查询监听
        etSearch?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Handles the keyboard's search key. Unlike afterTextChanged, it calls search()
                // even when searchKey is blank.
                Utils.hideSoftKeyboard(etSearch, context)

                this.searchKey = etSearch?.text.toString().trim()
                this.ivClearSearch?.visibility =
                    if (!Utils.stringIsValid(this.searchKey)) View.INVISIBLE else View.VISIBLE
                search()
                return@setOnEditorActionListener true
            }

            false
        }

        //清除查询
        ivClearSearch?.setOnClickListener(View.OnClickListener {
            ivClearSearch?.visibility = View.INVISIBLE
            searchKey = ""
            etSearch?.setText("")
            // setText("") above has already hidden the overlay via afterTextChanged, so it is
            // shown again here and left with an empty result list.
            displaySearchBox(true)
            etSearch?.isFocusable = true
            etSearch?.isFocusableInTouchMode = true
            etSearch?.requestFocus()

            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etSearch, 0)
        })

        //取消查询
        tvSearchRight?.setOnClickListener {
            // Cancel empties the query, drops focus and closes the overlay, returning to the full
            // list.
            ivClearSearch?.visibility = View.INVISIBLE
            searchKey = ""
            etSearch?.setText("")
            etSearch?.clearFocus()

            displaySearchBox(false)
        }

        viewMask?.setOnClickListener(this)

        // Sets the initial clear-button state from any text the field already holds.
        ivClearSearch?.visibility =
            if (etSearch?.text.toString().length <= 0) View.INVISIBLE else View.VISIBLE

        sideBar?.setTextView(tvCurFlag)
        sideBar?.setOnTouchingLetterChangedListener(LetterSideBar.OnTouchingLetterChangedListener { s: String ->
            val position: Int = if (adapter != null) {
                // The first character's code is compared against each row's firstChar: touching
                // "B" gives 66 and finds the first row whose firstChar starts with 'B'.
                getPositionForSection(s[0].code)
            } else {
                0
            }

            // -1 means no row starts with that letter, so the list is left where it is.
            if (position != -1) {
                recyclerView?.layoutManager?.scrollToPosition(position)
            }
        })
    }


    //region 加载数据
    private fun initAdapter() {
        // The lambda given to DynamicBox shows the loading layout and reloads the full list with
        // REFRESH.
        dynamicBox = DynamicBox(this.context, findViewById<View>(R.id.flContent)) {
            dynamicBox!!.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // Empty-state view for the main list; tapping its text retries the load the same way.
        val customView =
            layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = customView.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无更多内容"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(
            ContextCompat.getColor(
                this.context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        tvEmptyTitle
            .setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(
            this.context,
            18f
        )
        tvEmptyTitle.setOnClickListener {
            dynamicBox?.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        dynamicBox?.addCustomView(
            customView,
            TAG_LIST_NO_DATA
        )

        this.adapter =
            object :
                BaseQuickAdapter<CWAppBankConfigGetList, BaseViewHolder>(
                    R.layout.cw_item_wallet_bank,
                    ArrayList<CWAppBankConfigGetList>()
                ) {
                override fun convert(helper: BaseViewHolder, item: CWAppBankConfigGetList?) {

                    // A row's group header is visible only when localShowGroup is true, so one
                    // header appears per letter run and one over the hot-bank block.
                    helper.setGone(
                        R.id.tvGroup,
                        item?.localShowGroup ?: false
                    )
                    helper.setText(
                        R.id.tvGroup,
                        Utils.toString(item?.firstChar)
                    )
                    helper.setText(R.id.tvTitle, Utils.toString(item?.bankName))
                }
            }
        // Load-more stays off until onFinishProcess enables it after the first response.
        this.adapter!!.setEnableLoadMore(false)
        // The size check ignores a click whose position is no longer in the current data. A valid
        // click returns the bank to the caller and closes this screen.
        this.adapter?.setOnItemClickListener { adapter, view, position ->
            if (adapter != null && adapter.data != null && adapter.data.size > position && adapter.data[position] is CWAppBankConfigGetList) {
                val data = adapter.data[position] as CWAppBankConfigGetList
                val intent = Intent()
                    .putExtra("selBankCode", data.bankCode)
                    .putExtra("selBankName", data.bankName)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        recyclerView?.layoutManager = LinearLayoutManager(this.context)
        recyclerView?.adapter = this.adapter
        // Pull-to-refresh reloads the whole list. onSuccessProcess then replaces the rows rather
        // than appending.
        swipeRefreshLayout?.setOnRefreshListener { loadData(EnumConst.FreshActionType.REFRESH) }
    }

    /**
     * Every show or hide also empties the search results, so stale matches never appear when the
     * overlay is reopened.
     */
    private fun displaySearchBox(show: Boolean = false) {
        tvSearchRight?.visibility = if (show) View.VISIBLE else View.GONE
        tvSearchRight?.text = "取消"
        flSearch?.visibility = if (show) View.VISIBLE else View.GONE
        searchAdapter?.setNewData(ArrayList())
    }

    private fun initSearchBox() {
        // The overlay list has its own adapter, so search results never change the main list's
        // data or its side-bar positions.
        rvSearch?.layoutManager = LinearLayoutManager(this)

        this.searchAdapter =
            object :
                BaseQuickAdapter<CWAppBankConfigGetList, BaseViewHolder>(
                    R.layout.cw_item_wallet_bank,
                    ArrayList<CWAppBankConfigGetList>()
                ) {
                override fun convert(helper: BaseViewHolder, item: CWAppBankConfigGetList?) {
                    helper.setGone(
                        R.id.tvGroup,
                        item?.localShowGroup ?: false
                    )
                    helper.setText(
                        R.id.tvGroup,
                        Utils.toString(item?.firstChar)
                    )

                    // Hides the title when bankName is blank, as on the placeholder row search()
                    // adds for an empty result, so only that row's header shows.
                    helper.setGone(R.id.tvTitle, Utils.stringIsValid(item?.bankName))
                    // 高亮显示名称中的查询关键字
                    helper.setText(
                        R.id.tvTitle,
                        Html.fromHtml(
                            Utils.toString(item?.bankName).replace(
                                Utils.toString(searchKey),
                                String.format(
                                    "<font color='#FF6600'>%s</font>",
                                    Utils.toString(searchKey)
                                ),
                                false
                            )
                        )
                    )

                }
            }
        // The overlay uses the same row layout as the main list.
        rvSearch?.adapter = this.searchAdapter

        // Same result contract as the main list: bankCode and bankName under the keys read in
        // initData.
        this.searchAdapter?.setOnItemClickListener { adapter, view, position ->
            if (adapter != null && adapter.data != null && adapter.data.size > position && adapter.data[position] is CWAppBankConfigGetList) {
                val data = adapter.data[position] as CWAppBankConfigGetList
                val intent = Intent()
                    .putExtra("selBankCode", data.bankCode)
                    .putExtra("selBankName", data.bankName)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 查询银行的关键字
     */
    var searchKey = ""
    /**
     * Runs only when invoked by the listeners above. It queries with bankType 3 and keywordName
     * set to the current searchKey.
     */
    private fun search() {
        val request = CWAppBankConfigGetListRequest()
        val pageRequest =
            CWParamsPageRequest<CWAppBankConfigGetListRequest>()
        pageRequest.param = request

        //银行分类
        request.bankType = 3
        // searchKey is read again in the adapter when rows bind, so highlighting follows the
        // current key, which may have changed after this request was sent.
        request.keywordName = searchKey
        this.service?.appBankConfigGetList(pageRequest, object : BussinessCallBack<List<CWAppBankConfigGetList>>() {
            override fun onSuccess(result: ResponseInfo<List<CWAppBankConfigGetList>>?) {
                super.onSuccess(result)

                val list = ArrayList<CWAppBankConfigGetList>()

                // Only the first result gets a header, holding the count: with three results, row
                // 0 shows "找到3个" and rows 1 and 2 show none.
                if (Utils.listIsValid(result?.result)) {
                    var index = 0
                    result?.result?.forEach {
                        if (index == 0) {
                            it.localShowGroup = true

                            val size = result?.result?.size
                            it.firstChar = String.format(
                                "找到%s个",
                                Utils.toNumeric(size)
                            )
                        } else {
                            // firstChar and localShowGroup are reset on the other rows, so no
                            // leftover group header is drawn.
                            it.firstChar = null
                            it.localShowGroup = false
                        }
                        index++
                    }
                    list.addAll(result!!.result)
                } else {

                    // When nothing is found, a placeholder row with no bank fields is added so the
                    // count header is still shown in the overlay.
                    val tmp = CWAppBankConfigGetList()
                    tmp.localShowGroup = true

                    val size = result?.result?.size
                    tmp.firstChar = String.format(
                        "找到%s个",
                        Utils.toNumeric(size)
                    )

                    list.add(tmp)
                }

                searchAdapter?.setNewData(list)
            }

            // On error the user gets a toast and the overlay keeps whatever rows it already had.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(
                    this@CWWalletBankChoiceActivity.context,
                    Utils.toString(errorMessage)
                )
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }


    /**
     * Set by the loadData callbacks and read by onFinishProcess to pick the adapter's load-more
     * state.
     */
    private var hasBussinessException = false
    private var noMoreData = false
    /**
     * NONE shows a progress dialog, and REFRESH shows the swipe spinner. Any other action shows
     * neither, and onFinishProcess treats it as a load-more round.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog()
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout?.isRefreshing = true
            }
        }


        val request = CWAppBankConfigGetListRequest()
        val pageRequest =
            CWParamsPageRequest<CWAppBankConfigGetListRequest>()
        pageRequest.param = request

        //银行分类
        request.bankType = 1
        service?.appBankConfigGetList(pageRequest, object : BussinessCallBack<List<CWAppBankConfigGetList>>() {
            override fun onSuccess(result: ResponseInfo<List<CWAppBankConfigGetList>>?) {
                super.onSuccess(result)
                this@CWWalletBankChoiceActivity.onSuccessProcess(result, action)
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                // Both flags are set so onFinishProcess reports failure. The existing rows are
                // kept because only onSuccessProcess replaces data.
                hasBussinessException = true
                noMoreData = true
                Utils.toast(this@CWWalletBankChoiceActivity.context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                // onFinishProcess reads the flags set in onSuccess or onBussinessException to end
                // the loading state.
                onFinishProcess(action)
            }
        })
    }

    private fun onSuccessProcess(
        responseInfo: ResponseInfo<List<CWAppBankConfigGetList>>?,
        action: EnumConst.FreshActionType?
    ) {
        hasBussinessException = false
        // The whole list arrives in one response, so every success is treated as having no further
        // page.
        noMoreData = true

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // The old rows are cleared first. If the response list is empty, the adapter stays
            // empty and onFinishProcess shows the no-data view.
            adapter!!.setNewData(ArrayList())
        }

        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            val size = responseInfo.result.size
            var index = 0
            val hots = ArrayList<CWAppBankConfigGetList>()
            responseInfo.result.forEach {
                // index is incremented after the comparison, so result[index - 1] is the previous item.
                // The flag is true for the first item and when the previous item has a different
                // letter. For firstChars A, A, B the flags are true, false, true.
                it.localShowGroup = index == 0 ||
                        !it!!.firstChar.equals(
                            responseInfo.result[index - 1]!!.firstChar
                        )
                // Because index is incremented only after the comparison, the next iteration
                // compares against the item just processed.
                index++

                if (Utils.toNumeric(it?.isHot) == 1) {
                    // Hot banks are cloned, so the original keeps its letter group and the copy is
                    // regrouped under "热门". Only the first copy gets a header. For example, A1
                    // (hot), A2 and B1 (hot) end up as A1', B1', A1, A2, B1 with headers on A1',
                    // A1 and B1.
                    val tmp = it!!.clone()
                    tmp.firstChar = "热门"
                    tmp.localShowGroup = hots.size == 0
                    hots.add(tmp)
                }
            }
            // 热门银行放在列表最前面
            (responseInfo.result as ArrayList<CWAppBankConfigGetList>).addAll(0, hots)

            // The same list object, now with the hot copies first, becomes the adapter's data, and
            // getPositionForSection scans it.
            adapter!!.setNewData(responseInfo.result)
        }
    }

    /**
     * Ends every load round. It sets the adapter's load-more state, stops the spinner for
     * non-load-more actions, then chooses between the empty view and the content, and finally
     * dismisses the progress dialog.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType?) {
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter!!.loadMoreFail()
            } else {
                if (noMoreData) adapter!!.loadMoreEnd(false) else adapter!!.loadMoreComplete()
            }
        } else {
            if (hasBussinessException)
                // After a failed first load or refresh, load-more is re-enabled without marking
                // the end.
                adapter!!.setEnableLoadMore(true)
            else {
                // Since onSuccessProcess always sets noMoreData, a successful load takes the
                // loadMoreEnd branch.
                if (noMoreData) adapter!!.loadMoreEnd(false) else adapter!!.loadMoreComplete()
                adapter!!.setEnableLoadMore(true)
            }
            swipeRefreshLayout?.isRefreshing = false
        }

        // The choice depends on the adapter's data after this round, so a failed refresh that kept
        // earlier rows still shows content.
        if (!Utils.listIsValid(adapter!!.data))
            dynamicBox!!.showCustomView(TAG_LIST_NO_DATA)
        else dynamicBox!!.show(adapter!!.data.size, false, false)

        dismissProgressDialog()
    }
    //endregion

    private fun getPositionForSection(section: Int): Int {
        // Scans the rows from the top and returns the first index whose firstChar begins with the
        // character code section, or -1 if none does.
        val count = Utils.toNumeric(adapter?.data?.size)
        for (i in 0 until count) {
            if (Utils.toString(adapter?.data?.get(i)?.firstChar) == "热门" ||
                Utils.toString(adapter?.data?.get(i)?.firstChar) == "hots"
            ) {
                // Rows under the hot-bank header are skipped, so a letter jump lands in its
                // alphabetical group and never in the copies at the top.
                continue
            }
            // Rows without a firstChar are skipped before indexing, which also keeps first[0] from
            // running on an empty array.
            if (Utils.stringIsNullOrEmpty(adapter?.data?.get(i)?.firstChar)) {
                continue
            }

            val first = Utils.toString(adapter?.data?.get(i)?.firstChar).toCharArray()
            // For example, with two hot copies at 0 and 1 and the first 'A' bank at 2, section 65
            // returns 2.
            if (first[0].code == section) {
                return i
            }
        }
        return -1
    }
}
