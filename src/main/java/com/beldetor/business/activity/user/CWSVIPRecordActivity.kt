/*
 * Lists the dealer's SVIP purchase records in a pull-to-refresh RecyclerView, with a DynamicBox
 * over the content that switches between a loading layout, a custom empty view and the list.
 * bindView sets up the header, adapter, item spacing and refresh listener, then starts the first
 * load. loadData fetches the whole list through the user service, and its callback routes to
 * onBussinessExceptionProcess or onSuccessProcess and then to onFinishProcess. The first two set
 * the hasBussinessException and noMoreData flags, which onFinishProcess reads to settle the
 * adapter's load-more state, stop the refresh spinner and pick the empty view or the list, so it
 * depends on running after them.
 */
package com.beldetor.business.activity.user

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.entity.user.CWDealerSVipOrderGetDealerList
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.http.ResponseInfo

class CWSVIPRecordActivity : CWCommonBaseActivity() {
    /**
     * Built lazily, on first use inside loadData, through ServiceUtils with the activity context.
     */
    private val userService: CWUserInfoService  by lazy {
        ServiceUtils.getService(
            context,
            CWUserInfoService::class.java
        )
    }

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private var adapter: BaseQuickAdapter<CWDealerSVipOrderGetDealerList, BaseViewHolder>? = null
    private var dynamicBox: DynamicBox? = null
    /**
     * Written by the two result handlers and read only in onFinishProcess.
     */
    private var hasBussinessException = false
    private var noMoreData = false

    /**
     * Tag that ties the empty view registered in initAdapter to the showCustomView call in
     * onFinishProcess.
     */
    private val TAG_LIST_NO_DATA: String? = "listNoData"

    override fun getContentView(): Int {
        return R.layout.cw_activity_svip_record
    }

    override fun bindView() {
        setTitle()
        initView()
        // The first load uses NONE, so the DynamicBox loading layout is shown instead of the swipe
        // spinner.
        loadData(EnumConst.FreshActionType.NONE)
    }

