/*
 * Shows the current user's deposit records as a paged list with pull-to-refresh and load-more, and
 * picks one of two service queries from the intent's "type" extra (1 or 2). initData reads the
 * type. bindView then builds the views and starts the first load with NONE. The swipe gesture
 * sends REFRESH and the adapter's load-more hook sends LOAD_MORE. Each loadData call fills the
 * matching reused request and sends it; the callbacks set the shared flags hasBussinessException
 * and noMoreData, and onFinishProcess reads those flags to set the adapter's load-more state, the
 * refresh spinner and the empty or content view.
 */
package com.beldetor.business.activity.user

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.adapter.user.CWDepositRecordAdapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.user.CWUserDealerDepositListRequest
import com.beldetor.business.dto.user.DdwGetPageListRequest
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.user.CWUserDealerDepositGetPageList
import com.beldetor.business.entity.user.DdwGetPageList
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo

class CWDepositInsLiuShuiActivity : CWCommonBaseActivity() {

    private var dynamicBox: DynamicBox? = null
    private val TAG_LIST_NO_DATA = "listNoData" //空列表:无数据
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: CWDepositRecordAdapter? = null
    /**
     * Only 1 and 2 trigger a request in loadData; for any other value no service call is made.
     */
    private var type: Int = 0 //0默认,1线下(申请存入历史),2线上(流水明细)
    private var userInfoService: CWUserInfoService? = null
    /**
     * Written by the exception and success handlers and read only in onFinishProcess, so it
     * reflects the latest response handled before onFinish.
     */
    private var hasBussinessException: Boolean = false //true:表示有异常
    /**
     * Set true by default on every response and on errors; it stays false only when a full page
     * arrives.
     */
    private var noMoreData: Boolean = false //true:表示没得更多数据
    //1、线下
    private val requestOfXianXia = CWParamsPageRequest<DdwGetPageListRequest>()
    /**
     * The request objects are reused across loads; loadData overwrites the user ID and page number
     * each time, so the page number never carries over from a previous call.
     */
    private val subRequestOfXianXia = DdwGetPageListRequest()
    //2、线上
    private val requestOfXianShang = CWParamsPageRequest<CWUserDealerDepositListRequest>()
    private val subRequestOfXianShang = CWUserDealerDepositListRequest()

    override fun getContentView(): Int {
        return R.layout.cw_activity_deposit_ins_liushui_record
    }

    override fun initData() {
        // With the extra missing, type stays 0 and no list request is ever sent.
        type = intent.getIntExtra("type", 0)
    }

    override fun bindView() {
        initView()
        // The first load uses NONE so that the full-screen loading layout is shown rather than the
        // swipe spinner.
        loadData(EnumConst.FreshActionType.NONE)
    }

    private fun initView() {
        setTitle()

        userInfoService = ServiceUtils.getService(context, CWUserInfoService::class.java)

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        val tvXianXiaTip = findViewById<View>(R.id.tvXianXiaTip)
        // The tip appears only for the type 1 (offline) history.
        tvXianXiaTip.visibility = if (type == 1) View.VISIBLE else View.GONE

        this.initAdapter()
    }

    private fun setTitle() {
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
        // Any type other than 1, including 0, gets the online title.
        val title = if (type == 1) "申请存入历史" else "流水明细"
        CWActivityHeaderHelper(context)
                .initHeader(title, true)
    }

