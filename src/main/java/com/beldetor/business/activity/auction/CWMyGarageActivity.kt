/*
 * Loads one dealer's garage summary from the auction service and renders it as a name, a quota
 * line, a transfer count, two three-column grids of status tiles and an optional contact line.
 * initData picks a target label from the intent. bindView wires the views, shows placeholders and
 * starts the first request. Each successful response is stored in dataDetail and drawn by
 * updateViewByData, and onFinish re-runs setTitle so the contract button follows the latest data.
 * Tile taps, the new-vehicle entry and the one-time auto-open of the target label all go through
 * openPath.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWPDFWebViewActivity
import com.beldetor.business.dto.auction.CWDealerConsignGetMyGarageRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWDealerConsignGetMyGarage
import com.beldetor.business.entity.auction.CWDealerConsignGetMyGarageStatusModel
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.http.ResponseInfo
import java.util.Locale

class CWMyGarageActivity : CWCommonBaseActivity(), View.OnClickListener {

    /**
     * Pads the root by the left, right and bottom bar insets only; top padding is always set to
     * zero here.
     */
    override fun onInsetsChanged(rootView: View?, bars: Insets?) {
        rootView?.setPadding(
            Utils.toNumeric(bars?.left),
            0,
            Utils.toNumeric(bars?.right),
            Utils.toNumeric(bars?.bottom)
        )
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_my_garage
    }

    /**
     * Created on first use, which is the first getMyGarage call that passes the userId check.
     */
    private val service: CWAuctionService by lazy {
        ServiceUtils.getService(this, CWAuctionService::class.java)
    }

    /**
     * Replaced on every success, even with a null result; then updateViewByData keeps the old text
     * on screen and setTitle hides the contract button.
     */
    private var dataDetail: CWDealerConsignGetMyGarage? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var scrollView: ScrollView? = null
    private var tvDealerName: TextView? = null
    private var tvConsignQuota: TextView? = null
    private var tvTransferVehicleSubTitle: TextView? = null
    private var rvAuction: RecyclerView? = null
    private var rvAccreditation: RecyclerView? = null
    private var llNewVehicle: View? = null
    private var llTransferVehicle: View? = null
    private var tvAccountManager: TextView? = null
    private var auctionAdapter: MyGarageStatusAdapter? = null
    private var accreditationAdapter: MyGarageStatusAdapter? = null
    /**
     * Chosen once in initData and matched against auction tiles after each load.
     */
    private var targetLabel: String? = null
    /**
     * Refreshes re-run updateViewByData, so this flag keeps the target page from opening again on
     * every reload.
     */
    private var hasOpenedTargetLabel = false
    /**
     * Shared by both grid layouts and their decorations, so the first-row rule in the decoration
     * matches the real column count.
     */
    private val adapterColumnCount = 3

    override fun initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox))
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true)
        // The raw "label" extra is passed to the navigator, which picks the label to open; it may
        // be null.
        targetLabel = CWMyGarageLabelNavigator.selectTargetLabel(intent?.getStringExtra("label"))
    }

    override fun bindView() {
        // setTitle runs here with no data yet, so the contract button starts hidden. initView must
        // come before initDefaultView, because the defaults write into the views and adapters it
        // creates.
        setTitle()
        initView()
        initDefaultView()
        getMyGarage()
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the stored references; a click from any other view does
        // nothing.
        when (v) {
            llNewVehicle -> openPath(dataDetail?.inputUrl)
            llTransferVehicle -> startActivity(Intent(context, CWMyGarageYJZPActivity::class.java))
            tvAccountManager -> {
                PermissionUtils(context).callPhone("tel:" + Utils.toString(dataDetail?.dsfTel))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for every result, whatever the request or result code.
        getMyGarage()
    }

    private fun setTitle() {
        val layoutTitle: RelativeLayout? = findViewById(R.id.layoutTitle)
        val ivTitleBack: ImageView = findViewById(R.id.ivTitleBack)
        val tvTitle: TextView? = findViewById(R.id.tvTitle)
        val tvTitleRight: TextView? = findViewById(R.id.tvTitleRight)
        val tvTitleBottomLine: View = findViewById(R.id.tvTitleBottomLine)
        if (layoutTitle != null) {
            layoutTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
        ivTitleBack.setImageResource(R.mipmap.icon_back_white)
        ivTitleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        ivTitleBack.setOnClickListener { finish() }
        if (tvTitle != null) {
            tvTitle.text = "我的车库"
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
        }

        // The button is shown only when data has loaded and the flag equals 1.
        val showContract = dataDetail != null && dataDetail!!.isBtnConsignPdfUrl == 1
        if (tvTitleRight != null) {
            tvTitleRight.visibility = if (showContract) View.VISIBLE else View.GONE
        }
        if (showContract) {
            if (tvTitleRight != null) {
                tvTitleRight.text = "签约合同"
            }
            if (tvTitleRight != null) {
                tvTitleRight.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
            }
            if (tvTitleRight != null) {
                // The listener reads dataDetail at click time, so a later refresh changes the URL
                // it opens without setting the listener again.
                tvTitleRight.setOnClickListener {
                    if (Utils.stringIsValid(dataDetail?.consignPdfUrl)) {
                        val itemUrl: String = Utils.toString(dataDetail?.consignPdfUrl)
                        val lowerCaseItemUrl = itemUrl.lowercase(Locale.ROOT)
                        // A case-insensitive substring test picks the viewer. For example,
                        // ".../Contract.PDF?v=2" goes to the PDF viewer, and any URL without
                        // ".pdf" opens in the generic web page.
                        if (lowerCaseItemUrl.contains(".pdf")) {
                            startActivity(
                                Intent(context, CWPDFWebViewActivity::class.java)
                                    .putExtra("pdfUrl", itemUrl)
                                    .putExtra("title", "签约合同")
                            )
                        } else {
                            startActivity(
                                Intent(context, CWCommonWebActivity::class.java)
                                    .putExtra("url", itemUrl)
                                    .putExtra("title", "签约合同")
                            )
                        }
                    } else {
                        // Shown when the contract URL is empty or not valid.
                        Utils.toast(context, "合同正在归档，请稍后查看！")
                    }
                }
            }
        }
        tvTitleBottomLine.visibility = View.GONE
    }

    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        scrollView = findViewById(R.id.scrollView)
        tvDealerName = findViewById(R.id.tvDealerName)
        tvConsignQuota = findViewById(R.id.tvConsignQuota)
        tvTransferVehicleSubTitle = findViewById(R.id.tvTransferVehicleSubTitle)
        rvAuction = findViewById(R.id.rvAuction)
        rvAccreditation = findViewById(R.id.rvAccreditation)
        llNewVehicle = findViewById(R.id.llNewVehicle)
        llTransferVehicle = findViewById(R.id.llTransferVehicle)
        tvAccountManager = findViewById(R.id.tvAccountManager)
        // Pull-to-refresh works only while the scroll view is at the very top, so a downward drag
        // mid-page scrolls the content and does not refresh.
        scrollView?.viewTreeObserver?.addOnScrollChangedListener {
            swipeRefreshLayout?.isEnabled = scrollView?.scrollY == 0
        }
        initStatusRecyclerView()
        swipeRefreshLayout?.setOnRefreshListener { getMyGarage() }
        llNewVehicle?.setOnClickListener(this)
        llTransferVehicle?.setOnClickListener(this)
        tvAccountManager?.setOnClickListener(this)
    }

    private fun initStatusRecyclerView() {
        auctionAdapter = MyGarageStatusAdapter()
        accreditationAdapter = MyGarageStatusAdapter()
        rvAuction?.layoutManager = GridLayoutManager(context, adapterColumnCount)
        rvAuction?.addItemDecoration(
            MyGarageStatusItemDecoration(
                DisplayUtil.dip2px(context, 15F),
                adapterColumnCount
            )
        )
        rvAuction?.adapter = auctionAdapter
        // The grids do not scroll on their own; they move with the outer ScrollView.
        rvAuction?.isNestedScrollingEnabled = false
        rvAccreditation?.layoutManager = GridLayoutManager(context, adapterColumnCount)
        rvAccreditation?.addItemDecoration(
            MyGarageStatusItemDecoration(
                DisplayUtil.dip2px(context, 15F),
                adapterColumnCount
            )
        )
        rvAccreditation?.adapter = accreditationAdapter
        rvAccreditation?.isNestedScrollingEnabled = false
        // The tapped item is looked up at click time, so the current data decides the path opened.
        auctionAdapter?.setOnItemClickListener { _, _, position ->
            openPath(auctionAdapter?.getItem(position)?.path)
        }
        accreditationAdapter?.setOnItemClickListener { _, _, position ->
            openPath(accreditationAdapter?.getItem(position)?.path)
        }
    }

    private fun initDefaultView() {
        // These placeholders stay until a successful response fills the views: a "0/0" quota, a
        // zero transferable count and empty grids.
        tvDealerName?.text = ""
        tvConsignQuota?.text = "竞拍额度：0/0"
        tvTransferVehicleSubTitle?.text = "0辆车可转拍"
        auctionAdapter?.setNewData(ArrayList())
        accreditationAdapter?.setNewData(ArrayList())
    }

    private fun getMyGarage() {
        // Skips the request when the user id is not positive, so no spinner or dialog is started.
        if (userId <= 0) return
        swipeRefreshLayout?.isRefreshing = true
        showProgressDialog()
        val request = CWDealerConsignGetMyGarageRequest()
        request.dealerID = userId
        val requestParams = CWParamsRequest<CWDealerConsignGetMyGarageRequest>()
        requestParams.param = request
        service.dealerConsignGetMyGarage(requestParams, object :
            BussinessCallBack<CWDealerConsignGetMyGarage>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(result: ResponseInfo<CWDealerConsignGetMyGarage>?) {
                // The next line is reached with whatever this holds, null included.
                dataDetail = result?.result
                updateViewByData()
            }

            override fun onFinish() {
                super.onFinish()
                // Re-runs setTitle so the contract button reflects the response just received,
                // then clears both loading indicators.
                setTitle()
                swipeRefreshLayout?.isRefreshing = false
                dismissProgressDialog()
            }
        })
    }

    private fun updateViewByData() {
        // With no data, all views keep their current content.
        val detail = dataDetail ?: return
        tvDealerName?.text = Utils.toString(detail.realName)
        tvConsignQuota?.text =
            "竞拍额度：${detail.useConsignSum}/${detail.defaultConsignSum}"
        tvTransferVehicleSubTitle?.text = "${detail.kzpCarSum}辆车可转拍"
        // A null or empty list becomes a new empty list, so each adapter always gets a non-null
        // list.
        auctionAdapter?.setNewData(getDisplayList(detail.auctionList, ArrayList()))
        accreditationAdapter?.setNewData(
            getDisplayList(detail.accreditationList, ArrayList())
        )
        // Uses the raw auction list, not the display list, to find the target path.
        openTargetAuctionItem(detail.auctionList)
        // The contact line shows if either the name or the phone is valid; a missing part just
        // leaves a gap in the text.
        val showAccountManager = Utils.stringIsValid(detail.dsfKfName) ||
                Utils.stringIsValid(detail.dsfTel)
        tvAccountManager?.visibility = if (showAccountManager) View.VISIBLE else View.GONE
        if (showAccountManager) {
            val dsfKfName: String = Utils.toString(detail.dsfKfName)
            val dsfTel: String = Utils.toString(detail.dsfTel)
            val tString = "客户服务：$dsfKfName $dsfTel"
            val tSpanableString = SpannableString(tString)
            // The prefix is five characters long, so the first span covers 0 to 5 and the second
            // covers 5 to the end, which holds the name and phone in a different color.
            tSpanableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),
                0, "客户服务：".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tSpanableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_nav)),
                "客户服务：".length, tString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvAccountManager?.text = tSpanableString
        }
    }

    private fun getDisplayList(
        dataList: List<CWDealerConsignGetMyGarageStatusModel?>?,
        defaultList: List<CWDealerConsignGetMyGarageStatusModel?>
    ): List<CWDealerConsignGetMyGarageStatusModel?> {
        // Returns the given list itself when it has items; otherwise it returns the default.
        return if (dataList.isNullOrEmpty()) defaultList else dataList
    }

    private fun openTargetAuctionItem(auctionList: List<CWDealerConsignGetMyGarageStatusModel>?) {
        // Once a target has opened, later loads skip the lookup.
        if (hasOpenedTargetLabel) return
        val targetPath = CWMyGarageLabelNavigator.findPathByLabel(auctionList, targetLabel)
        // If no auction tile matches, the flag stays false, so a later refresh can still open the
        // target once it appears.
        if (Utils.stringIsNullOrEmpty(targetPath)) return
        hasOpenedTargetLabel = true
        openPath(targetPath)
    }

    private fun openPath(url: String?) {
        // An empty or null path is ignored. Any exception from processing is swallowed, so a bad
        // path does nothing visible.
        if (Utils.stringIsNullOrEmpty(url)) return
        try {
            GoProtocolProcessUtils.processGo(context, url, true)
        } catch (e: Exception) {
            // failures to open the path are ignored
        }
    }

    /**
     * Binds each status tile's count and label as text from the row layout; the list starts empty.
     */
    private class MyGarageStatusAdapter :
        BaseQuickAdapter<CWDealerConsignGetMyGarageStatusModel, BaseViewHolder>(
            R.layout.cw_item_my_garage_status,
            ArrayList<CWDealerConsignGetMyGarageStatusModel>()
        ) {
        override fun convert(holder: BaseViewHolder, item: CWDealerConsignGetMyGarageStatusModel) {
            holder.setText(R.id.tvCount, Utils.toString(item.count))
            holder.setText(R.id.tvLabel, Utils.toString(item.label))
        }
    }

    /**
     * Adds only a top gap, and only to items past the first row. With three columns, positions 0
     * to 2 get no offset and position 3 onward gets rowSpacing. No horizontal spacing is added.
     */
    private class MyGarageStatusItemDecoration(
        private val rowSpacing: Int,
        private val adapterColumnCount: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // For a view with no adapter position this is -1, which is below the column count, so
            // no offset is applied.
            val position = parent.getChildAdapterPosition(view)
            if (position >= adapterColumnCount) {
                outRect.top = rowSpacing
            }
        }
    }

}
