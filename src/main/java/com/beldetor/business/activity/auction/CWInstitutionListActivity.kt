/*
 * Loads one list of institutions from the auction service in a single request and shows each as a
 * card with a logo, name, vehicle and session counts, and up to three vehicle photos. The first
 * load in bindView, pull-to-refresh and taps on the empty or retry views all go through loadData.
 * Its callback writes hasBussinessException and noMoreData, and onFinishProcess reads those flags
 * to set the adapter's load-more state, stop the spinner or dialog, and make DynamicBox show
 * either the list or the empty view. Tapping a card opens the institution's detail screen.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.auction.CWInstitutionOutstandingListRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWInstitutionOutstandingListModel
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
 * Screen behind the header title "优选机构". Load-more is never triggered in practice because loadData
 * only asks for one fixed request, so the flags always end in the "no more data" state after a
 * success.
 */
class CWInstitutionListActivity: CWCommonBaseActivity() {

    //控件列表
    private lateinit var flContent: FrameLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * 页面状态（加载中/空数据）切换控件
     */
    private lateinit var dynamicBox: DynamicBox
    /**
     * 空数据布局的tag
     */
    private val TAG_LIST_NO_DATA = "listNoData"

    //变量列表
    private val service: Lazy<CWAuctionService> = lazy { ServiceUtils.getService(this.context, CWAuctionService::class.java) }
    /**
     * Assigned in initAdapter. loadData calls it at once, so initView must run before the first
     * loadData.
     */
    lateinit private var adapter: BaseQuickAdapter<CWInstitutionOutstandingListModel, BaseViewHolder>
    //接口请求参数
    private var request = CWParamsRequest<CWInstitutionOutstandingListRequest>()
    /**
     * The same object is put into request.param on every load, so changing it later changes the
     * request too.
     */
    private var subRequest = CWInstitutionOutstandingListRequest()

    //标记：
    //用来标识刷新or加载业务请求是否出错
    private var hasBussinessException = false
    //是否加载到最底部
    private var noMoreData = false

    //生命周期
    override fun getContentView(): Int {
        return R.layout.cw_activity_institution_list
    }

    override fun initData() {

    }

    override fun bindView() {
        CWActivityHeaderHelper(this).initHeader("优选机构", true)
        // Views and the adapter must exist before loadData touches adapter and swipeRefreshLayout.
        initView()
        // NONE shows the progress dialog rather than the swipe spinner for the first load.
        loadData(EnumConst.FreshActionType.NONE)
    }

    //操作函数
    private fun initView() {
        flContent = findViewById(R.id.flContent)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        initAdapter()
    }

    /**
     * Sets up DynamicBox with a retry that reloads as REFRESH. The lambda can use dynamicBox
     * because it only runs after the assignment. Also builds the empty view, the adapter, the
     * spacing and the pull-to-refresh listener.
     */
    private fun initAdapter() {
        //页面状态切换控件初始化
        dynamicBox = DynamicBox(
            this.context, flContent,
            { v: View -> dynamicBox.showLoadingLayout(); loadData(EnumConst.FreshActionType.REFRESH) })
        //自定义空数据布局样式
        val noDataView = layoutInflater.inflate(R.layout.cw_layout_nodata_list, null)
        val tvEmptyTitle = noDataView.findViewById<TextView>(R.id.tvEmptyTitle)
        tvEmptyTitle.text = "抱歉，暂无更多内容";
        tvEmptyTitle.textSize = 12f
        tvEmptyTitle.setTextColor(ContextCompat.getColor(this.context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt))
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0)
        tvEmptyTitle.compoundDrawablePadding = DisplayUtil.dip2px(this.context, 18f)
        // A tap on the empty message retries the same way as the DynamicBox retry: a loading
        // layout, then a REFRESH load that also shows the swipe spinner.
        tvEmptyTitle.setOnClickListener { view: View? ->
            dynamicBox.showLoadingLayout()
            loadData(EnumConst.FreshActionType.REFRESH)
        }
        // The tag is how onFinishProcess later asks DynamicBox to show this view.
        dynamicBox.addCustomView(noDataView, TAG_LIST_NO_DATA);

