/*
 * Shows a bottom-anchored dialog that loads the province and city list for an auction session from
 * CWAuctionService and lets the user pick cities in a four-column grid. Arguments set by
 * newInstance are read in onViewCreated, which then builds the grid and adapter in initLayout
 * before getProvinceData starts the request. The response is flattened into title rows and tag
 * rows, and cities chosen earlier are marked as selected. Taps keep the "全国", "全部" and single-city
 * selections consistent, Reset clears them, OK reports the new selection through FilterCallback
 * with clickType 1, and closing reports the original selCityList with clickType 0.
 */
package com.beldetor.business.view.filter.fragment

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldetor.business.R
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.common.ProvinceCity
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.filter.adapter.CWFilterAuctionCityAdapter
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 拍卖城市筛选
 */
class CWFilterAuctionCityFragment : DialogFragment(), View.OnClickListener {
    /**
     * Inflated in onCreateView; initLayout finds its children here, and both slide animations run
     * on it.
     */
    private var mRootView: View? = null
    private var ivClose: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var tvRest: TextView? = null
    private var tvOk: TextView? = null
    private var callback: FilterCallback? = null
    /**
     * These four values are copied from the arguments and sent unchanged in the city request.
     */
    private var auctionSessionID = 0
    private var sourceType = 0
    private var auctionSessionFilterID = 0
    /**
     * When 1, the panel is shorter and no "全国" entry is added to the list.
     */
    private var isShowAreaSession = 0
    /**
     * The selection passed in. It pre-selects rows after loading and is returned unchanged when
     * the dialog is closed without OK.
     */
    private var selCityList: ArrayList<CWCityALLByAuctionPlace>? = null
    /**
     * True while the slide-down animation runs. It blocks a second dismiss and stops decor-view
     * touches from reporting again.
     */
    private var isAnimation = false

    /**
     * Title rows span all four columns and tag rows span one.
     */
    private val GRID_SPAN_COUNT = 4
    private var provinceCityAdapter: CWFilterAuctionCityAdapter? = null
    /**
     * cityRequest wraps subCityRequest, and the same pair is refilled on every call.
     */
    private val cityRequest = CWParamsRequest<CWCityALLByAuctionPlaceRequest>()
    private val subCityRequest = CWCityALLByAuctionPlaceRequest()
    private var service: CWAuctionService? = null