    private fun initAdapter() {
        //1、Dynamicbox 点击重试
        dynamicBox = DynamicBox(context, findViewById(R.id.flContent)) {
            //再重试的时候需要再显示载入画面
            loadData(EnumConst.FreshActionType.NONE)
        }
        //Custom view
        val customView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        // Builds the empty-state view that onFinishProcess shows under TAG_LIST_NO_DATA when the
        // adapter holds no rows.
        val tv = customView.findViewById(R.id.tvEmptyTitle) as TextView
        tv.text = "抱歉，暂无更多内容"
        tv.textSize = 12f
        tv.setTextColor(ContextCompat.getColor(context!!, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
        tv.compoundDrawablePadding = DisplayUtil.dip2px(context!!, 18f)
        // Tapping the empty message reloads from page 1 with the loading layout, the same as the
        // DynamicBox retry.
        tv.setOnClickListener { loadData(EnumConst.FreshActionType.NONE) }
        //注册这个自定义View
        dynamicBox!!.addCustomView(customView, TAG_LIST_NO_DATA)

        //2、Adapter
        adapter = CWDepositRecordAdapter(context!!, ArrayList())
        //设置上拉加载
        adapter!!.setOnLoadMoreListener({ loadData(EnumConst.FreshActionType.LOAD_MORE) }, recyclerView)

        //加载动画
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        // Adds 10dp above the first item only and 10dp below every item. For example, items 0 and
        // 1 get 10dp top + 10dp bottom and 0 + 10dp, so the gap between rows is 10dp rather than
        // 20dp.
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == 0) {
                    outRect.top = DisplayUtil.dip2px(context!!, 10f)
                }
                outRect.bottom = DisplayUtil.dip2px(context!!, 10f)
            }
        })
        recyclerView!!.layoutManager = LinearLayoutManager(context!!)
        recyclerView!!.adapter = adapter
        // Pull-to-refresh reloads page 1 and replaces the list, but it keeps the current content
        // on screen instead of showing the loading layout.
        swipeRefreshLayout!!.setOnRefreshListener { loadData(EnumConst.FreshActionType.REFRESH) }
    }

    private fun loadData(action: EnumConst.FreshActionType?) {
        // Load-more is switched off while page 1 is fetched, so that reaching the bottom cannot
        // start a LOAD_MORE at the same time; onFinishProcess switches it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                // REFRESH adds nothing here because the SwipeRefreshLayout is already showing its
                // own spinner.
                dynamicBox!!.showLoadingLayout()
            } else if (action == EnumConst.FreshActionType.REFRESH) {
            }
        }

        // The user may be null, and then a null ID is passed to Utils.toNumeric.
        val user = UserUtils.getCurrUser(context!!)
        if (type == 1) {
            //1、线下
            subRequestOfXianXia.setUserID(Utils.toNumeric(user?.userID))

            requestOfXianXia.setParam(subRequestOfXianXia)
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                requestOfXianXia.setPageNo(1)
            } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
                // The next page is the row count divided by the page size (10 if unset), plus one.
                // For example, 20 rows with size 10 gives 20/10+1 = 3; integer division means 25
                // rows also gives 3.
                val pageNumber = adapter!!.getData().size / (if (requestOfXianXia.getPageSize() != null) requestOfXianXia.getPageSize() else 10) + 1
                requestOfXianXia.setPageNo(pageNumber)
            }

            if (userInfoService != null) {
                // All three callbacks route to shared handlers; onFinish runs the UI bookkeeping
                // for the same action after the success or exception handler has set the flags.
                userInfoService!!.ddaGetPageList(requestOfXianXia, object : BussinessCallBack<MutableList<DdwGetPageList>>() {
                    override fun onBussinessException(errorCode: Int, errorMessage: String) {
                        onBussinessExceptionProcess(errorCode, errorMessage)
                    }

                    override fun onSuccess(responseInfo: ResponseInfo<MutableList<DdwGetPageList>>) {
                        onSuccessProcessOfXianXia(responseInfo as ResponseInfo<MutableList<DdwGetPageList>?>, action)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onFinishProcess(action)
                    }
                })
            }
        }else if (type == 2) {
            //2、线上
            subRequestOfXianShang.setAmountType(0)
            // The online query sends these two filter values unchanged on every call.
            subRequestOfXianShang.setDepositType(1)
            subRequestOfXianShang.setUserID(Utils.toNumeric(user?.userID))

            requestOfXianShang.setParam(subRequestOfXianShang)
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                requestOfXianShang.setPageNo(1)
            } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
                // Same page arithmetic as the offline branch, but based on this request's page
                // size.
                val pageNumber = adapter!!.getData().size / (if (requestOfXianShang.getPageSize() != null) requestOfXianShang.getPageSize() else 10) + 1
                requestOfXianShang.setPageNo(pageNumber)
            }

            if (userInfoService != null) {
                userInfoService!!.getUserDealerDepositGetPageList(requestOfXianShang, object : BussinessCallBack<MutableList<CWUserDealerDepositGetPageList>>() {
                    override fun onBussinessException(errorCode: Int, errorMessage: String) {
                        onBussinessExceptionProcess(errorCode, errorMessage)
                    }

                    override fun onSuccess(responseInfo: ResponseInfo<MutableList<CWUserDealerDepositGetPageList>>) {
                        onSuccessProcessOfXianShang(responseInfo as ResponseInfo<MutableList<CWUserDealerDepositGetPageList>?>, action)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onFinishProcess(action)
                    }
                })
            }
        }
    }

    /**
     * Treating an error as "no more data" stops further paging; onFinishProcess then checks
     * hasBussinessException first, so on load-more the adapter shows a failure with retry rather
     * than an end marker.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        noMoreData = true
        Utils.toast(context!!, errorMessage)
    }

    private fun onSuccessProcessOfXianXia(result: ResponseInfo<MutableList<DdwGetPageList>?>?, action: EnumConst.FreshActionType?) {
        hasBussinessException = false
        // Defaults to true so that a null or empty result ends paging without the size check
        // below.
        noMoreData = true

        val items = ArrayList<CWListType>()
        if (result != null && Utils.listIsValid(result.result)) {
            for (item in result.result!!) {
                if (item != null) {
                    // Each row is tagged so the shared adapter can tell the two record kinds
                    // apart: type 1 gives 3, type 2 gives 2, anything else gives 0.
                    val itemType = when (type) {
                        1 -> 3
                        2 -> 2
                        else -> 0
                    }

                    item.itemType = itemType
                    items.add(item)
                }
            }

            val pageSize = when (type) {
                1 -> if (requestOfXianXia != null) requestOfXianXia.getPageSize() else 10
                2 -> if (requestOfXianShang != null) requestOfXianShang.getPageSize() else 10
                else -> 10
            }
            // A short page means the end. With page size 10, 7 entries sets true and 10 sets
            // false. The count uses the raw list, so null entries skipped above still count.
            noMoreData = result.result!!.size < pageSize
        }

        // NONE and REFRESH replace the adapter's rows; LOAD_MORE appends to them. An empty items
        // list on refresh therefore clears the list.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (adapter != null) {
                adapter!!.setNewData(items)
            }
        } else {
            if (adapter != null) {
                adapter!!.addData(items)
            }
        }
        return
    }

    /**
     * Same handling as the offline handler but for online deposit rows; the itemType and page size
     * are still chosen by type, not by which request was sent.
     */
    private fun onSuccessProcessOfXianShang(result: ResponseInfo<MutableList<CWUserDealerDepositGetPageList>?>?, action: EnumConst.FreshActionType?) {
        hasBussinessException = false
        noMoreData = true

        val items = ArrayList<CWListType>()
        if (result != null && Utils.listIsValid(result.result)) {
            for (item in result.result!!) {
                if (item != null) {
                    val itemType = when (type) {
                        1 -> 3
                        2 -> 2
                        else -> 0
                    }

                    item.itemType = itemType
                    items.add(item)
                }
            }

            val pageSize = when (type) {
                1 -> if (requestOfXianXia != null) requestOfXianXia.getPageSize() else 10
                2 -> if (requestOfXianShang != null) requestOfXianShang.getPageSize() else 10
                else -> 10
            }
            noMoreData = result.result!!.size < pageSize
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (adapter != null) {
                adapter!!.setNewData(items)
            }
        } else {
            if (adapter != null) {
                adapter!!.addData(items)
            }
        }
        return
    }

    /**
     * Runs after every request; it relies on the flags already set by the success or exception
     * handler for this response.
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType?) {
        //2、数据处理
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            //上拉加载
            if (hasBussinessException) {
                if (adapter != null) {
                    // Shows the load-more failure footer, from which the user can try the same
                    // page again.
                    adapter!!.loadMoreFail()
                }
            } else {
                if (noMoreData) {
                    if (adapter != null) {
                        // Marks the end of the data, so the adapter stops asking for more pages.
                        adapter!!.loadMoreEnd(false)
                    }
                } else {
                    if (adapter != null) {
                        adapter!!.loadMoreComplete()
                    }
                }
            }
        } else {
            // After a failed first load or refresh, load-more is turned back on and the spinner is
            // stopped, while the rows already in the adapter stay as they were.
            if (hasBussinessException) {
                if (adapter != null) {
                    adapter!!.setEnableLoadMore(true)
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout!!.isRefreshing = false
                }
            } else {
                // After a successful page-1 load, the end or complete state is set before
                // load-more is re-enabled, so a short first page shows the end state straight
                // away.
                if (noMoreData) {
                    if (adapter != null) {
                        adapter!!.loadMoreEnd(false)
                    }
                } else {
                    if (adapter != null) {
                        adapter!!.loadMoreComplete()
                    }
                }
                if (adapter != null) {
                    adapter!!.setEnableLoadMore(true)
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout!!.isRefreshing = false
                }
            }
        }
        //2.1、显示是否有列表数据
        if (!Utils.listIsValid(if (adapter != null) adapter!!.getData() else null)) {
            //无数据
            if (dynamicBox != null) {
                // No rows after this request, whether from an empty result, an error or a cleared
                // refresh, shows the custom empty view that can be tapped to reload.
                dynamicBox!!.showCustomView(TAG_LIST_NO_DATA)
            }
        } else {
            if (dynamicBox != null) {
                // When there are rows, the DynamicBox is given the current row count.
                dynamicBox!!.show(adapter!!.getData().size, false, false)
            }
        }
    }

}
