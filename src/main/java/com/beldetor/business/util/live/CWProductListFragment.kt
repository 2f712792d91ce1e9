/*
 * Shows a bottom-anchored dialog listing the products of a live room, fetched from the live
 * service, and hands a tapped item to a registered Callback. newInstance packs liveID, liveRoomID
 * and clickType into the arguments. onViewCreated reads them back, builds the layout and adapter,
 * then calls loadData(NONE). loadData fills the shared request and calls getAuctionSessionList.
 * Its handlers set the hasBussinessException and noMoreData flags, which onFinishProcess reads to
 * settle the load-more state and to choose between the empty view and the list. An item tap calls
 * handleFloatClick and then closes the dialog. dismiss plays a slide-down animation before the
 * dialog really closes.
 */
package com.beldetor.business.util.live

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.standard.liveroom.lib.floatwindow.FloatWindowManager
import com.beldetor.business.R
import com.beldetor.business.constant.EnumConst.FreshActionType
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.live.CWProductItemRequest
import com.beldetor.business.entity.live.CWProductItem
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

class CWProductListFragment : DialogFragment(), View.OnClickListener {
    /**
     * Created on first access, which is the first loadData call from onViewCreated, so the
     * fragment is attached and context is available by then.
     */
    private val liveService by lazy { ServiceUtils.getService(context, CWLiveService::class.java) }

    private var mRootView: View? = null
    private var ivClose: ImageView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Its data list drives the empty-versus-list choice in onFinishProcess and the page arithmetic
     * in loadData.
     */
    private var adapter: BaseQuickAdapter<CWProductItem, BaseViewHolder>? = null
    private var dynamicBox: DynamicBox? = null

    /**
     * Wraps subRequest through setParam. Both objects are reused by every loadData call, so fields
     * written in one call are still set in the next.
     */
    private val request: CWParamsPageRequest<CWProductItemRequest> = CWParamsPageRequest<CWProductItemRequest>()
    private val subRequest: CWProductItemRequest = CWProductItemRequest()
    /**
     * liveID, liveRoomID and clickType are filled from the arguments in onViewCreated; a key that
     * is absent leaves its field null.
     */
    private var liveID: String? = null
    private var liveRoomID: Int? = null
    private var clickType: String? = null
    /**
     * Tag under which the empty-list view is registered with dynamicBox and later shown by
     * onFinishProcess.
     */
    private val TAG_LIST_NO_DATA = "listNoData"
    /**
     * Set by the exception path and cleared by the success path; onFinishProcess reads it
     * afterwards to choose failure handling or completion handling.
     */
    private var hasBussinessException: Boolean = false
    /**
     * True after any exception, and after any success that returned fewer items than pageSize.
     */
    private var noMoreData: Boolean = false
    /**
     * Blocks re-entry into dismiss while the slide-down animation runs, so repeated taps neither
     * restart it nor dismiss twice.
     */
    private var isAnimation = false

    /**
     * Optional. Without it, tapping an item only closes the dialog.
     */
    private var callback: Callback? = null
    fun setFilterCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        //改变dialog大小
        val window = dialog?.window
        // The dialog already exists in onStart, so its window is expected to be non-null here.
        val lp: WindowManager.LayoutParams = window!!.attributes
        //底部显示
        lp.gravity = Gravity.BOTTOM

