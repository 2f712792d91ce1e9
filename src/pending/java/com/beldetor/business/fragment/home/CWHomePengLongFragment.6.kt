package com.beldetor.business.fragment.home

import android.view.View
import com.beldetor.business.R
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.dto.common.CWBetweenFloatRequest
import com.beldetor.business.dto.common.CWParamsPageRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.home.IndexRedGetCarListV2Request
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.common.CWCarSeriesChoice
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.entity.common.CWIndexShortcutModel
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.filter.FilterView
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.PriceService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat

class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {

    // 拍卖公有
    var filterView: FilterView? = null
    private var adapter: CWVehicle2Adapter? = null
    private val service = lazy { PriceService(this) }
    private val auctionService = lazy { CWAuctionService(this) }
    private val bannerRequest = CWParamsRequest(InstitutionMobileGetDetailRequst::class.java)
    private val subBannerRequest = InstitutionMobileGetDetailRequst()
    private val carRequest = CWParamsPageRequest(IndexRedGetCarListV2Request::class.java)
    private val carSubRequest = IndexRedGetCarListV2Request()

    private fun getBanners(sourceFrom: String) {
        // With no attached context there is nothing to load into, so no request is made.
        if (context == null) return
        getBannersOfNormal(sourceFrom)
    }

    private var loadingV5 = false
    private var institutionMobileGetDetailV5: InstitutionMobileGetDetailV5? = null
    @Synchronized
    private fun getBannersOfNormal(sourceFrom: String) {
        // Blocks overlapping banner loads. The flag stays set until onFinish of the request clears
        // it, not just while this method runs.
        if (loadingV5) return
        loadingV5 = true
        bannerRequest.param = subBannerRequest
        var oldCities = UserHelper.getCitiesID(context)
        // A city change with the same saved cities would reload identical data, so it stops here.
        // Both lists are sorted in place first so order doesn't matter: [3,1] matches [1,3]. Any
        // exception here falls through to a normal load.
        try { //防止反复刷新加载
            if (Utils.toString(sourceFrom) == "changeCity") {
                val param = subBannerRequest.cityIDList
                param.sort()
                oldCities.sort()
                if (subBannerRequest.cityIDList.toString() == oldCities.toString()) {
                    // Clears the guard before the early return, or every later call would be
                    // ignored.
                    loadingV5 = false
                    return
                }
            }
        } catch (ignored: Exception) {
        }
        // The list is emptied and refilled in place because bannerRequest.param holds this same
        // request object.
        subBannerRequest.cityIDList.clear()
        if (Utils.listIsValid(oldCities)) {
            subBannerRequest.cityIDList.addAll(oldCities)
        }
        subBannerRequest.institutionID = "" + UserHelper.getGroupID(context)
        subBannerRequest.pushAuthority =
            if (Utils.isNotificationEnabled(SysApplication.getInstance())) 1 else 2
        subBannerRequest.sourceFrom = sourceFrom
        service.value.getInstitutionMobileGetDetailV5(bannerRequest,
            object : BussinessCallBack<InstitutionMobileGetDetailV5?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                override fun onSuccess(responseInfo: ResponseInfo<InstitutionMobileGetDetailV5?>) {
                    if (responseInfo.result != null) {
                        institutionMobileGetDetailV5 = responseInfo.result

                        // 应用市场需求，在 app_store_date 之前隐藏短视频相关入口，并加入“猜您喜欢”
                        try {
                            // Runs only when use_app_store is "1" and the current time is before
                            // app_store_date in "yyyy-MM-dd HH:mm:ss" form. If the date fails to
                            // parse, the exception is swallowed and the shortcut list stays as the
                            // server sent it.
                            if (getString(R.string.use_app_store) == "1" && System.currentTimeMillis() < SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss"
                                ).parse(resources.getString(R.string.app_store_date))!!.time
                            ) {
                                if (null != institutionMobileGetDetailV5?.shortcutList
                                    && Utils.listIsValid(institutionMobileGetDetailV5?.shortcutList)
                                ) {
                                    // Removing through the iterator lets entries be dropped while
                                    // the list is walked without a
                                    // ConcurrentModificationException.
                                    val iterator =
                                        institutionMobileGetDetailV5!!.shortcutList!!.iterator()
                                    while (iterator.hasNext()) {
                                        val model = iterator.next()
                                        if (model.shortcutName.equals("短视频") || model.shortcutName.equals("博车拍卖")) {
                                            iterator.remove()
                                        }
                                    }
                                    var model = CWIndexShortcutModel()
                                    model.shortcutType = 6
                                    model.shortcutName = "猜您喜欢"
                                    model.shortcuUrl =
                                        "beldetor://gopage?page=notificationdetail&pushMessageTypeId=203&pushMessageTypeName=猜您喜欢"
                                    // The image field holds a local mipmap resource id as text,
                                    // not a URL.
                                    model.shortcuImg =
                                        R.mipmap.cw_home_shortcut_guess_like.toString()
                                    model.jbType = 0
                                    // Index 0 puts this shortcut first in the list.
                                    institutionMobileGetDetailV5!!.shortcutList!!.add(0, model)
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                    }
                }

                // Runs after success and failure alike, so the guard is always released. After a
                // failed call institutionMobileGetDetailV5 still holds the previous result.
                override fun onFinish() {
                    super.onFinish()
                    loadingV5 = false
                    try {
                        (context as CWMainActivity).homeNormalFragment.updateTab(
                            institutionMobileGetDetailV5
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    //将客服电话保存到缓存中
                    if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(
                            institutionMobileGetDetailV5!!.siteTel
                        )
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "SITE_TEL",
                            institutionMobileGetDetailV5!!.siteTel
                        )
                    }

                    //将统一客服电话保存到缓存中
                    if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    ) {
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "INSTITUTION_TEL",
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    }

                    //竟卖会统一客服电话
                    if (institutionMobileGetDetailV5 != null && Utils.stringIsValid(
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    ) {
                        // The same institutionTel value is also stored under this key.
                        CWSharedPreferencesUtils.putValue(
                            context,
                            "YGC_SITE_TEL",
                            institutionMobileGetDetailV5!!.institutionTel
                        )
                    }
                    // Header binding, the live list and the first page of recommended cars follow
                    // every banner load, even a failed one.
                    headerBind()
                    loadLiveList()
                    getRecommendedCars(EnumConst.FreshActionType.NONE)
                }
            })
    }

    private var loadingRecommendedCars = false
    private var hasBussinessException = false
    private var noMoreData: Boolean = true
    @Synchronized
    private fun getRecommendedCars(action: EnumConst.FreshActionType) {
        if (loadingRecommendedCars) return
        loadingRecommendedCars = true
        // Load-more is turned off while the first page is fetched again.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter!!.setEnableLoadMore(false)
        }
        carRequest.setParam(carSubRequest)
        carRequest.pageSize = 10
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            carRequest.pageNo = 1
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page follows from what is already shown: 20 loaded items with a page size
            // of 10 gives page 3. A partial page, say 25 items, also gives page 3, so that page is
            // asked for again.
            carRequest.pageNo = adapter!!.data.size / (if (carRequest.pageSize != null) carRequest.pageSize!! else 10) + 1
        }
        //搜索条件
        carSubRequest.soureType = 1
        //品牌
        carSubRequest.brandNameList = ArrayList()
        //车系
        carSubRequest.seriesNameList = ArrayList()
        //售价
        carSubRequest.betweenPriceList = ArrayList()
        //上牌年限
        carSubRequest.betweenCarYearList = ArrayList()
        //车型
        carSubRequest.carTypeNameList = ArrayList()
        //级别
        carSubRequest.reviewGradeList = ArrayList()
        //里程
        carSubRequest.betweenKmList = ArrayList()
        //牌照归属属地
        carSubRequest.plateList = ArrayList()
        //燃料类型
        carSubRequest.fuelTypeList = ArrayList()
        if (Utils.listIsValid(filterView!!.filterSelectedList)) {
            for (s in filterView!!.filterSelectedList) {
                if (s is CWCarSeriesChoice) {
                    carSubRequest.brandNameList.add(s.branName)
                    // A series choice containing "不限" filters by brand only, so no series name is
                    // sent.
                    if (!s.name.contains("不限")) carSubRequest.seriesNameList.add(s.name)
                } else if (s is CWCityALLByAuctionPlace) {
                    carSubRequest.cityIDList.add(s.code)
                } else if (s is CWCommonFilter) {
                    if (s.selectorType == SelectHelper.SelectorType.SALE_PRICE ||
                        s.selectorType == SelectHelper.SelectorType.CAR_YEAR
                        || s.selectorType == SelectHelper.SelectorType.LI_CHENG
                    ) {
                        val value = Utils.toString(s.value1)
                        val betweenArray = value.split("-".toRegex()).toTypedArray()
                        // Only a range with exactly two parts is used: "5-10" gives start 5.0 and
                        // end 10.0. A single value such as "10" adds nothing.
                        if (betweenArray.size == 2) {
                            val request = CWBetweenFloatRequest()
                            request.start = FloatUtils.convertDouble(betweenArray.getOrNull(0))
                            request.end = FloatUtils.convertDouble(betweenArray.getOrNull(1))
                            if (s.selectorType == SelectHelper.SelectorType.SALE_PRICE) {
                                carSubRequest.betweenPriceList.add(request)
                            } else if (s.selectorType == SelectHelper.SelectorType.CAR_YEAR) {
                                carSubRequest.betweenCarYearList.add(request)
                            } else if (s.selectorType == SelectHelper.SelectorType.LI_CHENG) {
                                carSubRequest.betweenKmList.add(request)
                            }
                        }
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_MODEL) {
                        carSubRequest.carTypeNameList
                            .add(Utils.toString(s.value1))
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_LEVEL) {
                        carSubRequest.reviewGradeList
                            .add(Utils.toString(s.value1))
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_PLATE) {
                        carSubRequest.plateList.add(Utils.toString(s.title))
                    } else if (s.selectorType == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                        carSubRequest.fuelTypeList
                            .add(Utils.toNumeric(s.value1).toInt())
                    }
                }
            }
        }
        // A fresh list is set here holding only the user's saved cities. It replaces whatever
        // cities the filter loop added above.
        carSubRequest.cityIDList = ArrayList()
        //已经选择过城市，并且没有选择其他城市时
        var oldCities = UserHelper.getCitiesID(context)
        if (Utils.listIsValid(oldCities)) {
            carSubRequest.cityIDList.addAll(oldCities)
        }
        auctionService.value.getIndexRedGetCarListV2(carRequest, object : BussinessCallBack<Any?>() {
            // Each call gets its own list. Both callbacks clear it first, so after an error
            // setFinish gets an empty list.
            private val recommendedCarList: MutableList<CWASCarGetPageListComplete> = ArrayList()
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                hasBussinessException = true
                noMoreData = true
                recommendedCarList.clear()
            }

            override fun onSuccess(responseInfo: ResponseInfo<Any?>) {
                hasBussinessException = false
                noMoreData = true
                recommendedCarList.clear()
                if (Utils.listIsValid(responseInfo.result as MutableList<CWASCarGetPageListComplete?>?)) {
                    recommendedCarList.addAll(responseInfo.result as MutableList<CWASCarGetPageListComplete>)
                    // A short page ends paging: 7 results against a page size of 10 sets
                    // noMoreData. An empty or null result keeps it true too.
                    noMoreData = (responseInfo.result as List<*>).size < carRequest.pageSize!!
                }
            }

            override fun onFinish() {
                super.onFinish()
                setFinish(action, recommendedCarList)
            }
        })
    }
}
