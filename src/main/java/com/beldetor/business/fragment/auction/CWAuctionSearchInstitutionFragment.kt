/*
 * Shows, inside the auction search screen, a paged list of institutions matching the host
 * activity's current search key, with pull-to-refresh, load-more, an empty-state view and taps
 * that open an institution's detail page. bindView builds the views and adapter and then starts
 * the first load; every later load goes through loadData, which fills the shared request objects
 * and calls the auction service. The success or exception handler records its outcome in
 * hasBussinessException and noMoreData, and onFinishProcess reads those two flags to settle the
 * load-more footer, the refresh spinner and the empty state. The host must be a
 * CWAuctionSearchActivity, because loadData casts the context to it for the search key and the
 * search gate.
 */
package com.beldetor.business.fragment.auction

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.auction.CWInstitutionDetailManageActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWAppInstitutionGetPageListRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.entity.auction.CWInstitutionOutstandingListModel
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.TotalCountData
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DragFloatingActionButton
import com.beldetor.library.view.DynamicBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

/**
 * 在拍机构
 */
class CWAuctionSearchInstitutionFragment : CWCommontBaseFragment(),
    View.OnClickListener {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var ivMyFollow: DragFloatingActionButton
    private lateinit var ivToTop: ImageView

    private var dynamicBox: DynamicBox? = null
    private var adapter: BaseQuickAdapter<CWInstitutionOutstandingListModel, BaseViewHolder>? = null
    /**
     * Created on first use, so the context has to be attached by the time loadData first reaches
     * the service call.
     */
    private val service: CWAuctionService by lazy { ServiceUtils.getService(context, CWAuctionService::class.java) }

    private val TAG_LIST_NO_DATA = "listNoData"
    private val listPageSize: Int = 20
    /**
     * The same request and sub-request objects are reused by every load; loadData overwrites
     * keyWord, pageSize and pageNo each time rather than building new ones.
     */
    private val request = CWParamsPageRequest<CWAppInstitutionGetPageListRequest>()
    private val subRequest = CWAppInstitutionGetPageListRequest()
    /**
     * Set by the service handlers and read later in onFinishProcess; they describe only the most
     * recent response.
     */
    private var hasBussinessException = false
    private var noMoreData: Boolean = false

    /**
     * Lets an outer screen react to this list scrolling; onScroll fires on every scroll state
     * change, not only when scrolling starts.
     */
    interface Callback {
        fun onScroll()
    }

    //callback
    private var callback: Callback? = null
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    companion object {
        //create fragment instance
        fun newInstance(): CWAuctionSearchInstitutionFragment {
            // The bundle is empty; the fragment takes its search key from the host activity
            // instead of from arguments.
            val args = Bundle()
            val fragment =CWAuctionSearchInstitutionFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun initData() {

    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_auction_search_ins_result
    }

    override fun bindView() {
        initView()
        // NONE is the first-load mode: it resets to page 1 and also shows the full-screen loading
        // layout, which REFRESH does not.
        loadData(EnumConst.FreshActionType.NONE)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivMyFollow -> {
                // The main activity is opened only when UserUtils.doLoginProcess returns true;
                // otherwise nothing else happens here.
                if (UserUtils.doLoginProcess(context, CWLoginActivity::class.java)) {//关注
                    val intent = Intent(context, CWMainActivity::class.java)
                        .putExtra("currentId", 2)
                    startActivity(intent)
                }
            }
            R.id.ivToTop -> {
                // The button hides itself right away; the scroll listener only updates it when
                // scrolling settles to idle.
                recyclerView.scrollToPosition(0)
                ivToTop.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Public entry for the host to reload page 1, for example after the search key changes,
     * without the full-screen loading layout.
     */
    fun refresh() {
        loadData(EnumConst.FreshActionType.REFRESH)
    }

    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        ivMyFollow = findViewById(R.id.ivMyFollow) as DragFloatingActionButton
        ivToTop = findViewById(R.id.ivToTop) as ImageView

        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow)
        // mutate() gives this view its own drawable, so setting alpha (210 of 255) does not change
        // other views that share the same resource.
        ivMyFollow.background.mutate().alpha = 210
        ivMyFollow.visibility = View.GONE
        ivToTop.background.mutate().alpha = 250
        ivToTop.visibility = View.INVISIBLE

        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow)
        ivMyFollow.background.mutate().alpha = 210
        ivMyFollow.visibility = View.GONE
        ivToTop.background.mutate().alpha = 250
        ivToTop.visibility = View.INVISIBLE

        initAdapter()

        ivMyFollow.setOnClickListener(this@CWAuctionSearchInstitutionFragment)
        ivToTop.setOnClickListener(this@CWAuctionSearchInstitutionFragment)
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        // DynamicBox wraps the flContent area; its retry lambda shows the loading layout again and
        // reloads from page 1.
        dynamicBox = DynamicBox(context, findViewById(R.id.flContent)) {
            dynamicBox!!.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        //创建自定义的无数据View
        val customView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvNoDataTitle = customView.findViewById<TextView>(R.id.tvEmptyTitle)
        tvNoDataTitle.text = "抱歉，暂无更多内容"
        tvNoDataTitle.setTextSize(12f)
        tvNoDataTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
            )
        )
        tvNoDataTitle.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.mipmap.list_nodata_bg,
            0,
            0
        )
        tvNoDataTitle.compoundDrawablePadding = DisplayUtil.dip2px(context, 18f)
        // Tapping the empty-state text acts as a retry, just like the DynamicBox retry lambda.
        tvNoDataTitle.setOnClickListener {
            dynamicBox!!.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // The view is registered under TAG_LIST_NO_DATA so that onFinishProcess can switch to it
        // when the adapter has no rows.
        dynamicBox!!.addCustomView(customView, TAG_LIST_NO_DATA)

        /******************** 使用BaseQuickAdapter  */
        adapter =
            object : BaseQuickAdapter<CWInstitutionOutstandingListModel, BaseViewHolder>(
                R.layout.cw_item_institution_list,
                ArrayList<CWInstitutionOutstandingListModel>()
            ) {
                // Binds one institution row: the logo, the name, the car and session counts, and
                // up to three car thumbnails.
                override fun convert(holder: BaseViewHolder, item: CWInstitutionOutstandingListModel?) {
                    val sdvPic = holder.getView<SimpleDraweeView>(R.id.sdvPic)
                    val tvName = holder.getView<TextView>(R.id.tvName)
                    val tvInfo = holder.getView<TextView>(R.id.tvInfo)

                    val sdvCarPic1 = holder.getView<SimpleDraweeView>(R.id.sdvCarPic1)
                    val sdvCarPic2 = holder.getView<SimpleDraweeView>(R.id.sdvCarPic2)
                    val flCarPic3 = holder.getView<FrameLayout>(R.id.flCarPic3)
                    val sdvCarPic3 = holder.getView<SimpleDraweeView>(R.id.sdvCarPic3)
                    val tvOverlayCarPic3 = holder.getView<TextView>(R.id.tvOverlayCarPic3)

                    sdvPic?.setImageURI(Utils.getValidImagePath(this@CWAuctionSearchInstitutionFragment.context, item?.siteLogo, 4))
                    tvName?.text = Utils.toString(item?.institutionName)
                    // Both counts go through Utils.toNumeric, so a null carSum or sessionSum is
                    // shown in whatever form that helper returns instead of the text "null".
                    tvInfo?.text = String.format(
                        "%s辆车 | %s场次",
                        Utils.toNumeric(item?.carSum),
                        Utils.toNumeric(item?.sessionSum)
                    )


                    holder.setGone(R.id.llCarPic, Utils.listIsValid(item!!.carList))
                    if (Utils.listIsValid(item!!.carList)) {
                        // Three equal thumbnails share the screen width minus 54dp; if the screen
                        // is 1080px and dip2px gives 162, then width = 918 / 3 = 306 and, with
                        // integer division, height = 306 / 4 * 3 = 76 * 3 = 228.
                        val width = (mContext.resources.displayMetrics.widthPixels - DisplayUtil.dip2px(mContext, 54f)) / 3
                        val height = width / 4 * 3

                        var layoutParams = sdvCarPic1?.layoutParams!!
                        layoutParams.width = width
                        layoutParams.height = height
                        sdvCarPic1?.layoutParams = layoutParams
                        layoutParams = sdvCarPic2?.layoutParams!!
                        layoutParams.width = width
                        layoutParams.height = height
                        sdvCarPic2?.layoutParams = layoutParams
                        layoutParams = flCarPic3?.layoutParams!!
                        layoutParams.width = width
                        layoutParams.height = height
                        flCarPic3?.layoutParams = layoutParams

                        // Each slot shows the car at the same index if there is one; with two
                        // cars, slots 1 and 2 are filled and the third frame is GONE.
                        val carModel1 =
                            if (item!!.carList.size > 0) item!!.carList.get(0) else null
                        sdvCarPic1?.visibility = if (carModel1 != null) View.VISIBLE else View.GONE
                        sdvCarPic1?.setImageURI(if (carModel1 != null) Utils.getValidImagePath(mContext, carModel1.primaryImgPath, 2) else "")

                        val carModel2 =
                            if (item!!.carList.size > 1) item!!.carList.get(1) else null
                        sdvCarPic2?.visibility = if (carModel2 != null) View.VISIBLE else View.GONE
                        sdvCarPic2?.setImageURI(if (carModel2 != null) Utils.getValidImagePath(mContext, carModel2.primaryImgPath, 2) else "")

                        val carModel3 =
                            if (item!!.carList.size > 2) item!!.carList.get(2) else null
                        flCarPic3?.visibility = if (carModel3 != null) View.VISIBLE else View.GONE
                        sdvCarPic3?.setImageURI(if (carModel3 != null) Utils.getValidImagePath(mContext, carModel3.primaryImgPath, 2) else "")
                        // The overlay on the third picture shows "+N" from addCarCount and is
                        // hidden when that count is 0.
                        tvOverlayCarPic3?.visibility =
                            if (item!!.addCarCount != 0) View.VISIBLE else View.GONE
                        tvOverlayCarPic3?.text = String.format("+%s", item!!.addCarCount)
                    }
                }
            }
        // The adapter calls this when the list nears its end, which requests the next page in
        // LOAD_MORE mode.
        adapter!!.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener {
                loadData(EnumConst.FreshActionType.LOAD_MORE)
            }, recyclerView
        )
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Load-more is triggered while three items are still left before the end, not only when
        // the last row appears.
        adapter!!.setPreLoadNumber(3)
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Guards against a click position that no longer exists in the data, for example
                // just after setNewData has replaced the list.
                if (adapter == null
                    || adapter.data == null
                    || adapter.data.size <= position
                ) return

                val itemData = adapter.data.get(position)
                if (itemData is CWInstitutionOutstandingListModel) {
                    // Only institutions with a positive ID open the detail screen, and the
                    // analytics event is logged only after that screen has been started.
                    if (itemData.institutionID > 0) {
                        var intent = Intent(context, CWInstitutionDetailManageActivity::class.java)
                            .putExtra("institutionID", itemData.institutionID)
                            .putExtra("pageSource", 26);
                        startActivity(intent)

                        UmengUtils.onClickEvent(context, "2021_main_home_institution_detail")
                    }
                }
            }
        })

        // Every row gets 10dp below it, and the first row also gets 10dp above it, so the list
        // begins with the same gap that separates the rows.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = DisplayUtil.dip2px(context, 10f);
                outRect.bottom = DisplayUtil.dip2px(context, 10f);
            }
        });
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnScrollListener(onScrollListener)
        recyclerView.adapter = adapter

        //设置SwipeRefreshLayout刷新监听
        swipeRefreshLayout!!.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * 加载数据
     * @param action    操作类型
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        // The context is used as an Activity here; a finishing or destroyed host stops the load
        // before any view or service is touched.
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        val activity = context as CWAuctionSearchActivity
        // When the host refuses to search, the refresh spinner is stopped here, because no request
        // runs and onFinishProcess will never be called to stop it.
        if (!activity.canSearch()) {
            swipeRefreshLayout.isRefreshing = false
            return
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // Load-more is turned off while page 1 reloads so the two kinds of load cannot
            // overlap; onFinishProcess turns it on again.
            adapter!!.setEnableLoadMore(false)
            if (action == EnumConst.FreshActionType.NONE) {
                dynamicBox!!.showLoadingLayout()
            }
        }

        request.param = subRequest
        subRequest.keyWord = activity.getSearchKey()
        request.pageSize = listPageSize
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.pageNo = 1
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page number comes from the rows already loaded: 40 rows / 20 + 1 = page 3.
            // The fallback of 10 is never used, since pageSize was set just above.
            request.pageNo = adapter!!.data.size / (request.pageSize ?: 10) + 1
        }

        service.getAppInstitutionGetPageList(request, object : BussinessCallBack<List<CWInstitutionOutstandingListModel>>() {
            override fun onSuccess(result: ResponseInfo<List<CWInstitutionOutstandingListModel>>) {
                try {
                    // The total count arrives in userTag rather than in the list; any exception
                    // while updating the tab title is swallowed so the list update below still
                    // runs.
                    if (userTag is TotalCountData) {
                        val totalCount = (userTag as TotalCountData).totalCount
                        if (this@CWAuctionSearchInstitutionFragment.context is CWAuctionSearchActivity) {
                            val activity = this@CWAuctionSearchInstitutionFragment.context as CWAuctionSearchActivity
                            activity.updateTabTitle(totalCount)
                        }
                    }
                } catch (e: Exception) {
                }

                // The list is cast to a MutableList so onSuccessProcess can pass it straight to
                // the adapter.
                onSuccessProcess(result as ResponseInfo<MutableList<CWInstitutionOutstandingListModel>>, action)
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

    private fun onBussinessExceptionProcess(errorCode: Int, errorMessage: String) {
        hasBussinessException = true
        // Setting noMoreData along with the error flag means a failed request never reports that
        // more pages are available.
        noMoreData = true

        Utils.toast(context, errorMessage)
    }

    private fun onSuccessProcess(result: ResponseInfo<MutableList<CWInstitutionOutstandingListModel>>?, action: EnumConst.FreshActionType) {
        hasBussinessException = false
        // The default of true covers a null or empty result: an empty page means there is nothing
        // more to load.
        noMoreData = true

        var list = mutableListOf<CWInstitutionOutstandingListModel>()
        if (result != null && Utils.listIsValid(result.result)) {
            list = result.result
            val listPageSize: Int = request.pageSize
            // A short page ends paging: 20 rows returned keeps load-more open, while 7 rows marks
            // the end.
            noMoreData = result.result.size < listPageSize
        }

        // NONE and REFRESH replace the adapter data; LOAD_MORE appends to it.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter?.setNewData(list)
        } else {
            adapter?.addData(list)
        }
    }

    /**
     * 正常完成的操作
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // For load-more, an error shows the retry footer, a short page shows the end footer, and a
        // full page just resets the footer for the next trigger.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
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
            // After an error on a first load or refresh, the existing rows are kept, load-more is
            // turned back on and the spinner stops.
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

        //判断是否存在数据
        if (!Utils.listIsValid(adapter?.data)) {
            dynamicBox?.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox?.show(adapter!!.data.size, false, false)
        }
    }

    /**
     * On every state change it first notifies the callback, and once scrolling is idle it shows
     * the to-top button only when the first visible row is past position 0.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            callback?.onScroll()
            //当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //获取第一个可见的ItemPosition
                val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()

                if (lastVisibleItem > 0) {
                    ivToTop.visibility = View.VISIBLE
                } else {
                    ivToTop.visibility = View.INVISIBLE
                }
            }
        }
    }

}
