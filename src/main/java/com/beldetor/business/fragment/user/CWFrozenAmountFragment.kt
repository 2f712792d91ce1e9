/*
 * Shows a paged list of wallet freeze records and reports the total record count to the host
 * activity. bindView builds the views and the adapter, then loads the first page. Every load goes
 * through loadData, whose callback hands the rows to onSuccessProcess or the error to
 * onBussinessExceptionProcess. Those two set the shared hasBussinessException and noMoreData
 * flags, which onFinishProcess then reads to set the adapter's load-more state and hide the
 * loading overlay. The adapter must exist before loadData runs, because loadData dereferences it
 * with !!.
 */
package com.beldetor.business.fragment.user

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetor.business.R
import com.beldetor.business.activity.user.wallet.CWWalletManagerActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.entity.user.CWAppDealerWalletFreeze
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.business.view.persistent.ChildRecyclerView
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.entity.TotalCountData
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.http.ResponseInfo

/*
 * 冻结金额
 */
class CWFrozenAmountFragment : CWCommontBaseFragment() {

    //list
    private lateinit var childRecyclerView: ChildRecyclerView
    /**
     * Stays null until initAdapter runs; loadData uses it with !!, so no load may start before
     * initView.
     */
    private var adapter: BaseQuickAdapter<CWAppDealerWalletFreeze, BaseViewHolder>? = null
    private lateinit var llChildRecyclerLoading: LinearLayout
    /**
     * Number of rows requested per call; refresh enlarges it so that one call reloads every row
     * already shown.
     */
    private var curListPageSize: Int = 10

    /**
     * Set by the exception handler and cleared on success, then read by onFinishProcess to choose
     * loadMoreFail or setEnableLoadMore.
     */
    private var hasBussinessException = false
    /**
     * Starts each response as true and is cleared only when a full page arrives, so errors and
     * empty responses both end paging.
     */
    private var noMoreData = false

