/*
 * Shows live rooms in a two-column grid that fills page by page from CWLiveService, with
 * pull-to-refresh and automatic load-more at the bottom. Every load goes through loadData, which
 * sets the page number and sends the query. The business-error and success handlers set two flags,
 * and onFinishProcess reads those flags to settle the adapter's load-more state and the refresh
 * spinner. A DynamicBox over flContent shows a tappable no-data view when the list is empty, and
 * tapping a room or starting with the needEnterRoom extra opens a room through CWLiveUtils.
 */
package com.beldetor.business.activity.live

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.live.CWQueryLiveRoomRequest
import com.beldetor.business.entity.live.CWLiveRoom
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.live.CWLiveUtils
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.db.UserUtils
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
 * Description: 直播大厅列表
 */
class CWLiveRoomListActivity : CWCommonBaseActivity() {

    /**
     * Set from the intent in initData; when true, bindView opens the room for liveId right after
     * the first load starts.
     */
    private var needEnterRoom = false

    /**
     * Set by the error handler and cleared on success; onFinishProcess reads it to choose between
     * loadMoreFail and the normal end states.
     */
    private var hasBussinessException = false
    /**
     * Starts as true on every response and turns false only when a full page comes back, so
     * anything short of a full page ends load-more.
     */
    private var noMoreData = false
    private var flContent: FrameLayout? = null
    private var dynamicBox: DynamicBox? = null
    /**
     * Links the no-data view added to dynamicBox in initAdapter with the call in onFinishProcess
     * that shows it.
     */
    private val TAG_LIST_NO_DATA = "listNoData"
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BaseQuickAdapter<CWLiveRoom, BaseViewHolder>? = null

    /**
     * 直播业务模块控制层
     */
    private val liveService: Lazy<CWLiveService> = lazy { ServiceUtils.getService(context, CWLiveService::class.java) }

    /**
     * One query object reused for every request; loadData refreshes its appID before each call.
     */
    private val subRequest = CWQueryLiveRoomRequest()
    /**
     * Paging wrapper whose pageNo is rewritten by loadData before each call, so only one query
     * object exists at a time.
     */
    private val request: CWParamsPageRequest<CWQueryLiveRoomRequest> = CWParamsPageRequest()
    /**
     * Stays empty unless the intent carries a liveId extra.
     */
    private var liveId: String = ""

