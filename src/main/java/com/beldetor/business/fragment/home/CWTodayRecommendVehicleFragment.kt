/*
 * Shows a single auction vehicle, passed in as an argument, as a one-row list through
 * CWVehicle2Adapter. CWAuctionVehicleUtils processes that row and receives the websocket messages
 * and processTask calls this fragment forwards to it. initData must read the argument before
 * bindView registers for messages, builds the list and loads it. The lifecycle callbacks start and
 * stop the timer and pass pause, stop and destroy on to the adapter.
 */
package com.beldetor.business.fragment.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldetor.business.R
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.library.db.UserUtils
import com.beldetor.library.util.Utils

class CWTodayRecommendVehicleFragment : CWCommonAuctionBaseFragment(), WSWatcher {

    /**
     * Read from the arguments in initData; loadData shows it only when its auctionItemID is above
     * zero.
     */
    private var item: CWASCarGetPageListComplete? = null

    private lateinit var recyclerView: RecyclerView
    private var adapter: CWVehicle2Adapter? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null

    //页面来源
    private var pageSource = 35

    companion object {
        /**
         * Stores the vehicle as a Serializable under the key item, which initData reads back.
         */
        fun newInstance(item: CWASCarGetPageListComplete): CWTodayRecommendVehicleFragment {
            val bundle = Bundle()
            bundle.putSerializable("item", item)
            val fragment = CWTodayRecommendVehicleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both callbacks hand off to auctionVehicleUtils and do nothing until initAdapter has created
     * it.
     */
    override fun updateNotify(messageType: Int, content: Any?) {
        auctionVehicleUtils?.updateNotify(messageType, content)
    }

    override fun processTask() {
        auctionVehicleUtils?.processTask()
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_today_recommend_vehicle
    }

    override fun initData() {
        super.initData()
        //获取传入的参数
        val arguments = arguments
        if (arguments != null && arguments.containsKey("item")) {
            item = arguments.getSerializable("item") as CWASCarGetPageListComplete?
        }
    }

    /**
     * Drops any earlier registration before adding this fragment; onDestroy removes it again.
     */
    override fun bindView() {
        //加入消息监听
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)

        initView()

        loadData()
    }

    override fun onStart() {
        super.onStart()
        // Reloads the current user into the inherited account field on every start.
        account = UserUtils.getCurrUser(context)
        // The timer restarts only when the list already has rows; with an empty list it waits for
        // loadData to start it.
        if (adapter != null && Utils.listIsValid(adapter!!.getData())) {
            startTimer()
            auctionVehicleUtils?.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        if (adapter != null && Utils.listIsValid(adapter!!.getData())) {
            startTimer()
            auctionVehicleUtils?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the timer on pause and on stop pairs with the restarts in onStart and onResume.
        destroyTimer()
        adapter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        destroyTimer()
        adapter?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        WSHelp.getInstance().remove(this)
        adapter?.onDestroy()
    }

    fun refresh() {
        loadData()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView

        // 初始化拍卖车列表
        initAdapter()
    }

    private fun initAdapter() {
        adapter = CWVehicle2Adapter(context, arrayListOf(), pageSource)
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(19)
        adapter!!.setHiddenLikeOfMandatory(true)
        adapter!!.setHiddenSeeCountOfMandatory(true)
        adapter!!.setEnableLoadMore(false)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // The durations are zeroed and change animations turned off, then the animator is removed
        // outright, so row updates redraw with no animation.
        recyclerView.itemAnimator?.addDuration = 0L
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.itemAnimator?.moveDuration = 0L
        recyclerView.itemAnimator?.removeDuration = 0L
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations =
            false
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils!!.setPageSource(pageSource)
    }

    private fun loadData() {
        var basicList: List<CWASCarGetPageListComplete>? = null
        // For example, an auctionItemID that toNumeric reads as 0 or less skips processing and
        // leaves the list empty; otherwise only this vehicle is processed, with the fixed
        // arguments shown.
        if (Utils.toNumeric(item?.auctionItemID) > 0) {
            //仅显示当前车辆
            basicList = auctionVehicleUtils?.processVehicleList(
                mutableListOf(item),
                EnumConst.FreshActionType.NONE, 16, true, false
            )
        }
        // A null result from processing, or a null auctionVehicleUtils, also ends up as an empty
        // list.
        if (basicList == null) {
            basicList = arrayListOf()
        }

        //开启计时器
        startTimer()

        // Replaces all rows; the timer started above runs even when the list is empty.
        adapter?.setNewData(basicList)
    }
}
