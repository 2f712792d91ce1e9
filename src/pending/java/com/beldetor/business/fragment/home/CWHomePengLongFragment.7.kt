package com.beldetor.business.fragment.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.live.CWQueryLiveRoomRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.common.CWIndexShortcutModel
import com.beldetor.business.entity.live.CWLiveRoom
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat

class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener,
    WSWatcher {

    companion object {
        fun newInstance(): CWHomePengLongFragment {
            val args = Bundle()
            val fragment = CWHomePengLongFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // 推荐车辆
    private var adapter: CWVehicle2Adapter? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null
    private var loadingRecommendedCars: Boolean = false
    private var hasBussinessException: Boolean = false
    private var noMoreData: Boolean = false

    // 快捷方式
    private var adapterOfShortcut: BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>? = null

    // 页面下拉刷新组件
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private val liveService: Lazy<CWLiveService> =
        lazy { ServiceUtils.getService(context, CWLiveService::class.java) }

    private fun setFinish(
        action: EnumConst.FreshActionType,
        recommendedCarList: MutableList<CWASCarGetPageListComplete>
    ) {
        // The flag is cleared first, so the next page request is not blocked whatever this result
        // holds.
        loadingRecommendedCars = false

        var tempList: MutableList<CWASCarGetPageListComplete>? = null

        if (Utils.listIsValid(recommendedCarList)) {
            tempList = auctionVehicleUtils?.processVehicleList(
                recommendedCarList,
                EnumConst.FreshActionType.NONE,
                9,
                showBottomSeparator = false,
                addPlaceholder = false
            )
            tempList?.let { list ->
                if (Utils.listIsValid(list))
                    // maxPrice is overwritten from carPrice on every processed car before display.
                    list.forEach { complete ->
                        complete.maxPrice = complete.carPrice.toDouble()
                    }
            }
        }

        val processedList: MutableList<CWASCarGetPageListComplete> = java.util.ArrayList()
        if (Utils.listIsValid(tempList)) {
            processedList.addAll(tempList!!)
        }

        // Marker rows are added only on a first load or a refresh. Load-more pages are appended
        // without them.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (Utils.listIsValid(tempList)) {
                val holder = CWASCarGetPageListComplete()
                holder.itemType = 9
                holder.auctionItemID = -100

                // With more than six cars the marker row goes in at index 5, so it shows as the
                // sixth row (10 cars give 11 rows). With six or fewer it is appended last.
                if (processedList.size > 6) {
                    processedList.add(5, holder)
                } else {
                    processedList.add(holder)
                }
            } else {
                // A first load or refresh that returns no cars shows a single itemType 7 row
                // instead of the marker.
                val holder = CWASCarGetPageListComplete()
                holder.itemType = 7
                processedList.add(holder)
            }
        }


        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer()

            adapter?.setNewData(processedList)
        } else {
            adapter?.addData(processedList)
        }
        // Load-more fails on a business exception, ends when there is no more data, and otherwise
        // completes.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter!!.loadMoreFail()
            } else {
                if (noMoreData) {
                    adapter!!.loadMoreEnd(false)
                } else {
                    adapter!!.loadMoreComplete()
                }
            }
        } else {
            if (hasBussinessException) {
                adapter!!.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            } else {
                if (noMoreData) {
                    // The argument is true only when this refresh returned no cars, which hides
                    // the end-of-list footer.
                    adapter!!.loadMoreEnd(!Utils.listIsValid(tempList))
                } else {
                    adapter!!.loadMoreComplete()
                }
                adapter!!.setEnableLoadMore(true)
                swipeRefreshLayout.isRefreshing = false
            }
        }
        // The pull-to-refresh spinner is cleared on every path, including load-more.
        swipeRefreshLayout.isRefreshing = false

        account = UserUtils.getCurrUser(context)
        // Runs after every load. It is skipped when no user is signed in.
        account?.apply { WSHelp.getInstance().sendMessage(userID, 12, null) }
    }

    /**
     * 加载直播车辆数据
     * */
    private fun loadLiveList() {

        // When use_app_store is "1", live rooms are not requested until the current time passes
        // app_store_date.
        if (getString(R.string.use_app_store) == "1") {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val nowTime = System.currentTimeMillis()
            val versionTime =
                sdf.parse(resources.getString(R.string.app_store_date)).time
            if (nowTime < versionTime) {
                return
            }
        }

        val request = CWQueryLiveRoomRequest()

        val tempRequest = CWParamsPageRequest<CWQueryLiveRoomRequest>()
        tempRequest.param = request
        tempRequest.pageNo = 1
        // Only the first three rooms are fetched. The list is used only to check that at least one
        // room exists.
        tempRequest.pageSize = 3

        request.setAppID(UserUtils.getLiveAppID(context))

        liveService.value.getLiveRoomListToLMP(tempRequest, object :
            BussinessCallBack<List<CWLiveRoom>?>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }

            override fun onSuccess(result: ResponseInfo<List<CWLiveRoom>?>?) {
                super.onSuccess(result)

                val handler = Handler(Looper.getMainLooper())
                // After 300 ms on the main thread, the live shortcut is inserted at the front of
                // the shortcut list. Any exception thrown here is discarded.
                handler.postDelayed({
                    try {
                        if (Utils.listIsValid(result?.result)) {
                            val shortcut = CWIndexShortcutModel()
                            shortcut.shortcutType = 6
                            shortcut.shortcutName = "直播拍车"
                            shortcut.shortcuUrl = "beldetor://gopage?page=liveroomlist"
                            // The image field holds the drawable resource id as a string.
                            shortcut.shortcuImg = R.drawable.cw_home_shortcut_live.toString()
                            shortcut.setJbType(0)

                            adapterOfShortcut?.let {
                                it.data?.add(0, shortcut)
                                it.notifyDataSetChanged()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }, 300)
            }
        })
    }
}