    companion object {
        /**
         * The keys must match those read in onViewCreated. selCityList is stored as a Serializable
         * and may be null.
         */
        fun newInstance(
            auctionSessionID: Int,
            sourceType: Int,
            auctionSessionFilterID: Int,
            isShowAreaSession: Int,
            selCityList: ArrayList<CWCityALLByAuctionPlace>?
        ): CWFilterAuctionCityFragment {
            val bundle = Bundle()
            bundle.putInt("auctionSessionID", auctionSessionID)
            bundle.putInt("sourceType", sourceType)
            bundle.putInt("auctionSessionFilterID", auctionSessionFilterID)
            bundle.putInt("isShowAreaSession", isShowAreaSession)
            bundle.putSerializable("selCityList", selCityList)
            val fragment = CWFilterAuctionCityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setFilterCallback(callback: FilterCallback) {
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        //在onStart方法中设置对话框弹出的位置
        val window = dialog?.window
        val params = window?.attributes
        // Bottom gravity with full width and wrap-content height docks the panel along the bottom
        // edge.
        if (params != null) {
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = params
        //去除DialogFragment的边框
        window?.setBackgroundDrawable(ColorDrawable(0))
        //点击Fragment以外的部分关闭Fragment
        window?.decorView?.setOnTouchListener { _, _ ->
            if (!isAnimation) callback?.filterResult(getSelCitiesName(selCityList), selCityList, 0)
            dismiss()
            return@setOnTouchListener true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature must be requested before the dialog's content is set, so this happens
        // before inflating.
        this.dialog?.requestWindowFeature(STYLE_NO_TITLE)
        mRootView = inflater.inflate(R.layout.cw_fragment_filter_auction_city, container, false)
        //底部动画
        AnimationUtils.slideToUp(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Each containsKey check keeps the default of 0 or null when a key is absent.
            if (bundle.containsKey("auctionSessionID")) auctionSessionID =
                bundle.getInt("auctionSessionID")
            if (bundle.containsKey("sourceType")) sourceType = bundle.getInt("sourceType")
            if (bundle.containsKey("auctionSessionFilterID")) auctionSessionFilterID =
                bundle.getInt("auctionSessionFilterID")
            if (bundle.containsKey("isShowAreaSession")) isShowAreaSession =
                bundle.getInt("isShowAreaSession")
            if (bundle.containsKey("selCityList")) {
                @Suppress("UNCHECKED_CAST")
                selCityList = bundle.getSerializable("selCityList") as ArrayList<CWCityALLByAuctionPlace>?
            }
        }

        // initLayout must run first. onSuccess fills provinceCityAdapter, and while it is null no
        // province rows are built.
        initLayout()
        getProvinceData()
    }

    /**
     * llContent also uses this listener but matches no branch, so a tap on the panel is consumed
     * and does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: return
        when (id) {
            R.id.ivClose -> {
                // Closing reports the selection the dialog was opened with, so any changes made on
                // screen are discarded.
                callback?.filterResult(getSelCitiesName(selCityList), selCityList, 0)
                dismiss()
            }
            R.id.tvRest -> {
                resultFilterAdapter()
            }
            R.id.tvOk -> {
                // getSelData returns an empty list when "全国" is selected.
                val selItemList = getSelData()
                callback?.filterResult(getSelCitiesName(selItemList), selItemList, 1)
                dismiss()
            }
        }
    }

    private fun initLayout() {
        val llContent = mRootView?.findViewById<LinearLayout>(R.id.llContent)
        ivClose = mRootView?.findViewById(R.id.ivClose)
        recyclerView = mRootView?.findViewById(R.id.recyclerView)
        tvRest = mRootView?.findViewById(R.id.tvRest)
        tvOk = mRootView?.findViewById(R.id.tvOk)

        val point = Point()
        this.activity?.windowManager?.defaultDisplay?.getRealSize(point)
        // For example, a real screen height of 2400 gives 960 when isShowAreaSession is 1, and
        // otherwise 2400 / 1.21 = 1983.
        val maxHeight = (point.y / (if (isShowAreaSession == 1) 2.5f else 1.21f)).toInt()
        // If there is no activity, point stays at 0,0 and maxHeight is 0, so the layout height
        // keeps its XML value.
        if (maxHeight > 0) {
            val layoutParams =
                llContent!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = maxHeight
            llContent.layoutParams = layoutParams
        }

        provinceCityAdapter = CWFilterAuctionCityAdapter(ArrayList())
        // Title rows get GRID_SPAN_COUNT so each province header fills a whole row. Everything
        // else, including the empty-data case, gets 1.
        provinceCityAdapter!!.setSpanSizeLookup { gridLayoutManager, position ->
            provinceCityAdapter?.takeIf {
                Utils.listIsValid(it.data) && (it.getItem(position)!!.itemType == CWFilterAuctionCityAdapter.ITEM_TITLE)
            } ?: return@setSpanSizeLookup 1
            GRID_SPAN_COUNT
        }
        // Only ITEM_TAG rows react to taps; taps on title rows are ignored.
        provinceCityAdapter!!.setOnItemClickListener { adapter, view, position ->
            val provinceCityAdapter = provinceCityAdapter?.takeIf {
                Utils.listIsValid(it.data) && (it.getItem(position)!!.itemType == CWFilterAuctionCityAdapter.ITEM_TAG)
            } ?: return@setOnItemClickListener
            val item = provinceCityAdapter.getItem(position) ?: return@setOnItemClickListener
            val isSelected = item.isSelected
            // Every row is cleared first and the tapped row is then toggled, so "全国" ends up
            // either the only selection or none at all.
            if (Utils.toString(item.name) == "全国") { //全国
                for (model in provinceCityAdapter.data) model.isSelected = false
                item.isSelected = !isSelected
                provinceCityAdapter.notifyDataSetChanged()
            } else if (Utils.toString(item.name) == "全部") { //省、直辖市全部
                // Clears "全国" and sets every row in the tapped row's group, including the title
                // row and the "全部" row itself, to the opposite of the "全部" row's old state.
                for (model in provinceCityAdapter.data) if (Utils.toString(model.name) == "全国") model.isSelected =
                    false else if (Utils.toString(model.group) == Utils.toString(item.group)) model.isSelected =
                    !isSelected
                provinceCityAdapter.notifyDataSetChanged()
            } else { //城市
                // Deselecting a city also deselects "全国" and the "全部" row of its group, since the
                // group is no longer complete.
                if (isSelected) {
                    for (model in provinceCityAdapter.data) if (Utils.toString(model.name) == "全国") {
                        model.isSelected = false
                        continue
                    } else if (Utils.toString(model.group) == Utils.toString(item.group)
                        && Utils.toString(model.name) == "全部"
                    ) {
                        model.isSelected = false
                    }
                    item.isSelected = !isSelected
                } else { //判断其他已选的城市，最后一个则改全部状态
                    var hasUnselectedItem = false
                    for (model in provinceCityAdapter.data) {
                        // hasUnselectedItem is true when another real city in this group (positive
                        // code, not the tapped one) is still unselected. When none is left, the whole
                        // group is selected, including its "全部" entry and its title row. Otherwise
                        // only the tapped city is selected.
                        if (Utils.toString(model.group) == Utils.toString(item.group)
                            && model.code > 0
                            && model.code != item.code
                            && !model.isSelected
                        ) {
                            hasUnselectedItem = true
                            break
                        }
                    }
                    // Example: a group has cities 101 and 102, and 101 is already selected.
                    // Tapping 102 finds no unselected sibling, so every row in the group is
                    // selected, including "全部" and the title.
                    if (!hasUnselectedItem) { //已选满了
                        for (model in provinceCityAdapter.data) if (Utils.toString(model.group) == Utils.toString(
                                item.group
                            )
                        ) model.isSelected = !isSelected
                    } else {
                        item.isSelected = !isSelected
                    }
                    // A city selection and "全国" are mutually exclusive, so "全国" is cleared. The
                    // loop stops at the first match.
                    for (model in provinceCityAdapter.data) if (Utils.toString(model.name) == "全国") {
                        model.isSelected = false
                        break
                    }
                }
                provinceCityAdapter.notifyDataSetChanged()
            }
        }

        recyclerView?.layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
        recyclerView?.adapter = provinceCityAdapter
        mRootView?.findViewById<LinearLayout>(R.id.llContent)?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
        tvRest?.setOnClickListener(this)
        tvOk?.setOnClickListener(this)
    }

    private fun getProvinceData() {
        // The service is created once and reused on later calls.
        if (service == null) service =
            ServiceUtils.getService(activity, CWAuctionService::class.java)
        // The fields are set after param is assigned. That order is harmless, because param holds
        // the same object.
        cityRequest.param = subCityRequest
        subCityRequest.auctionSessionID = auctionSessionID
        subCityRequest.sourceType = sourceType
        subCityRequest.auctionSessionFilterID = auctionSessionFilterID
        subCityRequest.isShowAreaSession = isShowAreaSession
        service?.getCityALLByAuctionPlace(cityRequest, object : BussinessCallBack<List<ProvinceCity>>() {
            override fun onSuccess(responseInfo: ResponseInfo<List<ProvinceCity>>) {
                val response = responseInfo.result
                val cityAllList: MutableList<CWCityALLByAuctionPlace> =
                    ArrayList()

                //总在售
                var auctionCarCount = 0
                val isClassifyCityList = isShowAreaSession == 1
                if (provinceCityAdapter != null && Utils.listIsValid(response)) {
                    // Each province produces one ITEM_TITLE row with the province name as its
                    // group, followed by one ITEM_TAG row per city in the same group. A province
                    // with no cities produces only its title.
                    for (provinceCity in response!!) {
                        val cwProvinceCity = CWCityALLByAuctionPlace()
                        cwProvinceCity.itemType = CWFilterAuctionCityAdapter.ITEM_TITLE
                        cwProvinceCity.group = provinceCity.provinceName
                        cityAllList.add(cwProvinceCity)
                        if (!Utils.listIsValid(provinceCity.cityList)) continue
                        for (city in provinceCity.cityList) {
                            if (Utils.toString(city.cityName) == "全部") auctionCarCount += city.auctionCarCount
                            val cwCity = CWCityALLByAuctionPlace()
                            cwCity.itemType = CWFilterAuctionCityAdapter.ITEM_TAG
                            cwCity.group = provinceCity.provinceName
                            cwCity.code = city.cityCode
                            cwCity.name = city.cityName
                            cwCity.setReferred(city.cityReferred)
                            cwCity.setAuctionCarCount(city.auctionCarCount)
                            cwCity.isSelected = false
                            cityAllList.add(cwCity)
                        }
                    }
                }

                //默认全国
                if (!isClassifyCityList) {
                    val allCity = CWCityALLByAuctionPlace()
                    allCity.itemType = CWFilterAuctionCityAdapter.ITEM_TAG
                    allCity.group = "全国"
                    allCity.name = "全国"
                    allCity.setAuctionCarCount(auctionCarCount)
                    allCity.isSelected = false
                    // Inserted at index 0. The default selection below relies on that position.
                    cityAllList.add(0, allCity)
                }

                //填充当前缓存的选项
                if (Utils.listIsValid(cityAllList)) {
                    // Rows are matched to the earlier selection by code, so every row sharing a
                    // selected code is marked.
                    if (Utils.listIsValid(selCityList)) {
                        val groupName: MutableList<String> =
                            ArrayList()
                        for (model in selCityList!!) {
                            if (!groupName.contains(Utils.toString(model.group))) groupName.add(
                                Utils.toString(model.group)
                            )
                            for (item in cityAllList) {
                                if (item.code == model.code) {
                                    item.isSelected = true
                                }
                            }
                        }
                        // Example: a group whose cities are 101 and 102, with both in selCityList,
                        // also gets its title and "全部" rows selected. If only 101 is there, only
                        // that row stays selected.
                        l@ for (s in groupName) {
                            //是否全部指定城市
                            for (item in cityAllList) {
                                if (Utils.toString(item.group) == Utils.toString(s) && item.code > 0 && !item.isSelected) {
                                    continue@l
                                }
                            }
                            for (item in cityAllList) if (Utils.toString(item.group) == Utils.toString(
                                    s
                                )
                            ) item.isSelected = true
                        }
                    } else if (!isClassifyCityList) {
                        // With no earlier selection, index 0 is the "全国" row inserted above.
                        val allModel = cityAllList[0]
                        allModel.isSelected = true //默认选中“全国”选项
                    }
                }

                //填充数据
                provinceCityAdapter?.setNewData(cityAllList)
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                // On a business error only a toast is shown, and the grid keeps whatever data it
                // already had.
                Utils.toast(activity, errorMessage)
            }
        })
    }

    /**
     * Clears every mark, "全国" included. Nothing is reported until OK or close.
     */
    private fun resultFilterAdapter() {
        val adapter = provinceCityAdapter
        if (adapter == null || !Utils.listIsValid(adapter.data)) return
        for (model in adapter.data) model.isSelected = false
        adapter.notifyDataSetChanged()
    }

    /**
     * Collects the selected rows with a positive code, which leaves out title rows. If a selected
     * "全国" row is found, the list is emptied and the scan stops, so the result is empty.
     */
    private fun getSelData(): ArrayList<CWCityALLByAuctionPlace> {
        val selItemList = ArrayList<CWCityALLByAuctionPlace>()
        val adapter = provinceCityAdapter
        if (adapter == null || !Utils.listIsValid(adapter.data)) return selItemList
        for (model in adapter.data) {
            if (model.isSelected) {
                if (Utils.toString(model.name) == "全国") {
                    selItemList.clear()
                    break
                }
                if (model.code > 0) selItemList.add(model)
            }
        }
        return selItemList
    }

    //获取列表筛选城市名汇编
    private fun getSelCitiesName(selItemList: ArrayList<CWCityALLByAuctionPlace>?): String {
        return Utils.toString(UserHelper.getCitiesName(selItemList))
    }

    /**
     * 点击事件回调
     */
    interface FilterCallback {
        /**
         * clickType is 0 for close paths, which carry the original list, and 1 for OK, which
         * carries the freshly collected list.
         */
        fun filterResult(
            showTxt: String,
            selectedItemList: ArrayList<CWCityALLByAuctionPlace>?,
            clickType: Int
        )

        /**
         * Called from dismiss as the slide-down starts, before the dialog is actually removed.
         */
        fun onDismiss()
    }

    override fun dismiss() {
        // While the animation runs, any further dismiss call returns here, so onDismiss fires only
        // once per close.
        if (isAnimation) return
        //底部动画
        isAnimation = true
        // The real dismiss is deferred until the animation ends, and the flag is cleared just
        // before it runs.
        AnimationUtils.slideToDown(mRootView) {
            isAnimation = false
            super@CWFilterAuctionCityFragment.dismiss()
        }
        callback?.onDismiss()
    }
}