        //宽度全屏，高度自适应
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // With WRAP_CONTENT, the dialog's height comes from the fixed llContent height set in
        // initLayout.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Reassigning the attributes is what applies the gravity and size changes to the window.
        window.attributes = lp
        //设置背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //点击外框消失
        window.decorView.setOnTouchListener(object : View.OnTouchListener {
            // The decor view's own touch listener only receives touches that no child consumed.
            // Taps inside the clickable llContent are absorbed, and touches elsewhere dismiss the
            // dialog.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                dismiss()
                return true
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The feature request has to come before the dialog's content is set, which happens after
        // onCreateView returns.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        mRootView = inflater.inflate(R.layout.cw_live_fragment_product_list, container, false)
        // Entrance animation; dismiss plays the matching slideToDown before the dialog closes.
        AnimationUtils.slideToUp(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each key is read only when present. A missing liveRoomID therefore stays null instead of
        // becoming the getInt default of 0.
        arguments.let { bundle ->
            if (bundle != null) {
                if (bundle.containsKey("liveID")) {
                    liveID = bundle.getString("liveID")
                }
                if (bundle.containsKey("liveRoomID")) {
                    liveRoomID = bundle.getInt("liveRoomID")
                }
                if (bundle.containsKey("clickType")) {
                    clickType = bundle.getString("clickType")
                }
            }
        }

        // initLayout creates the adapter and dynamicBox first, because loadData(NONE) uses
        // dynamicBox to show the loading layout.
        initLayout()
        loadData(FreshActionType.NONE)
    }

    private fun initLayout() {
        val llContent = mRootView?.findViewById(R.id.llContent) as LinearLayout?
        ivClose = mRootView?.findViewById(R.id.ivClose) as ImageView?
        swipeRefreshLayout = mRootView?.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        recyclerView = mRootView?.findViewById(R.id.recyclerView) as RecyclerView?

        // 内容高度按屏幕真实高度的比例设置
        val point = Point()
        // Fills point with the full display size. If there is no activity, point stays 0,0 and the
        // resize below is skipped.
        activity?.windowManager?.defaultDisplay?.getRealSize(point)
        // Example: a real height of 2400 px gives 2400 / 1.21 = 1983.47, truncated to 1983 px.
        val height: Int = (point.y / 1.21f).toInt()
        if (height > 0) {
            // Assumes llContent exists and that its parent is a RelativeLayout whenever a positive
            // height was computed.
            val params: RelativeLayout.LayoutParams = llContent!!.layoutParams as RelativeLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = height
            llContent.layoutParams = params
        }

        initAdapter()

        // llContent has no action in onClick. Being clickable lets it consume taps so they never
        // reach the decor view's dismiss listener.
        llContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
    }

    private fun initAdapter() {
        // DynamicBox wraps flContent. Its retry click shows the loading layout and reloads with
        // REFRESH.
        dynamicBox = DynamicBox(context, mRootView?.findViewById(R.id.flContent), View.OnClickListener {
            dynamicBox?.showLoadingLayout()
            loadData(FreshActionType.REFRESH)
        })
       // The empty view is inflated without a parent, styled in code and registered under
       // TAG_LIST_NO_DATA.
       val listNoDataView = layoutInflater.inflate(R.layout.cw_layout_list_nodata, null)
       val  tvEmptyTitle = listNoDataView.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无推荐"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context!!, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.list_nodata_bg,0,0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context,18f)
        // Tapping the empty message retries the same way as the retry click and pull-to-refresh.
        tvEmptyTitle.setOnClickListener(View.OnClickListener {
            dynamicBox?.showLoadingLayout()
            loadData(FreshActionType.REFRESH)
        })
        dynamicBox?.addCustomView(listNoDataView, TAG_LIST_NO_DATA)

        // convert binds one CWProductItem to a recycled row. Every view is rewritten on each bind,
        // so a reused row keeps no values from an earlier item.
        adapter = object : BaseQuickAdapter<CWProductItem, BaseViewHolder>(R.layout.cw_live_item_product_list, ArrayList<CWProductItem>()) {
            override fun convert(helper: BaseViewHolder, item: CWProductItem) {
                val sdvVehicleImg = helper.getView<SimpleDraweeView>(R.id.sdvVehicleImg)
                val tvLevel = helper.getView<TextView>(R.id.tvLevel)
                val tvPlate = helper.getView<TextView>(R.id.tvPlate)
                val tvVehicleName = helper.getView<TextView>(R.id.tvVehicleName)
                val tvVehicleInfo = helper.getView<TextView>(R.id.tvVehicleInfo)
                val tvVehicleNo = helper.getView<TextView>(R.id.tvVehicleNo)
                val tvVehiclePrice = helper.getView<TextView>(R.id.tvVehiclePrice)
                val tvVehicleSee = helper.getView<TextView>(R.id.tvVehicleSee)


                sdvVehicleImg.setImageURI(Utils.getValidImagePath(mContext, item.primaryImgPath, 2))
                // The level and plate labels are hidden entirely when their text is not valid, so
                // they take no space.
                tvLevel.visibility = if (Utils.stringIsValid(item.carLevel)) View.VISIBLE else View.GONE
                tvLevel.text = Utils.toString(item.carLevel)
                tvPlate.visibility = if (Utils.stringIsValid(item.plateTitle)) View.VISIBLE else View.GONE
                tvPlate.text = Utils.toString(item.plateTitle)
                tvVehicleName.text = Utils.toString(item.carName)
                // The divider appears only when both parts exist. With A and B it gives "A | B";
                // with only A it gives "A" followed by two spaces.
                val kmdivider: String = if (Utils.stringIsValid(item.plateFirstDateTitle) && Utils.stringIsValid(item.kmTitle)) "|" else ""
                val verhicleInfo = String.format("%s %s %s", Utils.toString(item.plateFirstDateTitle), kmdivider, Utils.toString(item.kmTitle))
                tvVehicleInfo.text = verhicleInfo
                tvVehicleNo.text = String.format("编号：%s", Utils.toString(item.auctionCarNo))
                val startPrice = String.format("%s%s", "起拍价：", Utils.toString(item.minPriceTitle, "-", true))
                val startPriceSpan = SpannableString(startPrice)
                // The first span covers the four-character prefix (indices 0 to 4) and the second
                // covers the rest, which is the price. If the prefix text changes, these indices
                // must change with it.
                startPriceSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.title_nav)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                startPriceSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.pri_color)), 4, startPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvVehiclePrice.text = startPriceSpan
                tvVehicleSee.text = "查看车辆"
                // Registers tvVehicleSee so that taps on it are delivered to onItemChildClick
                // instead of onItemClick.
                helper.addOnClickListener(R.id.tvVehicleSee)
            }

        }
        adapter!!.setEnableLoadMore(true)
        // Load-more fires once the list scrolls within 3 items of its end. Because each load asks
        // for up to 10000 items, onFinishProcess normally marks the end right away.
        adapter!!.setPreLoadNumber(3)
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData(FreshActionType.LOAD_MORE) }, recyclerView)
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                try {
                    // The bounds check guards against a position that no longer fits the data. The
                    // dialog closes whether or not an item was passed on, and any exception is
                    // swallowed.
                    if (adapter != null && Utils.listIsValid(adapter.getData()) && position >= 0 && !(position >= adapter.getData().size)) {
                        val item = (adapter.getItem(position) as CWProductItem)
                        handleFloatClick(item)
                    }
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                }
            }
        })
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                try {
                    // Only the see-vehicle button acts; other child ids registered on the row
                    // would be ignored.
                    if (view.getId() == R.id.tvVehicleSee) {
                        if (adapter != null && Utils.listIsValid(adapter.getData()) && position >= 0 && !(position >= adapter.getData().size)) {
                            val item = (adapter.getItem(position) as CWProductItem)
                            handleFloatClick(item)
                        }
                        dismissAllowingStateLoss()
                    }
                } catch (e: Exception) {
                }
            }

        })
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    val params = view.getLayoutParams() as RecyclerView.LayoutParams
                    val itemPosition = params.viewLayoutPosition
                    // Every item gets a 10dp gap below it, and the first item also gets one above.
                    // For example, at density 3 this is 30 px.
                    val spaceItem = DisplayUtil.dip2px(context, 10F)
                    outRect.top = if ((itemPosition == 0)) spaceItem else 0
                    outRect.bottom = spaceItem
                } catch (e: Exception) {
                }
            }
        })

        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        recyclerView?.setAdapter(adapter)
        swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData(FreshActionType.REFRESH)
            }

        })
    }

    private fun loadData(actionType: FreshActionType) {
        val pageStartIndex = 1

        // NONE shows the full-area loading layout and REFRESH shows the swipe spinner. Both
        // disable load-more so it cannot fire while the request is running.
        if (actionType === FreshActionType.NONE || actionType === FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false)
            if (actionType === FreshActionType.NONE) {
                dynamicBox?.showLoadingLayout()
            } else if (actionType === FreshActionType.REFRESH) {
                swipeRefreshLayout?.setRefreshing(true)
            }
        }
        if (actionType !== FreshActionType.NONE && actionType !== FreshActionType.REFRESH) {
            var pageNo = pageStartIndex
            if (Utils.listIsValid(adapter?.getData())) {
                pageNo = adapter!!.getData().size / (request.pageSize ?: 11)
            }
            request.pageNo = pageNo
        } else {
            request.pageNo = pageStartIndex
        }

        // The dealer's userLiveID from the current user is sent as loginUserID.
        val user: CWAccount? = UserUtils.getCurrUser(context)


        // 一次性加载全部商品
        request.setParam(subRequest)
        // Whatever the action type, each call asks for page 1 with a page size of 10000, so a
        // single response carries the whole list.
        request.pageNo = pageStartIndex
        request.pageSize = 10000
        subRequest.liveID = liveID
        subRequest.liveRoomID = liveRoomID
        subRequest.loginUserID = Utils.toString(user?.dealer?.userLiveID)


        // The three overrides route the response to the handlers below. onFinishProcess reads the
        // flags left by the success or exception handler.
        liveService.getAuctionSessionList(request, object : BussinessCallBack<List<CWProductItem>>() {
            override fun onSuccess(responseInfo: ResponseInfo<List<CWProductItem>>?) {
                onSuccessProcess(responseInfo as ResponseInfo<List<CWProductItem>>, actionType)
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                onBussinessExceptionProcess(errorCode, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
                onFinishProcess(actionType)
            }
        })
    }

    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String?) {
        // Setting both flags makes onFinishProcess treat the request as failed: load-more fails,
        // or the spinner stops with load-more re-enabled.
        hasBussinessException = true
        noMoreData = true
        Utils.toast(context, errorMessage)
    }

    private fun onSuccessProcess(result: ResponseInfo<List<CWProductItem>>?, actionType: FreshActionType) {
        hasBussinessException = false
        // Defaults to true, so a null or empty result counts as the end of the list.
        noMoreData = true
        val list = ArrayList<CWProductItem>()
        if (result != null && Utils.listIsValid(result.result)) {
            val resultList: List<CWProductItem> = result.result
            // Every returned item is given itemType 1 before it is added to the adapter.
            for (item in resultList) {
                item.itemType = 1
            }
            list.addAll(resultList)
            // Example: 37 items against a pageSize of 10000 gives true.
            noMoreData = resultList.size < request.pageSize!!
        }

        // NONE and REFRESH replace the list, so an empty result clears the rows. LOAD_MORE appends
        // instead.
        if (actionType === FreshActionType.NONE || actionType === FreshActionType.REFRESH) {
            adapter?.setNewData(list)
        } else {
            adapter?.addData(list)
        }
    }

    private fun onFinishProcess(actionType: FreshActionType?) {
        // LOAD_MORE reports failure, end or completion to the adapter. The other actions re-enable
        // load-more and stop the spinner that loadData started.
        if (actionType === FreshActionType.LOAD_MORE) {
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
                swipeRefreshLayout?.setRefreshing(false)
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout?.setRefreshing(false)
            }
        }

        // An empty adapter shows the custom empty view; otherwise dynamicBox shows the content
        // based on the item count.
        if (!Utils.listIsValid(adapter?.getData())) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(adapter!!.getData().size, false, false)
        }
    }

    override fun onClick(view: View?) {
        // Only ivClose closes the dialog here, and it goes through the animated dismiss.
        if(view?.id == R.id.ivClose){
            dismiss()
        }
    }

    private fun handleFloatClick(item: CWProductItem) {
        if (callback != null) {
            // The flag is true only when clickType equals "MoreProductClicked" exactly, with case
            // counted, and the float window is not showing. A null clickType compares as false.
            callback!!.seeItem(context, item, clickType.equals("MoreProductClicked", ignoreCase = false) && !FloatWindowManager.instance().isShowing)
        }
    }

    override fun dismiss() {
        // The close button and outside touches come through here. The item clicks call
        // dismissAllowingStateLoss, which in AndroidX closes the dialog without calling this
        // override, so it skips the animation.
        if (isAnimation) return
        isAnimation = true
        AnimationUtils.slideToDown(mRootView, object : AnimationUtils.AnimationListener {
            override fun onFinish() {
                isAnimation = false
                // The dialog really closes only after the animation reports that it has finished.
                super@CWProductListFragment.dismiss()
            }

        })


    }

    interface Callback {
        /**
         * Receives the context, the tapped item and the float-window flag computed in
         * handleFloatClick.
         */
        fun seeItem(context: Context?, item: CWProductItem?, isFloatWindow: Boolean)
    }

    companion object {
        /**
         * The argument keys must match the ones onViewCreated reads; a fragment built without this
         * method gets no arguments, and its fields stay null.
         */
        fun newInstance(liveID: String, liveRoomID: Int, clickType: String): CWProductListFragment {
            val args = Bundle()

            args.putString("liveID", liveID)
            args.putInt("liveRoomID", liveRoomID)
            args.putString("clickType", clickType)
            val fragment = CWProductListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
