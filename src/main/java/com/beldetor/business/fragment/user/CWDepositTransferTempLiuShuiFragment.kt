/*
 * Shows a paged, pull-to-refresh list of deposit records for the current user, fetching one of two
 * record kinds through CWUserInfoService depending on the "type" argument and filtering by
 * "subType" as the request status. Arguments stored by newInstance are read in initData; bindView
 * then looks up the service and views, builds the adapter and attempts a lazy first load. loadData
 * builds a request with a page number and sends it, and the callbacks hand off to the success or
 * exception handler and then to onFinishProcess. The handlers record the outcome in noMoreData and
 * hasBussinessException, and onFinishProcess reads them to set the adapter's load-more state, stop
 * the refresh spinner and switch DynamicBox between the list and the empty view.
 */
package com.beldetor.business.fragment.user

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.adapter.user.CWDepositRecordAdapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.user.AuctionItemCollectionGetPageListV2Request
import com.beldetor.business.dto.user.CWUserTransferDepositListV2Request
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.user.AuctionItemCollectionGetPageListV2
import com.beldetor.business.entity.user.CWUserTransferDepositListV2
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo

class CWDepositTransferTempLiuShuiFragment : CWCommontBaseFragment() {

    /**
     * Only 1 and 2 lead to a request in loadData, and type also picks the item layout type set on
     * each row; any other value makes loadData send nothing.
     */
    private var type: Int = 0//1：转账保证金，2：临时保证金，默认为0
    /**
     * Sent as the status field of whichever request is used, and mapped to localSubType on each
     * row: 1 stays 1 and every other value becomes 2.
     */
    private var subType: Int = 0
    /**
     * lazyLoad needs this and isUIVisible both to be true; onFinishProcess clears both after each
     * response.
     */
    private var isViewCreated: Boolean = false
    private var isUIVisible: Boolean = false

    private var userInfoService: CWUserInfoService? = null

    /**
     * Key under which the empty-list view is registered in dynamicBox and later shown when the
     * adapter holds no rows.
     */
    private val TAG_LIST_NO_DATA = "listNoData"

    private var dynamicBox: DynamicBox? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: CWDepositRecordAdapter? = null

    /**
     * Starts each success as true and is cleared only when a full page arrives; onFinishProcess
     * uses it to end or continue paging.
     */
    private var noMoreData: Boolean = false
    private var hasBussinessException: Boolean = false

    /**
     * These request objects are reused for every call; param and pageNo are overwritten on each
     * load, while pageSize keeps whatever default the request class gives it.
     */
    private var requestOfTransfer = CWParamsPageRequest<CWUserTransferDepositListV2Request>()
    private var subRequestOfTransfer = CWUserTransferDepositListV2Request()