    /**
     * After the default back handling, the main activity is started on its home tab so leaving
     * this list lands there.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(context, CWMainActivity::class.java).putExtra("currentId", CWMainActivity.tabHomeOfMain))
        finish()
    }

    override fun getContentView(): Int {
        return R.layout.cw_live_activity_list
    }

    override fun initData() {
        // The hasExtra checks keep the field defaults when the extras are absent.
        if (intent.hasExtra("needEnterRoom")) {
            needEnterRoom = intent.getBooleanExtra("needEnterRoom", false)
        }
        if (intent.hasExtra("liveId")) {
            liveId = Utils.toString(intent.getStringExtra("liveId"))
        }

    }

    override fun bindView() {
        CWActivityHeaderHelper(context).initHeader("直播大厅", true)
        initView()
        // The first load uses NONE, so it shows the progress dialog instead of the swipe spinner.
        loadData(EnumConst.FreshActionType.NONE)
        if (needEnterRoom) {
            CWLiveUtils.enterRoom(context, liveId)
        }
    }

    private fun initView() {
        flContent = findViewById(R.id.flContent)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        initAdapter()
    }

    private val adapterOfSpanCount = 2

    private fun initAdapter() {
        // The retry action of the box shows its loading layout and reloads page one as a refresh.
        dynamicBox = DynamicBox(context, findViewById(R.id.flContent)) {
            dynamicBox?.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // Inflated without a parent so it can be handed to dynamicBox; tapping its text reloads
        // from page one.
        val layoutListNoData = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = layoutListNoData.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无更多内容"
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        tvEmptyTitle.setOnClickListener {
            dynamicBox?.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        dynamicBox?.addCustomView(layoutListNoData, TAG_LIST_NO_DATA)
        val layoutResId = R.layout.cw_live_item_list
        val data: List<CWLiveRoom> = ArrayList()
        adapter = object : BaseQuickAdapter<CWLiveRoom, BaseViewHolder>(layoutResId, data) {
            override fun convert(helper: BaseViewHolder, item: CWLiveRoom) {
                val sdvImg = helper.getView<SimpleDraweeView>(R.id.sdvImg)
                // A null status counts as not live; only status 101 selects the first dot
                // drawable.
                val isLiving = item.liveStatus != null && item.liveStatus == 101
                val margin = DisplayUtil.dip2px(context, 30f)
                // Makes each cover square and half of the screen width minus a 30-dp margin, e.g.
                // with a 1080 px screen and a 90 px margin the cover is (1080 - 90) / 2 = 495 px.
                val width = (DisplayUtil.getScreenWidth(context) - margin) / 2
                val layoutParams = sdvImg.layoutParams
                layoutParams.width = width
                layoutParams.height = width
                sdvImg.layoutParams = layoutParams
                sdvImg.setImageURI(Utils.getValidImagePath(mContext, item.coverImg, 5))
                helper.setBackgroundRes(R.id.viewDot, if (isLiving) R.drawable.cw_share_bg_circle_solid_34c759 else R.drawable.cw_share_bg_circle_solid_ff0000)
                helper.setText(R.id.viewLiveStatus, Utils.toString(item.liveStatusName))
                helper.setText(R.id.tvLiveRoomName, Utils.toString(item.liveRoomName))
                helper.setText(R.id.tvLiveRoomInfo, Utils.toString(item.timeTitle2))
            }
        }
        adapter!!.setEnableLoadMore(true)
        // The load-more callback fires while three items are still left below the view, so the
        // next page starts loading before the user reaches the end.
        adapter?.setPreLoadNumber(3)
        adapter?.setOnLoadMoreListener({ loadData(EnumConst.FreshActionType.LOAD_MORE) }, recyclerView!!)
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            if (adapter != null) {
                try {
                    // The bounds check keeps a stale position from reading past the adapter's
                    // data.
                    if (Utils.listIsValid(adapter.data) && position >= 0 && position < adapter.data.size) {
                        val item = adapter.getItem(position) as CWLiveRoom?
                        if (item != null) {
                            CWLiveUtils.enterRoom(context, item)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        // 按网格位置设置每个item的间距
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Every item gets right and bottom spacing, while only the first row gets top spacing
            // and only the first column gets left spacing. With two columns, position 0 gets top
            // and left, position 1 gets top only, and position 2 gets left only, so the gaps
            // between items stay one unit wide.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                    val position = layoutParams.viewLayoutPosition //当前item的位置
                    val dp = DisplayUtil.dip2px(context, 10f)
                    outRect.top = if (position < adapterOfSpanCount) dp else 0 //仅第一行留top间隔
                    outRect.bottom = dp
                    outRect.left = if (position % adapterOfSpanCount == 0) dp else 0 //仅每行第一列留left间隔
                    outRect.right = dp
                } catch (e: Exception) {
                }
            }
        })
        val gridLayoutManager = GridLayoutManager(context, adapterOfSpanCount)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.adapter = adapter
        // A pull gesture reloads page one as REFRESH.
        swipeRefreshLayout!!.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    private fun loadData(action: EnumConst.FreshActionType) {
        // Load-more is switched off while page one reloads so a bottom load cannot run at the same
        // time; onFinishProcess switches it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog()
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout!!.isRefreshing = true
            }
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.pageNo = 1
        } else {
            if (Utils.listIsValid(adapter?.data)) {
                // The next page comes from how many items are loaded, e.g. 25 items with a page
                // size of 10 gives pageNo 1 + 25 / 10 = 3 by integer division. If pageSize is
                // null, a size of 10 is used.
                request.pageNo = 1 + adapter!!.data.size / (request.pageSize ?: 10)
            } else {
                request.pageNo = 1
            }
        }
        // The same subRequest instance is attached, so setting appID on the next line still
        // reaches this request.
        request.param = subRequest
        subRequest.appID = UserUtils.getLiveAppID(context)

        liveService.value.getLiveRoomListToLMP(request, object : BussinessCallBack<List<CWLiveRoom>>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                onBussinessExceptionProcess(errorCode, errorMessage)
            }

            override fun onSuccess(responseInfo: ResponseInfo<List<CWLiveRoom>>) {
                onSuccessProcess(responseInfo, action)
            }

            // onFinishProcess reads the flags set by the success or error handler, so those
            // handlers must run before it.
            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }
        })
    }

    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        // An error also counts as no more data, so the list does not keep paging after a failure.
        noMoreData = true
        Utils.toast(context, errorMessage)
    }

    private fun onSuccessProcess(result: ResponseInfo<List<CWLiveRoom>>?, action: EnumConst.FreshActionType) {
        hasBussinessException = false
        noMoreData = true
        val data: MutableList<CWLiveRoom> = ArrayList()
        if (result != null && Utils.listIsValid(result.result)) {
            for (room in result.result) {
                room.itemType = 1
            }
            data.addAll(result.result)
            // A short page ends paging, e.g. with a page size of 10, seven rooms set noMoreData to
            // true while ten leave it false.
            noMoreData = result.result.size < request.pageSize!!
        }
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // A first load or refresh replaces the list, so an empty result clears it; load-more
            // appends, and an empty result there adds nothing.
            adapter?.setNewData(data)
        } else {
            adapter?.addData(data)
        }
    }

    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            //滑动到底部自动加载时
            if (hasBussinessException) {
                adapter?.loadMoreFail()
            } else if (noMoreData) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.loadMoreComplete()
            }
        } else {
            //界面初始化和下拉刷新加载时
            if (hasBussinessException) {
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout!!.isRefreshing = false
            } else {
                if (noMoreData) {
                    adapter?.loadMoreEnd(false)
                } else {
                    adapter?.loadMoreComplete()
                }
                adapter?.setEnableLoadMore(true)
                swipeRefreshLayout!!.isRefreshing = false
            }
        }
        // After any kind of load, an empty adapter shows the no-data view, and otherwise the box
        // gets the item count.
        if (!Utils.listIsValid(adapter?.data)) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(adapter!!.data.size, false, false)
        }

        // The dialog is dismissed on every path, which also covers loads that never showed it.
        dismissProgressDialog()
    }
}