    companion object {
        fun newInstance(): CWFrozenAmountFragment {
            val args = Bundle()
            val fragment = CWFrozenAmountFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_frozen_amount;
    }

    override fun initData() {
    }

    /**
     * initView must run before loadData, since loadData uses the adapter and the loading overlay
     * that initView creates.
     */
    override fun bindView() {
        initView()

        curListPageSize = 10
        loadData(EnumConst.FreshActionType.NONE)
    }

    private var service: Lazy<CWUserInfoService> = lazy {
        ServiceUtils.getService(context, CWUserInfoService::class.java)
    }
    private val request = CWParamsPageRequest<Any>()

    /**
     * Reloads from page 1 with a page size of 10 plus the rows shown, so nothing already visible
     * drops out. Example: with 23 rows shown the request asks for 33 rows of page 1. The loading
     * overlay stays hidden for this action.
     */
    fun refresh() {
        curListPageSize = if (Utils.listIsValid(adapter?.data)) {
            10 + adapter!!.data.size
        } else {
            10
        }
        loadData(EnumConst.FreshActionType.REFRESH)
    }

    private fun initView() {
        childRecyclerView = findViewById(R.id.childRecyclerView) as ChildRecyclerView
        llChildRecyclerLoading = findViewById(R.id.llChildRecyclerLoading) as LinearLayout
        llChildRecyclerLoading.visibility = View.VISIBLE
        initAdapter()
    }

    private fun initAdapter() {
        val empty_view_platform =
            layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = empty_view_platform.findViewById<TextView>(R.id.tvEmptyTitle)
        val lpTvEmptyTitle = tvEmptyTitle.layoutParams as FrameLayout.LayoutParams;
        // Pins the empty-state text 40dp below the top instead of centring it.
        lpTvEmptyTitle.setMargins(0, DisplayUtil.dip2px(getContext(), 40f), 0, 0);
        lpTvEmptyTitle.gravity = Gravity.TOP;
        tvEmptyTitle.layoutParams = lpTvEmptyTitle;
        tvEmptyTitle.text = "抱歉，暂无更多内容"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.mipmap.list_nodata_bg,
            0,
            0
        )
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        // Tapping the empty view retries the first load with the normal page size and shows the
        // loading overlay.
        tvEmptyTitle.setOnClickListener {
            curListPageSize = 10
            loadData(EnumConst.FreshActionType.NONE)
        }

        adapter = object : BaseQuickAdapter<CWAppDealerWalletFreeze, BaseViewHolder>(
            R.layout.cw_item_frozen_amount,
            ArrayList()
        ) {
            override fun convert(holder: BaseViewHolder, item: CWAppDealerWalletFreeze?) {
                val tvTitleIntro = holder.getView<TextView>(R.id.tvTitleIntro)

                // Hides the divider above the first row only.
                holder.setGone(R.id.viewTopLine, holder.layoutPosition == 0)
                holder.setText(R.id.tvTitle, Utils.toString(item?.freezeTypeName))
                holder.setText(R.id.tvContent, (FloatUtils.formatDouble(item?.amount, "--", "元", 1)))
                holder.setText(R.id.tvTime, String.format("冻结时间：%s", Utils.toString(item?.freezeTime, "--", true)))
                holder.setText(R.id.tvIntro, Utils.toString(item?.remark))
                // Only status 1 gets the released label in green; a null item or any other status
                // shows the frozen label in red.
                val solved: Boolean = item != null && item.status == 1
                tvTitleIntro?.text = if (solved) {
                    "已解冻"
                } else {
                    "冻结中"
                }
                tvTitleIntro?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (solved) {
                            R.color.font_color_green2
                        } else {
                            R.color.font_color_red2
                        }
                    )
                )
            }
        }
        // Load-more calls come from the adapter when the list is scrolled near its end;
        // setPreLoadNumber(3) starts them 3 rows before the last row.
        adapter!!.setOnLoadMoreListener({
            loadData(EnumConst.FreshActionType.LOAD_MORE)
        }, childRecyclerView)
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter!!.setPreLoadNumber(3)
        adapter!!.setEmptyView(empty_view_platform);
        childRecyclerView.layoutManager = LinearLayoutManager(context)
        childRecyclerView.adapter = adapter
    }

    private fun loadData(action: EnumConst.FreshActionType) {
        // Turns off load-more during a first load or refresh, so a paging call cannot overlap the
        // page-1 reload; onFinishProcess turns it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                llChildRecyclerLoading.visibility = View.VISIBLE
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                //do nothing
            }
        }

        request.pageSize = curListPageSize

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.pageNo = 1
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // Integer division gives the next page for the current row count. Example: 20 rows at
            // size 10 give page 3. With 25 rows the result is also page 3, which returns rows
            // 21–30; onSuccessProcess then drops rows 21–25 as duplicates.
            val curPageIndex: Int = adapter!!.data.size / (request.pageSize ?: 10) + 1
            request.pageNo = curPageIndex
        }

        service.value.appDealerWalletFreezeGetPageList(
            request,
            object : BussinessCallBack<List<CWAppDealerWalletFreeze>>() {
                override fun onSuccess(result: ResponseInfo<List<CWAppDealerWalletFreeze>>?) {
                    //totalCount
                    try {
                        // The total count comes from the callback's user tag, not from the list.
                        // It only reaches the tab title when the fragment is hosted by
                        // CWWalletManagerActivity. Any exception here is swallowed, so the rows
                        // are still processed.
                        if (getUserTag() is TotalCountData) {
                            val totalCount = (getUserTag() as TotalCountData).totalCount
                            if (context is CWWalletManagerActivity) {
                                (context as CWWalletManagerActivity).updateTabTitle(
                                    totalCount
                                )
                            }
                        }
                    } catch (ex: Exception) {
                        //nothing
                    }
                    onSuccessProcess(
                        result,
                        action
                    )
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    onBussinessExceptionProcess(errorCode, errorMessage)
                }

                // Runs onFinishProcess, which depends on the flags that the success or exception
                // handler set before it.
                override fun onFinish() {
                    super.onFinish()

                    onFinishProcess(action)
                }
            })
    }

    /**
     * errorCode is not used. The error stops paging and is shown as a toast.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        noMoreData = true

        Utils.toast(context, errorMessage)
    }

    private fun onSuccessProcess(
        result: ResponseInfo<List<CWAppDealerWalletFreeze>>?,
        action: EnumConst.FreshActionType
    ) {
        hasBussinessException = false
        noMoreData = true
        val items: MutableList<CWAppDealerWalletFreeze> = ArrayList()
        // A null result or an empty list leaves items empty and noMoreData true. A refresh then
        // clears the list and shows the empty view.
        if (result != null && Utils.listIsValid(result.result)) {
            // Load-more rows are compared by dealerWalletFreezeID with every row already in the
            // adapter, and only new ones are appended. This is a linear scan for each incoming
            // row.
            if (action == EnumConst.FreshActionType.LOAD_MORE) {
                for (entity in result.result) {
                    var existItem = false
                    for (item in adapter!!.data) {
                        if (item.dealerWalletFreezeID == entity.dealerWalletFreezeID) {
                            existItem = true
                            break
                        }
                    }
                    if (!existItem) {
                        items.add(entity)
                    }
                }
            } else {
                items.addAll(result.result)
            }
            // A short page means the end has been reached. Example: pageSize 10 and 7 rows
            // returned give true, which leads to loadMoreEnd.
            noMoreData = result.result.size < (request.pageSize ?: 10)
        }

        // A first load or refresh replaces the whole list; a load-more appends to it.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setNewData(items)
        } else {
            adapter?.addData(items)
        }
    }

    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // For load-more, an error marks that page as failed. Otherwise the adapter is told either
        // that paging has ended or that this page is done.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) { //检查异常
                adapter?.loadMoreFail()
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
            }
        } else {
            // After a first load or refresh that failed, load-more is only re-enabled. On success
            // the end or completion state is set before re-enabling it.
            if (hasBussinessException) {//检查异常
                adapter?.setEnableLoadMore(true)
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
                adapter?.setEnableLoadMore(true)
            }
        }

        // Always hides the full-screen loading overlay, whatever the action or outcome.
        llChildRecyclerLoading.visibility = View.GONE
    }

}
