/*
 * Shows a list of institutions for the signed-in account's institution, each with a logo, a name
 * and a car count, and opens CWAuctionFactoryCarListActivity when a row is tapped. bindView builds
 * the header and views, then starts the first load. loadData sends the request through
 * CWAuctionService. Its callbacks set hasBussinessException and noMoreData, and onFinishProcess
 * reads those flags to settle the load-more state, the refresh spinner and the empty or content
 * view. Because of this, onFinish has to run after onSuccess or onBussinessException for the flags
 * to be current.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWInstitutionGetZjcListRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.InstitutionGetZjcListModel
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

/**
 * 厂家车源列表
 */
class CWFactoryCarListActivity : CWCommonBaseActivity() {

    /**
     * Created on first use, which is the first loadData call made from bindView.
     */
    private val service by lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }
    /**
     * The same request wrapper and inner request are reused for every load; dealerInstitutionID is
     * written again on each call.
     */
    private val request = CWParamsRequest<CWInstitutionGetZjcListRequest>()
    private val subRequest = CWInstitutionGetZjcListRequest()

    private lateinit var dynamicBox: DynamicBox
    private lateinit var flContent: FrameLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: BaseQuickAdapter<InstitutionGetZjcListModel, BaseViewHolder>

    /**
     * Set by the error callback and cleared by onSuccessProcess; onFinishProcess reads it to
     * choose between the failure and success end states.
     */
    private var hasBussinessException: Boolean = false
    /**
     * Set to true on both the success and error paths, so a finished successful load ends
     * load-more with loadMoreEnd instead of loadMoreComplete.
     */
    private var noMoreData: Boolean = false

    override fun getContentView(): Int {
        return R.layout.cw_activity_factory_car_list
    }

    /**
     * Pads for the left, right and bottom system bars only; the top stays 0 here, and initData
     * passes vRootBox to updateStatusBarPadding separately.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(Utils.toNumeric(bars?.left), 0, Utils.toNumeric(bars?.right), Utils.toNumeric(bars?.bottom))
    }

    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
    }

    /**
     * initView must run before loadData, because loadData uses the lateinit adapter and
     * swipeRefreshLayout, and reading them unset throws UninitializedPropertyAccessException.
     */
    override fun bindView() {
        setTitle()
        initView()
        loadData(EnumConst.FreshActionType.NONE)
    }

    private fun setTitle() {
        CWActivityHeaderHelper(context).initHeader("厂家车源", true)
        findViewById<View>(R.id.layoutTitle)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        findViewById<ImageView>(R.id.ivTitleBack)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color))
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    private fun initView() {
        flContent = findViewById(R.id.flContent)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        initAdapter()
    }

    private fun initAdapter() {
        // The lambda is the retry action: it shows the loading layout and reloads as REFRESH. It
        // can refer to dynamicBox because the property is assigned before the lambda is ever
        // called.
        dynamicBox = DynamicBox(context, flContent) {
            dynamicBox.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // Builds the empty-state view and registers it under TAG_LIST_NO_DATA; tapping its text
        // retries in the same way as the DynamicBox action.
        val boxView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        boxView.findViewById<TextView>(R.id.tvEmptyTitle).apply {
            text = "抱歉，暂无更多内容"
            textSize = 12f
            setTextColor(ContextCompat.getColor(this@CWFactoryCarListActivity.context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
            setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
            compoundDrawablePadding = DisplayUtil.dip2px(this@CWFactoryCarListActivity.context, 18f)

            setOnClickListener {
                dynamicBox.showLoadingLayout()
                loadData(EnumConst.FreshActionType.REFRESH)
            }
        }
        dynamicBox.addCustomView(boxView, TAG_LIST_NO_DATA)

        // Starts with an empty list. Each row shows the logo, the name and the car count with the
        // 台 suffix, so a carCount of 12 displays as "12台".
        adapter = object : BaseQuickAdapter<InstitutionGetZjcListModel, BaseViewHolder>(
            R.layout.cw_item_factory_car_list, ArrayList<InstitutionGetZjcListModel>()
        ) {
            override fun convert(holder: BaseViewHolder, item: InstitutionGetZjcListModel?) {
                val sdvPic = holder.getView<SimpleDraweeView>(R.id.sdvPic)
                val tvName = holder.getView<TextView>(R.id.tvName)
                val tvInfo = holder.getView<TextView>(R.id.tvInfo)
                val tvSeeCars = holder.getView<TextView>(R.id.tvSeeCars)

                sdvPic.setImageURI(Utils.getValidImagePath(context, item?.siteLogo, 4))
                tvName.text = Utils.toString(item?.zjcName)
                tvInfo.text = String.format("%s台", Utils.toNumeric(item?.carCount))
            }
        }
        // Load-more stays off until the first load finishes; onFinishProcess turns it back on for
        // non-LOAD_MORE actions.
        adapter.setEnableLoadMore(false)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (adapter?.data != null && adapter.data.size > position) {
                if (adapter.data[position] is InstitutionGetZjcListModel) {
                    val model = adapter.data[position] as InstitutionGetZjcListModel

                    // Opens the next screen only when institutionID is a valid string, passing it
                    // as a number together with the name as the title, and then records the click
                    // event.
                    if (Utils.stringIsValid(model.institutionID)) {
                        startActivity(
                            Intent(
                                context, CWAuctionFactoryCarListActivity::class.java
                            ).apply {
                               putExtra("institutionID", Utils.toNumeric(model.institutionID))
                               putExtra("title", Utils.toString(model.zjcName))
                            }
                        )

                        UmengUtils.onClickEvent(context, "2021_main_home_institution_detail")
                    }
                }
            }
        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                //设置顶部分割线的高度
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dip2px(context, 10f)
                }
                //设置底部分割线的高度
                outRect.bottom = DisplayUtil.dip2px(context, 10f)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        swipeRefreshLayout.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * Overload used by every caller in this class.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        loadData(action, true)
    }

    private fun loadData(action: EnumConst.FreshActionType, showDialog: Boolean) {
        // NONE (the first load) shows the progress dialog and REFRESH shows the swipe spinner.
        // Both disable load-more while the request runs; LOAD_MORE skips this block.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false)

            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog()
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.isRefreshing = true
            }
        }

        request.setParam(subRequest)
        // The account's institution id, converted to a number, is the only filter sent with the
        // request.
        subRequest.dealerInstitutionID = Utils.toNumeric(account?.institutionId)
        service.institutionGetZjcList(request, object : BussinessCallBack<List<InstitutionGetZjcListModel>>() {
            override fun onSuccess(responseInfo: ResponseInfo<List<InstitutionGetZjcListModel>>?) {
                onSuccessProcess(responseInfo as ResponseInfo<MutableList<InstitutionGetZjcListModel>>?, action)
            }

            // Records the error for onFinishProcess and shows the message; the list already shown
            // is left unchanged.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                hasBussinessException = true
                noMoreData = true
                Utils.toast(this@CWFactoryCarListActivity.context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()

                // Passes the action on so onFinishProcess can read the flags set by the other two
                // callbacks.
                onFinishProcess(action)
            }
        })
    }

    /**
     * For NONE or REFRESH the list is cleared first and then replaced by the result if it is a
     * valid list. For example, a refresh returning 3 items clears the rows and shows those 3,
     * while a null or empty result leaves the list empty.
     */
    private fun onSuccessProcess(responseInfo: ResponseInfo<MutableList<InstitutionGetZjcListModel>>?, action: EnumConst.FreshActionType) {
        hasBussinessException = false
        noMoreData = true

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(ArrayList<InstitutionGetZjcListModel>())
        }
        if (responseInfo != null) {
            if (Utils.listIsValid(responseInfo.result)) {
                adapter.setNewData(responseInfo.result)
            }
        }
    }

    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // For LOAD_MORE: an error gives loadMoreFail, otherwise noMoreData decides between
        // loadMoreEnd(false) and loadMoreComplete.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail()
            } else if (noMoreData) {
                adapter.loadMoreEnd(false)
            } else {
                adapter.loadMoreComplete()
            }
        } else {
            // For NONE and REFRESH both branches stop the spinner and re-enable load-more; only
            // the success branch also settles the load-more end state.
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

        // An empty list shows the custom no-data view, and any rows show the content. The dialog
        // is dismissed for every action, including ones that never opened it.
        if (!Utils.listIsValid(adapter.data)) {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox.show(adapter.data.size, false, false)
        }
        dismissProgressDialog()
    }

    companion object {
        /**
         * Key that links addCustomView in initAdapter to showCustomView in onFinishProcess.
         */
        private val TAG_LIST_NO_DATA = "listNoData"
    }

}
