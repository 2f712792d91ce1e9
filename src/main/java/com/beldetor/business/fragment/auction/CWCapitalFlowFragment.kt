/*
 * Shows a paged list of wallet trade records in a RecyclerView, loaded through CWUserInfoService.
 * bindView builds the views and adapter and then requests the first page. The adapter's load-more
 * listener requests later pages, and refresh reloads every row shown so far as one larger first
 * page. Each request ends in onSuccessProcess or onBussinessExceptionProcess, which set the shared
 * noMoreData and hasBussinessException flags; onFinishProcess then reads those flags to set the
 * adapter's load-more state and hide the loading overlay. initAdapter must run before any loadData
 * call, because loadData dereferences adapter with !!.
 */
package com.beldetor.business.fragment.auction

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.beldetor.business.R
import com.beldetor.business.constant.EnumConst.FreshActionType
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.entity.user.CWAppDealerWalletTrade
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.business.view.persistent.ChildRecyclerView
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.http.ResponseInfo

/**
 *  资金流水列表界面
 *
 */
class CWCapitalFlowFragment : CWCommontBaseFragment() {

    companion object {
        fun newInstance(): CWCapitalFlowFragment {
            val args = Bundle()

            val fragment = CWCapitalFlowFragment()
            fragment.arguments = args
            return fragment
        }
    }

    //变量区
    private var noMoreData = false
    /**
     * Set by a failed request and cleared by a successful one; onFinishProcess reads it to choose
     * between the failure state and the end or complete state.
     */
    private var hasBussinessException = false
    /**
     * Page size sent with the next request; fresh loads reset it to 10 and refresh enlarges it.
     */
    private var curListPageSize = 10
    private val service by lazy { ServiceUtils.getService(context, CWUserInfoService::class.java) }
    /**
     * One request object is reused for every call; only its page size and page number are
     * rewritten before each call.
     */
    private val request = CWParamsPageRequest<Any>()
    private var adapter: BaseQuickAdapter<CWAppDealerWalletTrade, BaseViewHolder>? = null

    //控件区
    private lateinit var childRecyclerView: ChildRecyclerView
    private lateinit var llChildRecyclerLoading: LinearLayout

    override fun getContentView(): Int {
        return R.layout.cw_fragment_capital_flow
    }

    override fun initData() {
    }

    override fun bindView() {
        initView()
        curListPageSize = 10
        loadData(FreshActionType.NONE)
    }

    /**
     * Reloads page 1 with a page size covering every row already shown plus one more page, so the
     * list keeps its length; for example, 23 loaded rows gives a size of 33.
     */
    fun refresh() {
        curListPageSize =
            10 + if (Utils.listIsValid(adapter?.data)) adapter!!.data.size else 0
        loadData(FreshActionType.NONE)
    }

    private fun initView() {
        childRecyclerView = findViewById(R.id.childRecyclerView) as ChildRecyclerView
        llChildRecyclerLoading = findViewById(R.id.llChildRecyclerLoading) as LinearLayout
        llChildRecyclerLoading.visibility = View.VISIBLE

        initAdapter()
    }

