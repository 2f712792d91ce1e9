/*
 * Shows the current user's deposit records as a paged list, with pull-to-refresh and load-more.
 * newInstance puts the arguments in a Bundle, initData reads them back, and bindView wires the
 * views and adapter and then tries lazyLoad. loadData fills a reused page request and calls the
 * service. The callbacks set hasBussinessException and noMoreData, and onFinishProcess reads both
 * to settle the adapter's load-more state, the refresh spinner and the empty or content view.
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
import com.beldetor.business.constant.EnumConst.FreshActionType
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.user.CWUserDealerDepositListRequest
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.user.CWUserDealerDepositGetPageList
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

/**
 * Description:充值流水
 */
class CWDepositLiuShuiFragment : CWCommontBaseFragment() {

    companion object {

        /**
         * @param amountType 账户类型
         * @param depositType 充值类型
         * */
        fun newInstance(amountType: Int, depositType: Int): CWDepositLiuShuiFragment {
            // These keys must match the ones initData checks with containsKey; a key that is
            // missing leaves the field at 0.
            val bundle = Bundle().apply {
                this.putInt("amountType", amountType)
                this.putInt("depositType", depositType)
            }

            return CWDepositLiuShuiFragment().apply {
                this.arguments = bundle
            }
        }
    }

    /**
     * Switches the flContent area between the loading layout, the custom no-data view and the list
     * content.
     */
    private var dynamicBox: DynamicBox? = null
    private val TAG_LIST_NO_DATA = "listNoData"

    /**
     * Both flags must be true for lazyLoad to start a request; onFinishProcess clears both after
     * every finished call.
     */
    private var isViewCreated = false
    private var isUIVisible = false

    /**
     * Written by the service callbacks and read afterwards by onFinishProcess to choose
     * loadMoreFail, loadMoreEnd or loadMoreComplete.
     */
    private var noMoreData = false
    private var hasBussinessException = false

    private var userInfoService: CWUserInfoService? = null

    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: CWDepositRecordAdapter? = null

    private var amountType = 0
    private var depositType = 0
    /**
     * Never reassigned, so onSuccessProcessOfXianShang always maps it to itemType 2.
     */
    private var type = 2
    /**
     * Both objects are reused for every call; loadData overwrites the filter fields and pageNo
     * each time instead of building new ones.
     */
    private var request = CWParamsPageRequest<CWUserDealerDepositListRequest>()
    private var subRequest = CWUserDealerDepositListRequest()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before delegating to the base class, so a lazyLoad reached during that call can pass
        // its check.
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {
        arguments?.let {
            if (it.containsKey("depositType")) {
                depositType = it.getInt("depositType", 0)
            }

            if (it.containsKey("amountType")) {
                amountType = it.getInt("amountType", 0)
            }
        }
    }

    override fun getContentView() = R.layout.cw_fragment_deposit_transfer_liushui_record

    override fun bindView() {
        userInfoService = ServiceUtils.getService(context, CWUserInfoService::class.java)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView

        initAdapter()
        lazyLoad()

    }

