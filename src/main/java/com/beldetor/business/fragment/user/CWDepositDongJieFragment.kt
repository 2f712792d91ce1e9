/*
 * Shows a paged list of deposit freeze records for the current user, filtered by the status and
 * depositType passed to newInstance. Loading is lazy: lazyLoad requests data only when both
 * isViewCreated and isUIVisible are true. onFinishProcess clears both flags after every request,
 * so later visibility changes do not reload. loadData fills the shared request with the user, the
 * filters and a page number. The service callback then routes to onSuccessProcess, which builds
 * the list items and sets noMoreData. It also routes to onFinishProcess, which settles the
 * adapter's load-more state, the refresh spinner, and whether DynamicBox shows the empty view or
 * the content. A swipe refresh, scrolling to the end, or a tap on the empty view calls loadData
 * again.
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
import com.beldetor.business.dto.user.UserDepositFreezeGetPageListRequest
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.user.UserDepositFreezeGetPageListModel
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
 * 保证金-冻结/解冻记录
 *
 */
class CWDepositDongJieFragment : CWCommontBaseFragment() {

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var dynamicBox: DynamicBox
    private lateinit var adapter: CWDepositRecordAdapter
    private var userInfoService: CWUserInfoService? = null

    /**
     * Reused for every call: loadData overwrites param and pageNo each time, and treats a null
     * pageSize as 10.
     */
    private var request = CWParamsPageRequest<UserDepositFreezeGetPageListRequest>()
    private var subRequest = UserDepositFreezeGetPageListRequest()

    //UI是否可见
    private var isUIVisible = false

    //View是否已创建
    private var isViewCreated = false

    /**
     * Tag under which the custom empty-list view is registered with dynamicBox and later shown.
     */
    private val TAG_LIST_NO_DATA = "listNoData"

    private var status = 0
    private var depositType = 0

    /**
     * Set by the success and exception handlers and read by onFinishProcess to choose the
     * adapter's load-more outcome. onSuccessProcess starts by assuming there is no more data and
     * clears that only when a full page arrives.
     */
    private var hasBussinessException = false
    private var noMoreData = false