    private fun initAdapter() {
        // The empty view is inflated without a parent, and its text is moved to the top with a
        // 40dp margin.
        val emptyView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val emptyText = emptyView.findViewById<TextView>(R.id.tvEmptyTitle)
        val params = emptyText.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, DisplayUtil.dip2px(getContext(), 40f), 0, 0)
        params.gravity = Gravity.TOP
        emptyText.layoutParams = params
        emptyText.text = "抱歉，暂无更多内容"
        emptyText.textSize = 12f
        emptyText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        emptyText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.mipmap.list_nodata_bg,
            0,
            0
        )
        emptyText.compoundDrawablePadding =
            DisplayUtil.dip2px(context, 18f)
        // Tapping the empty text retries a fresh first-page load with the default page size of 10.
        emptyText.setOnClickListener {
            curListPageSize = 10
            loadData(FreshActionType.NONE)
        }

        adapter = object : BaseQuickAdapter<CWAppDealerWalletTrade, BaseViewHolder>(
            R.layout.cw_item_capital_flow,
            ArrayList<CWAppDealerWalletTrade>()
        ) {
            override fun convert(holder: BaseViewHolder, item: CWAppDealerWalletTrade?) {
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                // Hides the divider above the first row only.
                holder.setGone(R.id.viewTopLine, holder.layoutPosition == 0)
                holder.setText(R.id.tvTitle, Utils.toString(item?.tradeType))
                holder.setText(R.id.tvTime, Utils.toString(item?.createTime))
                holder.setText(R.id.tvIntro, Utils.toString(item?.tradeInfo))

                // Only strictly positive amounts count as income and get a "+" prefix and the
                // green colour; zero, negative or null amounts get no sign and the red colour.
                val isIncome = item?.tradeAmount != null && item!!.tradeAmount > 0
                val content = String.format(
                    "%s%s",
                    if (isIncome) "+" else "",
                    FloatUtils.formatDouble(item?.tradeAmount, "--", "元", 1)
                )
                tvContent?.setText(content)
                tvContent?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isIncome) R.color.font_color_green2 else R.color.font_color_red2
                    )
                )
            }
        }
        // Scrolling near the end of the list triggers LOAD_MORE; the handler is tied to
        // childRecyclerView, so the view must be found before this runs.
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(FreshActionType.LOAD_MORE)
        }, childRecyclerView)
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter!!.setPreLoadNumber(3)
        adapter!!.setEmptyView(emptyView)

        childRecyclerView.layoutManager = LinearLayoutManager(context)
        childRecyclerView.adapter = adapter
    }

    private fun loadData(action: FreshActionType) {
        // For fresh loads, load-more is switched off while the request runs, so a scroll cannot
        // start a page request alongside it; onFinishProcess switches it back on. Only NONE shows
        // the full-screen overlay.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
            if (action == FreshActionType.NONE) {
                llChildRecyclerLoading.visibility = View.VISIBLE
            }
        }

        //获取参数
        request.setPageSize(curListPageSize)
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.pageNo = 1
        } else if (action == FreshActionType.LOAD_MORE) {
            // The next page number comes from the rows already shown: 20 rows at size 10 gives
            // page 3. With 25 rows, 25 / 10 + 1 is also 3, so page 3 repeats rows 21 to 25;
            // onSuccessProcess drops those repeats.
            request.pageNo = adapter!!.data.size / (request.pageSize ?: 10) + 1
        }

        //获取数据
        service.appDealerWalletTradeGetPageList(request, object : BussinessCallBack<MutableList<CWAppDealerWalletTrade>>() {
            override fun onSuccess(result: ResponseInfo<MutableList<CWAppDealerWalletTrade>>) {
                onSuccessProcess(
                    result as ResponseInfo<MutableList<CWAppDealerWalletTrade>>?,
                    action
                )
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                onBussinessExceptionProcess(errorCode, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }
        })
    }

    /**
     * Sets both flags so onFinishProcess reports a load-more failure; the rows already shown are
     * left unchanged.
     */
    private fun onBussinessExceptionProcess(errorCode: Int, errorMsg: String) {
        hasBussinessException = true
        noMoreData = true
        Utils.toast(context, errorMsg)
    }

    private fun onSuccessProcess(
        params: ResponseInfo<MutableList<CWAppDealerWalletTrade>>?,
        action: FreshActionType?
    ) {
        hasBussinessException = false
        // Starts as true, so a null or empty result ends paging; only a non-empty result can set
        // it back to false.
        noMoreData = true

        val list: MutableList<CWAppDealerWalletTrade> = ArrayList()
        if (params != null && Utils.listIsValid(params.result)) {
            if (action == FreshActionType.LOAD_MORE) {
                // Keeps only items whose dealerWalletTradeID is not already in the adapter. The
                // nested scan costs rows shown times rows returned.
                for (item in params.result) {
                    var hasFinded = false
                    for (item_o in adapter!!.data) {
                        if (item_o.dealerWalletTradeID == item.dealerWalletTradeID) {
                            hasFinded = true
                            break
                        }
                    }
                    if (!hasFinded) {
                        list.add(item)
                    }
                }
            } else {
                list.addAll(params.result)
            }

            // Judged on the raw result size before duplicates are removed. At page size 10, 7
            // results ends paging, while exactly 10 allows another load-more.
            noMoreData = params.result.size < request.pageSize!!
        }

        // Fresh loads replace the whole list, and an empty list shows the empty view; load-more
        // appends.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter?.setNewData(list)
        } else {
            adapter?.addData(list)
        }
    }

    /**
     * Runs after either outcome through onFinish. A failed load-more shows the retry state. A
     * failed fresh load only re-enables load-more. Otherwise noMoreData picks between end and
     * complete.
     */
    private fun onFinishProcess(action: FreshActionType?) {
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
            if (hasBussinessException) {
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
        // The overlay is hidden after every request, whatever the outcome.
        llChildRecyclerLoading.visibility = View.GONE
    }
}