        //适配器设置
        val listData = ArrayList<CWInstitutionOutstandingListModel>()
        val layout_item = R.layout.cw_item_institution_list
        adapter = object:
            BaseQuickAdapter<CWInstitutionOutstandingListModel, BaseViewHolder>(layout_item, listData) {
            override fun convert(
                helper: BaseViewHolder?,
                item: CWInstitutionOutstandingListModel?
            ) {
                val sdvPic = helper!!.getView<SimpleDraweeView>(R.id.sdvPic)
                val tvName = helper!!.getView<TextView>(R.id.tvName)
                val tvInfo = helper!!.getView<TextView>(R.id.tvInfo)
                val sdvCarPic1 = helper!!.getView<SimpleDraweeView>(R.id.sdvCarPic1)
                val sdvCarPic2 = helper!!.getView<SimpleDraweeView>(R.id.sdvCarPic2)
                val flCarPic3 = helper!!.getView<FrameLayout>(R.id.flCarPic3)
                val sdvCarPic3 = helper!!.getView<SimpleDraweeView>(R.id.sdvCarPic3)
                val tvOverlayCarPic3 = helper!!.getView<TextView>(R.id.tvOverlayCarPic3)

                sdvPic.setImageURI(Utils.getValidImagePath(this@CWInstitutionListActivity.context, item?.siteLogo, 4))
                tvName.text = Utils.toString(item?.institutionName)
                tvInfo.text = String.format("%s辆车 | %s场次", Utils.toNumeric(item?.carSum), Utils.toNumeric(item?.sessionSum))

                // setGone shows the photo strip only when Utils.listIsValid accepts carList, and
                // hides it otherwise.
                helper.setGone(R.id.llCarPic, Utils.listIsValid(item!!.carList))
                if(Utils.listIsValid(item!!.carList)){
                    //三张车辆图片动态尺寸
                    val itemWidth = (mContext.resources.displayMetrics.widthPixels - DisplayUtil.dip2px(mContext, 54f)) / 3
                    // Width is the screen minus 54dp, split into three. At 1080px and density 3,
                    // 54dp is 162px, so (1080-162)/3 = 306 and the height is 306/4*3 = 228.
                    // Integer division truncates before the multiply.
                    val itemHeight = itemWidth / 4 * 3
                    val layoutParams1 = sdvCarPic1.layoutParams
                    layoutParams1.width = itemWidth
                    layoutParams1.height = itemHeight
                    sdvCarPic1.layoutParams = layoutParams1
                    val layoutParams2 = sdvCarPic2.layoutParams
                    layoutParams2.width = itemWidth
                    layoutParams2.height = itemHeight
                    sdvCarPic2.layoutParams = layoutParams2
                    val layoutParams3 = flCarPic3.layoutParams
                    layoutParams3.width = itemWidth
                    layoutParams3.height = itemHeight
                    flCarPic3.layoutParams = layoutParams3

                    // Slots are filled from indices 0, 1 and 2. A slot with no vehicle is hidden
                    // and given an empty URI.
                    val carInfo1 = if(item.carList.size > 0) item.carList.get(0) else null
                    sdvCarPic1.visibility = if(carInfo1 != null) View.VISIBLE else View.GONE
                    sdvCarPic1.setImageURI(if(carInfo1 != null) Utils.getValidImagePath(mContext, carInfo1.primaryImgPath, 2) else "")

                    val carInfo2 = if(item.carList.size > 1) item.carList.get(1) else null
                    sdvCarPic2.visibility = if(carInfo2 != null) View.VISIBLE else View.GONE
                    sdvCarPic2.setImageURI(if(carInfo2 != null) Utils.getValidImagePath(mContext, carInfo2.primaryImgPath, 2) else "")

                    val carInfo3 = if(item.carList.size > 2) item.carList.get(2) else null
                    // For the third slot the FrameLayout wrapper is hidden, so the overlay goes
                    // away with it.
                    flCarPic3.visibility = if(carInfo3 != null) View.VISIBLE else View.GONE
                    sdvCarPic3.setImageURI(if(carInfo3 != null) Utils.getValidImagePath(mContext, carInfo3.primaryImgPath, 2) else "")
                    // A nonzero addCarCount puts a "+N" badge over the third photo. For example, 5
                    // gives "+5".
                    tvOverlayCarPic3.visibility = if(item.addCarCount != 0) View.VISIBLE else View.GONE
                    tvOverlayCarPic3.text = String.format("+%s", item.addCarCount)
                }
            }
        }
        // Stays off until onFinishProcess turns it on after the first response.
        adapter.setEnableLoadMore(false)
        // The bounds and type checks ignore taps on positions that no longer hold a model. Only a
        // positive institutionID opens the detail screen and logs the click event.
        adapter.setOnItemClickListener { adapter, view, position ->
            if(adapter != null && adapter.data != null &&adapter.data.size > position
                && adapter.data[position] is CWInstitutionOutstandingListModel){
                val itemData = adapter.data[position] as CWInstitutionOutstandingListModel
                if(itemData.institutionID > 0){
                    this@CWInstitutionListActivity.startActivity(
                        Intent(this@CWInstitutionListActivity.context, CWInstitutionDetailManageActivity::class.java)
                            .putExtra("institutionID", itemData.institutionID))
                    UmengUtils.onClickEvent(this@CWInstitutionListActivity.context, "2021_main_home_institution_detail")
                }
            }
        }