    /**
     * This can run before the view exists; lazyLoad then returns early, and the call in bindView
     * covers the first load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            //相当于on Resume()
            isUIVisible = true
            lazyLoad()
        } else {
            //相当于on Pause()
            isUIVisible = false
        }
    }

    private fun initAdapter() {

        // The retry callback reloads from page 1 and shows the loading layout again.
        dynamicBox = DynamicBox(context, findViewById(R.id.flContent)) { loadData(FreshActionType.NONE) }

        val view = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val textView = view.findViewById<TextView>(R.id.tvEmptyTitle)
        textView.text = "抱歉，暂无更多内容"
        textView.textSize = 12f
        textView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
        textView.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        // Tapping the empty placeholder also reloads from page 1.
        textView.setOnClickListener {
            loadData(FreshActionType.NONE)
        }

        dynamicBox?.addCustomView(view, TAG_LIST_NO_DATA)

        adapter = CWDepositRecordAdapter(context, ArrayList()).apply {
            this.setOnLoadMoreListener({ loadData(FreshActionType.LOAD_MORE) }, recyclerView)
            this.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        }

        // 使用自定义的设置间距
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = DisplayUtil.dip2px(context, 10f)
                }
                outRect.bottom = DisplayUtil.dip2px(context, 10f)
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        //设置刷新
        swipeRefreshLayout?.setOnRefreshListener {
            loadData(FreshActionType.REFRESH)
        }
    }

    private fun lazyLoad() {
        if (!isViewCreated || !isUIVisible) {
            return
        }
        loadData(FreshActionType.NONE)
    }

    private fun loadData(action: FreshActionType) {

        // During a first load or a refresh, load-more is turned off so a scroll cannot start a
        // LOAD_MORE that races page 1. Only NONE shows the loading layout; REFRESH relies on the
        // swipe spinner.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false)
            if (action == FreshActionType.NONE) {
                dynamicBox?.showLoadingLayout()
            }
        }

        val currUser = UserUtils.getCurrUser(context)

        subRequest.amountType = amountType
        subRequest.depositType = depositType
        // The user ID is converted from the stored current user on every call, so a user change is
        // seen on the next load.
        subRequest.userID = Utils.toNumeric(currUser?.userID)

        request.param = subRequest

        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.pageNo = 1
        } else if (action == FreshActionType.LOAD_MORE) {
            // The next page comes from the number of rows already loaded, falling back to a page
            // size of 10 when it is unset. For example, 20 rows with a page size of 10 gives page
            // 3.
            val PageNo = (adapter!!.data.size / (if (request != null && request.pageSize != null) request!!.pageSize else 10)!!) + 1
            request.pageNo = PageNo
        }

        // The result goes to the success or exception handler, and onFinishProcess runs from
        // onFinish with the same action.
        userInfoService?.getUserDealerDepositGetPageList(request, object :
            BussinessCallBack<List<CWUserDealerDepositGetPageList>>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                onBussinessExceptionProcess(errorCode, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<List<CWUserDealerDepositGetPageList>>) {
                onSuccessProcessOfXianShang(result, action)
            }

            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }
        })
    }

    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String?) {
        // An error also sets noMoreData, but onFinishProcess checks hasBussinessException first,
        // so a failed load-more is reported as a failure.
        hasBussinessException = true
        noMoreData = true

        Utils.toast(context, errorMessage)
    }

    private fun onSuccessProcessOfXianShang(
        result: ResponseInfo<List<CWUserDealerDepositGetPageList>>,
        action: FreshActionType
    ) {
        // noMoreData starts true, so a null or empty result ends paging. On NONE or REFRESH, that
        // empty list also replaces the adapter's data.
        hasBussinessException = false
        var list = ArrayList<CWListType>()
        noMoreData = true

        if (result != null && Utils.listIsValid(result.result)) {
            var mlist = result.result
            // Null entries are dropped, and each kept record gets its itemType before it is added.
            mlist.forEach {
                it?.let {
                    it.itemType = when (type) {
                        1 -> 3
                        2 -> 2
                        else -> 0
                    }
                    list.add(it)
                }
            }
            var pageSize = 10
            if (request != null) {
                pageSize = request!!.pageSize!!
            }
            // A short page means the last page. With a page size of 10, 7 rows set noMoreData to
            // true, while exactly 10 rows leave it false.
            noMoreData = result.result.size < pageSize
        }

        // A first load or a refresh replaces the list, while LOAD_MORE appends to it.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter?.setNewData(list)
        } else {
            adapter?.addData(list)
        }
    }

    private fun onFinishProcess(action: FreshActionType) {
        // Because isViewCreated stays false after this, setUserVisibleHint(true) alone won't
        // reload; later loads come from refresh, load-more or retry taps.
        isViewCreated = false
        isUIVisible = false
        if (action == FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter?.loadMoreFail()
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
            }
        } else {
            // After a failed first load or refresh, load-more is turned back on and the spinner
            // stopped, and the adapter's load-more end state is left unchanged.
            if (hasBussinessException) {
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout?.isRefreshing = false
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout?.isRefreshing = false
            }
        }

        // An empty adapter shows the tappable no-data view; otherwise the box shows the content
        // with the current row count.
        if (!Utils.listIsValid(adapter?.data)) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(adapter!!.data.size, false, false)
        }
    }

}