    companion object {
        /**
         * Both values are read back in initData; a missing key leaves the matching field at 0.
         */
        fun newInstance(status: Int, depositType: Int): CWDepositDongJieFragment {
            val bundle = Bundle().apply {
                putInt("status", status)
                putInt("depositType", depositType)
            }
            return CWDepositDongJieFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun initData() {
        arguments?.let {
            if (it.containsKey("depositType")) {
                depositType = it.getInt("depositType")
            }
            if (it.containsKey("status")) {
                status = it.getInt("status")
            }
        }

    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_deposit_transfer_liushui_record
    }

    override fun bindView() {
        userInfoService = ServiceUtils.getService(context, CWUserInfoService::class.java)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        initAdapter()
        lazyLoad()
    }

    /**
     * Becoming visible tries a load, which only proceeds if the view exists and no earlier request
     * has cleared the flags.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    private fun initAdapter() {
        // A DynamicBox retry and a tap on the empty view both reload from page one with the
        // loading layout.
        dynamicBox = DynamicBox(context, findViewById(R.id.flContent), View.OnClickListener { loadData(FreshActionType.NONE) })
        val layout = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = layout.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无更多内容"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        tvEmptyTitle.setOnClickListener { loadData(FreshActionType.NONE) }
        dynamicBox.addCustomView(layout, TAG_LIST_NO_DATA)

        val list: MutableList<CWListType> = ArrayList()
        adapter = CWDepositRecordAdapter(context, list)
        adapter.setOnLoadMoreListener({ loadData(FreshActionType.LOAD_MORE) }, recyclerView)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        // Every item gets a 10 dp bottom gap, and only the first item also gets a 10 dp top gap.
        // Rows are therefore 10 dp apart rather than 20.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                //根据itemPosition设置间距
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == 0) {
                    outRect.top = DisplayUtil.dip2px(context, 10f)
                }
                outRect.bottom = DisplayUtil.dip2px(context, 10f)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener { loadData(FreshActionType.REFRESH) }
    }

    /**
     * Called from bindView and from setUserVisibleHint, and loads only when both flags are true.
     * Since onFinishProcess resets them after a request, this stays a no-op until onViewCreated
     * runs again.
     */
    private fun lazyLoad() {
        if (!isViewCreated || !isUIVisible) {
            return
        }
        loadData(FreshActionType.NONE)
    }

    private fun loadData(action: FreshActionType) {
        // A first load or a refresh turns load-more off so a paging request cannot run alongside
        // it; onFinishProcess turns it back on. Only the first load shows the full loading layout,
        // because a refresh already shows the swipe spinner.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false)
            if (action == FreshActionType.NONE) {
                dynamicBox.showLoadingLayout()
            }
        }
        val user = UserUtils.getCurrUser(context)
        subRequest.status = status
        subRequest.userDepositType = depositType
        subRequest.userID = Utils.toNumeric(user?.userID)
        request.param = subRequest
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.pageNo = 1
        } else if (action == FreshActionType.LOAD_MORE) {
            // The next page is derived from the items already held: with 20 items and a page size
            // of 10, this requests page 3. This assumes every earlier page came back full.
            val itemCount = adapter.data.size
            val pageSize = request.pageSize ?: 10
            request.pageNo = itemCount / pageSize + 1
        }
        userInfoService?.getUserDepositFreezeGetPageList(request, object : BussinessCallBack<List<UserDepositFreezeGetPageListModel>>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                onBussinessExceptionProcess(errorCode, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }

            override fun onSuccess(responseInfo: ResponseInfo<List<UserDepositFreezeGetPageListModel>>) {
                onSuccessProcess(responseInfo, action)
            }
        })
    }


    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        noMoreData = true
        Utils.toast(context, errorMessage)
    }

    /**
     * Only non-null records are kept. Each gets itemType 1 and a localSubType of 1 when status is
     * 1, or 2 for any other status. Each is then cast to CWListType for the shared adapter.
     */
    private fun onSuccessProcess(result: ResponseInfo<List<UserDepositFreezeGetPageListModel>>?, action: FreshActionType) {
        hasBussinessException = false
        noMoreData = true
        val items = java.util.ArrayList<CWListType>()
        if (result != null && Utils.listIsValid(result.result)) {
            for (item in result.result) {
                if (item != null) {
                    item.itemType = 1
                    item.localSubType = if (status == 1) 1 else 2
                    items.add(item as CWListType)
                }
            }
            //判断此次请求是否返回了所有数据，如果是则设置禁止加载
            val requestPageSize = if (request != null) request.pageSize!! else 10
            // A short page ends paging: with pageSize 10, a page of 7 records sets noMoreData to
            // true, while 10 records leave it false. An empty or null result keeps noMoreData
            // true.
            noMoreData = result.result.size < requestPageSize
        }
        // First loads and refreshes replace the list, even with an empty item list; load-more
        // appends.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter.setNewData(items)
        } else {
            adapter.addData(items)
        }
    }

    private fun onFinishProcess(action: FreshActionType) {
        // Clearing both flags means the list is fetched once per created view; visibility changes
        // alone do not refetch it.
        isViewCreated = false
        isUIVisible = false //请求完显示数据后，下次切换回来就不必再请求了
        // After a failed page, loadMoreFail lets the user retry. Otherwise a short page ends
        // paging through loadMoreEnd, and a full page leaves it open through loadMoreComplete.
        if (action == FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail()
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false)
                } else {
                    adapter.loadMoreComplete()
                }
            }
        } else {
            // After a first load or refresh, the spinner stops and load-more is re-enabled. On a
            // business error the load-more end state is not changed.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false)
                } else {
                    adapter.loadMoreComplete()
                }
                adapter.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }
        }
        // The custom empty view replaces the list whenever the adapter holds nothing, including
        // after an error on the first load.
        if (!Utils.listIsValid(adapter.data)) {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox.show(adapter.data.size, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before calling super so that, if the base class's view setup reaches lazyLoad, the
        // view already counts as created.
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState)
    }
}