        recyclerView.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first item gets 10dp on top, while every item gets 10dp below.
                // Neighbouring cards are therefore 10dp apart, not 20dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DisplayUtil.dip2px(this@CWInstitutionListActivity.context, 10f)
                }
                outRect.bottom = DisplayUtil.dip2px(this@CWInstitutionListActivity.context, 10f)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this.context)
        recyclerView.adapter = adapter

        //下拉刷新控件设置
        swipeRefreshLayout.setOnRefreshListener {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * NONE shows the progress dialog and REFRESH shows the swipe spinner; both turn load-more off
     * while the request runs. LOAD_MORE shows neither.
     */
    private fun loadData(action: EnumConst.FreshActionType, showDialog: Boolean = true) {
        if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH){
            adapter.setEnableLoadMore(false)
            if(action == EnumConst.FreshActionType.NONE){
                showProgressDialog()
            }else if(action == EnumConst.FreshActionType.REFRESH){
                swipeRefreshLayout.isRefreshing = true
            }
        }

        request.param = subRequest
        // Set after the assignment above. This works because request.param is this same object.
        subRequest.stype = 1

        service.value.getInstitutionOutstandingGetList(request, object : BussinessCallBack<List<CWInstitutionOutstandingListModel>>() {
            override fun onSuccess(responseInfo: ResponseInfo<List<CWInstitutionOutstandingListModel>>?) {
                onSuccessProcess(responseInfo as ResponseInfo<MutableList<CWInstitutionOutstandingListModel>>?, action)
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                // An error keeps the current adapter data. onFinishProcess checks this flag before
                // noMoreData.
                this@CWInstitutionListActivity.hasBussinessException = true
                this@CWInstitutionListActivity.noMoreData = true
                Utils.toast(this@CWInstitutionListActivity.context, errorMessage)
            }

            // Runs after both the success and error paths, so the finish handling always sees the
            // flags they set.
            override fun onFinish() {
                super.onFinish()
                onFinishProcess(action)
            }
        })
    }

    /**
     * 任务请求成功
     * @param responseInfo
     * @param action
     */
    private fun onSuccessProcess(responseInfo: ResponseInfo<MutableList<CWInstitutionOutstandingListModel>>?, action: EnumConst.FreshActionType){
        hasBussinessException = false
        // The whole list comes in one response, so a success always marks the end of the data.
        noMoreData = true
        if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH){
            // For NONE and REFRESH the old rows are cleared first. A null or invalid result then
            // leaves the list empty and the empty view appears; a valid result replaces the rows.
            adapter.setNewData(ArrayList())
        }
        responseInfo?.result?.let {
            if(Utils.listIsValid(it)) {
                adapter.setNewData(it)
            }
        }
    }

    /**
     * 任务进程完成后执行
     * @param action
     */
    private fun onFinishProcess(action: EnumConst.FreshActionType) {
        // With LOAD_MORE, the flags map to the footer states: failed, ended, or complete.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if(hasBussinessException){
                adapter.loadMoreFail()
            } else if (noMoreData) {
                adapter.loadMoreEnd(false)
            } else {
                adapter.loadMoreComplete()
            }
        }else {
            // After an error on a first load or refresh, only load-more and the spinner are reset,
            // and the earlier rows stay.
            if(hasBussinessException){
                adapter.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }else {
                if (noMoreData) {
                    // After any success this branch is taken because noMoreData is always true.
                    // Passing false keeps the end-of-list footer rather than removing it.
                    adapter.loadMoreEnd(false)
                } else {
                    adapter.loadMoreComplete()
                }

                // Turned on only after the first response, which matches the
                // setEnableLoadMore(false) in initAdapter and loadData.
                adapter.setEnableLoadMore(true)

                swipeRefreshLayout.isRefreshing = false
            }
        }
        //页面状态切换
        //判断是否为空，并显示空数据界面
        if (!Utils.listIsValid(adapter.data)){
            // Checked on adapter.data after success or error. An error on an empty list therefore
            // also shows the empty view, and its tap retries.
            dynamicBox.showCustomView(TAG_LIST_NO_DATA)
        } else {
            dynamicBox.show(adapter.data.size, false, false)
        }
        // Called on every finish, including REFRESH, where no dialog was shown.
        dismissProgressDialog()
    }

}