    private var requestOfTemp = CWParamsPageRequest<AuctionItemCollectionGetPageListV2Request>()
    private var subRequestOfTemp = AuctionItemCollectionGetPageListV2Request()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * Puts both values into the arguments Bundle under "type" and "subType", which initData
         * reads back.
         */
        fun newInstance(type: Int, subType: Int): CWDepositTransferTempLiuShuiFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("subType", subType)
            val fragment = CWDepositTransferTempLiuShuiFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Keys that are absent leave type and subType at 0, so with no "type" argument loadData sends
     * no request.
     */
    override fun initData() {
        if (arguments != null) {
            if (requireArguments().containsKey("type")) {
                type = requireArguments().getInt("type")
            }

            if (requireArguments().containsKey("subType")) {
                subType = requireArguments().getInt("subType")
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_deposit_transfer_liushui_record
    }

    /**
     * The service and both views must be assigned before initAdapter, because it dereferences
     * recyclerView and swipeRefreshLayout with !!.
     */
    override fun bindView() {
        userInfoService = ServiceUtils.getService(context, CWUserInfoService::class.java)

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView

        initAdapter()

        lazyLoad()
    }

    /**
     * When the page becomes visible this tries a load, but lazyLoad returns early unless
     * isViewCreated is also set.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            isUIVisible = true
            lazyLoad()
        } else {
            isUIVisible = false
        }
    }

    private fun initAdapter() {
        // The DynamicBox callback reloads from page 1 with the full loading layout, the same
        // action the empty view's click uses.
        dynamicBox =
            DynamicBox(context, findViewById(R.id.flContent)) {
                this@CWDepositTransferTempLiuShuiFragment.loadData(EnumConst.FreshActionType.NONE)
            }

        // The empty view is inflated without a parent and only registered here; dynamicBox shows
        // it from onFinishProcess.
        val emptyListView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle: TextView = emptyListView.findViewById(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无更多内容"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        tvEmptyTitle.setOnClickListener {
            this@CWDepositTransferTempLiuShuiFragment.loadData(EnumConst.FreshActionType.NONE)
        }
        dynamicBox!!.addCustomView(emptyListView, TAG_LIST_NO_DATA)

        adapter = CWDepositRecordAdapter(context, mutableListOf())
        // Scrolling to the end asks for the next page, which loadData derives from the number of
        // rows already held.
        adapter!!.setOnLoadMoreListener(
            {
                this@CWDepositTransferTempLiuShuiFragment.loadData(
                    EnumConst.FreshActionType.LOAD_MORE
                )
            }, recyclerView
        )
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        // Adds 10dp above the first item only and 10dp below every item, so the list gets 10dp at
        // the top and between all cards.
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dip2px(this@CWDepositTransferTempLiuShuiFragment.context, 10f)
                }
                outRect.bottom = DisplayUtil.dip2px(this@CWDepositTransferTempLiuShuiFragment.context, 10f)
            }
        })
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = adapter

        // A pull-to-refresh reloads page 1 without the loading layout; the spinner is stopped in
        // onFinishProcess.
        swipeRefreshLayout!!.setOnRefreshListener {
            this@CWDepositTransferTempLiuShuiFragment.loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    private fun lazyLoad() {
        // Both flags must be true, so a load happens only once the view exists and the page has
        // been reported visible.
        if (!isViewCreated || !isUIVisible) return
        loadData(EnumConst.FreshActionType.NONE)
    }

    /**
     * NONE and REFRESH both disable load-more while page 1 is fetched; onFinishProcess turns it
     * back on. Only NONE covers the list with the loading layout, while REFRESH relies on the
     * swipe spinner.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                dynamicBox!!.showLoadingLayout()
            } else if (action == EnumConst.FreshActionType.REFRESH) {

            }
        }

        // The user may be null; the userID passed to Utils.toNumeric is then null as well.
        val currUser = UserUtils.getCurrUser(this.context)
        when (type) {
            1 -> {
                subRequestOfTransfer.status = subType
                subRequestOfTransfer.userID = Utils.toNumeric(
                    currUser?.userID
                )

                requestOfTransfer.param = subRequestOfTransfer
                when {
                    action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH -> {
                        requestOfTransfer.pageNo = 1
                    }
                    action === EnumConst.FreshActionType.LOAD_MORE -> {
                        // The page is derived from the rows already shown using integer division.
                        // With pageSize 10 and 20 rows this gives 20/10+1 = 3; with 25 rows it
                        // also gives 3.
                        val page = adapter!!.data.size / (requestOfTransfer.pageSize ?: 10) + 1
                        requestOfTransfer.pageNo = page
                    }
                }

                // With no service nothing is sent, so no callback and no onFinishProcess follow,
                // and the loading state set above stays as it is.
                if (userInfoService != null) {
                    userInfoService!!.getUserDealerTransferDepositGetPageListV2(
                        requestOfTransfer,
                        object : BussinessCallBack<List<CWUserTransferDepositListV2>>() {
                            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                                this@CWDepositTransferTempLiuShuiFragment.onBussinessExceptionProcess(
                                    errorCode,
                                    errorMessage
                                )
                            }

                            override fun onSuccess(responseInfo: ResponseInfo<List<CWUserTransferDepositListV2>>) {
                                this@CWDepositTransferTempLiuShuiFragment.onSuccessProcessOfTransfer(
                                    responseInfo as ResponseInfo<List<CWUserTransferDepositListV2>>?,
                                    action
                                )
                            }

                            override fun onFinish() {
                                super.onFinish()

                                // onFinishProcess relies on the flags that the success or
                                // exception handler has just set for this same action.
                                this@CWDepositTransferTempLiuShuiFragment.onFinishProcess(action)
                            }
                        })
                }
            }
            2 -> {
                subRequestOfTemp.status = subType
                subRequestOfTemp.userID = Utils.toNumeric(
                    currUser?.userID
                )

                requestOfTemp.param = subRequestOfTemp
                when {
                    action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH -> {
                        requestOfTemp.pageNo = 1
                    }
                    action === EnumConst.FreshActionType.LOAD_MORE -> {
                        val page = adapter!!.data.size / (requestOfTemp.pageSize ?: 10) + 1
                        requestOfTemp.pageNo = page
                    }
                }

                if (userInfoService != null) {
                    userInfoService!!.getUserLsDepositGetPageListV2(
                        requestOfTemp,
                        object : BussinessCallBack<List<AuctionItemCollectionGetPageListV2>>() {
                            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                                this@CWDepositTransferTempLiuShuiFragment.onBussinessExceptionProcess(
                                    errorCode,
                                    errorMessage
                                )
                            }

                            override fun onSuccess(responseInfo: ResponseInfo<List<AuctionItemCollectionGetPageListV2>>) {
                                this@CWDepositTransferTempLiuShuiFragment.onSuccessProcessOfTemp(
                                    responseInfo as ResponseInfo<List<AuctionItemCollectionGetPageListV2>>?,
                                    action
                                )
                            }

                            override fun onFinish() {
                                super.onFinish()

                                this@CWDepositTransferTempLiuShuiFragment.onFinishProcess(action)
                            }
                        })
                }
            }
        }
    }

    /**
     * Marking noMoreData as well means a failed load-more also stops further paging requests until
     * the next page-1 load.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true

        noMoreData = true

        Utils.toast(context, errorMessage)
    }

    private fun onSuccessProcessOfTransfer(
        result: ResponseInfo<List<CWUserTransferDepositListV2>>?,
        action: EnumConst.FreshActionType
    ) {
        // noMoreData starts as true, so a null or empty result ends paging and clears the list on
        // NONE or REFRESH.
        hasBussinessException = false
        noMoreData = true

        val list = mutableListOf<CWListType>()
        if (result != null && Utils.listIsValid(result.result)) {
            for (v in result.result) {
                if (v == null) continue

                // item layout type used by the adapter: 4 for transfer, 5 for temp
                v.itemType = when (type) {
                    1 -> 4
                    2 -> 5
                    else -> 0
                }
                // A subType of 1 maps to 1, and 0, 2 or any other value maps to 2.
                v.localSubType = if (subType == 1) 1 else 2

                list.add(v)
            }
            // A short page means the end. With pageSize 10, 7 rows set noMoreData to true and 10
            // rows set it to false.
            val pageSize: Int = when (type) {
                1 -> if (requestOfTransfer != null) requestOfTransfer.pageSize else 10
                2 -> if (requestOfTemp != null) requestOfTemp.pageSize else 10
                else -> 10
            }
            noMoreData = result.result.size < pageSize
        }

        // A page-1 load replaces all rows, even with an empty list, while a load-more appends.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (adapter != null) adapter!!.setNewData(
                list
            )
        } else {
            if (adapter != null) adapter!!.addData(list)
        }
    }

    /**
     * Mirrors the transfer handler for the second record kind: it tags rows, decides noMoreData
     * from the page size and replaces or appends the rows.
     */
    private fun onSuccessProcessOfTemp(
        result: ResponseInfo<List<AuctionItemCollectionGetPageListV2>>?,
        action: EnumConst.FreshActionType
    ) {
        hasBussinessException = false
        noMoreData = true

        val list = mutableListOf<CWListType>()
        if (result != null && Utils.listIsValid(result.result)) {
            for (v in result.result) {
                if (v == null) continue

                // item layout type used by the adapter: 4 for transfer, 5 for temp
                v.itemType = when (type) {
                    1 -> 4
                    2 -> 5
                    else -> 0
                }
                v.localSubType = if (subType == 1) 1 else 2

                list.add(v)
            }
            val pageSize: Int = when (type) {
                1 -> if (requestOfTransfer != null) requestOfTransfer.pageSize else 10
                2 -> if (requestOfTemp != null) requestOfTemp.pageSize else 10
                else -> 10
            }
            noMoreData = result.result.size < pageSize
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (adapter != null) adapter!!.setNewData(
                list
            )
        } else {
            if (adapter != null) adapter!!.addData(list)
        }
    }

    /**
     * Clearing both gates means a later visibility change does not reload, because
     * setUserVisibleHint sets only isUIVisible again and lazyLoad also needs isViewCreated.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        isViewCreated = false
        isUIVisible = false

        // For load-more, an error marks the footer as failed, which allows a retry, a short page
        // ends paging, and otherwise the adapter waits for the next scroll.
        if (action === EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                if (adapter != null) adapter!!.loadMoreFail()
            } else {
                if (noMoreData) {
                    if (adapter != null) adapter!!.loadMoreEnd(false)
                } else {
                    if (adapter != null) adapter!!.loadMoreComplete()
                }
            }
        } else {
            // For page-1 loads, load-more is enabled again after being disabled in loadData, and
            // the refresh spinner is stopped whether the request succeeded or failed.
            if (hasBussinessException) {
                if (adapter != null) adapter!!.setEnableLoadMore(
                    true
                )
                if (swipeRefreshLayout != null) swipeRefreshLayout!!.isRefreshing = false
            } else {
                if (noMoreData) {
                    if (adapter != null) adapter!!.loadMoreEnd(false)
                } else {
                    if (adapter != null) adapter!!.loadMoreComplete()
                }
                if (adapter != null) adapter!!.setEnableLoadMore(
                    true
                )
                if (swipeRefreshLayout != null) swipeRefreshLayout!!.isRefreshing = false
            }
        }

        // With no rows the custom empty view replaces the content; otherwise dynamicBox is told
        // how many rows there are.
        if (!Utils.listIsValid(if (adapter != null) adapter!!.data else null)) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(adapter!!.data.size, false, false)
        }
    }
}