    private fun setTitle() {
        CWActivityHeaderHelper(context).initHeader("购买记录", true)
    }

    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        initAdapter()
    }

    private fun initAdapter() {
        // The lambda is the retry action, which reloads from scratch with NONE.
        dynamicBox = DynamicBox(context, findViewById(R.id.flContent)) {
            loadData(EnumConst.FreshActionType.NONE)
        }

        val emptyView: View = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle: TextView = emptyView.findViewById(R.id.tvEmptyTitle)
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
        // Tapping the empty message retries a full load, the same as the DynamicBox retry.
        tvEmptyTitle.setOnClickListener { loadData(EnumConst.FreshActionType.NONE) }


        // dynamicBox was assigned a few lines above, so the non-null assertion holds here.
        dynamicBox!!.addCustomView(emptyView, TAG_LIST_NO_DATA)

        adapter = object : BaseQuickAdapter<CWDealerSVipOrderGetDealerList, BaseViewHolder>(
            R.layout.cw_item_svip_record,
            ArrayList()
        ) {
            override fun convert(holder: BaseViewHolder, item: CWDealerSVipOrderGetDealerList?) {
                val tvStatus: TextView? = holder.getView(R.id.tvStatus)

                val completeTime = DateUtil.format(item?.completeTime, "yyyy.MM.dd")
                val startTime = DateUtil.format(item?.startTime, "yyyy.MM.dd")
                val expireTime = DateUtil.format(item?.expireTime, "yyyy.MM.dd")

                // Statuses 1 and 2 get the not-used background, and so does the status chip
                // further down; any other value, including a null item or status, gets the used
                // style.
                holder.setBackgroundRes(
                    R.id.rlContent,
                    if (item?.sVipStatus == 1 || item?.sVipStatus == 2)
                        R.mipmap.svip_record_not_use
                    else
                        R.mipmap.svip_record_used
                )
                holder.setText(R.id.tvName, Utils.toString(item?.sVipCodeName))
                // If Utils.toString yields "99", the text is "￥99"; the first span covers index 0
                // to 1, only the currency sign at 12sp, and the second covers 1 to 3, the digits
                // at 18sp.
                val completeAmount: String = String.format(
                    "%s%s",
                    "￥",
                    Utils.toString(item?.payAmount, "-", true)
                )
                val completeAmountSpan: SpannableString = SpannableString(completeAmount)
                //设置字号
                completeAmountSpan.setSpan(
                    AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //设置字号
                completeAmountSpan.setSpan(
                    AbsoluteSizeSpan(DisplayUtil.sp2px(context, 18)),
                    1,
                    completeAmount.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tvAmount, completeAmountSpan)
                holder.setText(R.id.tvPayTime, "支付时间：" + Utils.toString(completeTime))
                holder.setText(
                    R.id.tvTimeRange,
                    "有效期：" + Utils.toString(startTime) + "-" + Utils.toString(
                        expireTime
                    )
                )

                tvStatus?.text = Utils.toString(item?.sVipStatusName)
                tvStatus?.setBackgroundResource(
                    if (item?.sVipStatus == 1 || item?.sVipStatus == 2)
                        R.drawable.cw_bg_ffd6ad_border_c_lt_rb8
                    else
                        R.drawable.cw_bg_dedede_border_c_lt_rb8
                )
                // Each status from 1 to 4 gets its own left icon; any other value passes resource
                // 0, which leaves the chip with no left drawable.
                tvStatus?.setCompoundDrawablesWithIntrinsicBounds(
                    when (item?.sVipStatus) {
                        1 -> {
                            R.mipmap.ic_horizontal_9f4204
                        }

                        2 -> {
                            R.mipmap.ic_right_9f4204
                        }

                        3 -> {
                            R.mipmap.ic_right_666666
                        }

                        4 -> {
                            R.mipmap.ic_horizontal_666666
                        }

                        else -> 0
                    }, 0, 0, 0
                )

            }
        }

        // Load more stays off until the first load finishes, when onFinishProcess turns it back
        // on.
        adapter!!.setEnableLoadMore(false)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first item gets a 10dp top gap while every item gets 10dp at the
                // bottom, so the space between two cards is 10dp rather than 20dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dip2px(context, 10f)
                }
                outRect.bottom = DisplayUtil.dip2px(context, 10f)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        swipeRefreshLayout.setOnRefreshListener {
            loadData(
                EnumConst.FreshActionType.REFRESH
            )
        }
    }

    private fun loadData(action: EnumConst.FreshActionType) {
        // NONE and REFRESH both replace the list, but only NONE shows the loading layout, because
        // a refresh already shows the swipe spinner.
        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)

            if (action === EnumConst.FreshActionType.NONE) {
                dynamicBox!!.showLoadingLayout()
            } else if (action === EnumConst.FreshActionType.REFRESH) {
            }
        }

        UserUtils.getCurrUser(context)
        // The whole list comes from one call with no page argument, so later loads have nothing
        // further to fetch.
        userService.dealerSVipOrderGetDealerList(object : BussinessCallBack<List<CWDealerSVipOrderGetDealerList>>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                onBussinessExceptionProcess(errorCode, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<List<CWDealerSVipOrderGetDealerList>>) {
                onSuccessProcess(
                    result,
                    action
                )
            }

            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }
        })
    }

    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        // noMoreData is set here too, so after an error no more pages are requested.
        noMoreData = true
        Utils.toast(context, errorMessage)
    }

    private fun onSuccessProcess(
        result: ResponseInfo<List<CWDealerSVipOrderGetDealerList>>?,
        action: EnumConst.FreshActionType?
    ) {
        hasBussinessException = false
        // A successful load always sets noMoreData, so the result is treated as the only page and
        // onFinishProcess ends load more.
        noMoreData = true
        val listData: MutableList<CWDealerSVipOrderGetDealerList> = ArrayList()

        // A null result or an invalid list leaves listData empty, and with NONE or REFRESH that
        // clears the adapter.
        if (result != null) {
            if (Utils.listIsValid(result.result)) {
                for (item: CWDealerSVipOrderGetDealerList in result.result) {
                    listData.add(item)
                }
            }
        }
        // Any other action, such as LOAD_MORE, appends to the rows already shown.
        if (action === EnumConst.FreshActionType.NONE || action === EnumConst.FreshActionType.REFRESH) {
            adapter?.setNewData(listData)
        } else {
            adapter?.addData(listData)
        }
    }

    private fun onFinishProcess(action: EnumConst.FreshActionType?) {
        // For LOAD_MORE, an error takes priority over the end of data, and only when neither flag
        // is set is the load marked complete.
        if (action === EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter?.loadMoreFail()
            } else if (noMoreData) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.loadMoreComplete()
            }
        } else {
            // For NONE and REFRESH, both branches turn load more back on and stop the spinner.
            if (hasBussinessException) {
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout.setRefreshing(false)
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }

                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout.setRefreshing(false)
            }
        }

        // Runs after every load: an empty adapter shows the tagged empty view, otherwise
        // DynamicBox is given the row count.
        if (!Utils.listIsValid(adapter?.data)) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(adapter!!.data.size, false, false)
        }
    }

    /**
     * Left empty because this screen reads nothing from the launching Intent.
     */
    override fun initData() {
    }
}
