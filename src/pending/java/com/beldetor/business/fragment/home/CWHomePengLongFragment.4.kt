package com.beldetor.business.fragment.home

import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.beldetor.business.R
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.common.CWCarBrandChoice
import com.beldetor.business.entity.common.CWCarSeriesChoice
import com.beldetor.business.entity.common.CWCommonFilter
import com.beldetor.business.entity.common.CWCommonFilterType
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.selector.SelectHelper
import com.beldetor.business.view.filter.FilterView
import com.beldetor.business.view.filter.entity.Tab
import com.beldetor.library.util.Utils

/**
 * Home list fragment with a four-tab filter bar. Brand and 筛选 tabs open dialogs, and any change to
 * the selected filters reloads the recommended cars.
 */
class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {

    /**
     * Kept so the next tab click can dismiss the dialog that is still showing.
     */
    var brandSeriesChoiceFragment: CWBrandSeriesChoiceFragment? = null  //品牌车系选择Fragment
    var multipleFilterFragment: CWMultipleFilterFragment? = null  //多条件筛选Fragment

    //其他筛选
    private var filterView: FilterView? = null

    /**
     * 初始化筛选栏
     */
    private fun initFilter() {
        // List order is the order of the tabs in the bar.
        val mList = ArrayList<Tab>()
        var tab: Tab = Tab()
        //品牌
        tab.title = "品牌"
        tab.type = 0
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        mList.add(tab)

        //车价
        tab = Tab()
        tab.title = "车价"
        tab.type = 2
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        mList.add(tab)

        //里程
        tab = Tab()
        tab.title = "里程"
        tab.type = 1
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_solid_up_sanjiao_black
        tab.unSelIcon = R.mipmap.filter_solid_down_sanjiao_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_solid_up_sanjiao_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_solid_down_sanjiao_orange
        mList.add(tab)

        //筛选
        tab = Tab()
        tab.title = "筛选"
        tab.type = 0
        tab.typeView = null
        tab.selTxtColorId = R.color.title_nav
        tab.unSelTxtColorId = R.color.title_nav
        tab.selIcon = R.mipmap.filter_more_black
        tab.unSelIcon = R.mipmap.filter_more_black
        tab.selTxtColorIdOfHasContent = R.color.pri_color
        tab.unSelTxtColorIdOfHasContent = R.color.pri_color
        tab.selIconOfHasContent = R.mipmap.filter_more_orange
        tab.unSelIconOfHasContent = R.mipmap.filter_more_orange
        mList.add(tab)

        // Requires a FragmentActivity host and a layout that already holds the three containers.
        // Otherwise the casts throw, so this must run after the view exists.
        filterView = FilterView(context as FragmentActivity).setFilterTabBox(findViewById(R.id.flFilterTabBox2) as ViewGroup)
                .setFilterSelectedBox(findViewById(R.id.flFilterSelectedBox2) as ViewGroup)
                .setFilterBodyBox(findViewById(R.id.flFilterBodyBox2) as ViewGroup)
                .setHeader(mList)
                .setTabClick { view: View ->
                    try {
                        val tab: Tab = view.tag as Tab
                        // Tabs are dispatched by their title text, so the titles set in initFilter
                        // must match these literals exactly. Clicks on 车价 and 里程 do nothing in
                        // this handler.
                        if ("品牌" == Utils.toString(tab.title)) {
                            //品牌
                            val brandList = ArrayList<CWCarBrandChoice>()
                            var cWCarBrandChoice: CWCarBrandChoice?
                            for (item in filterView!!.getFilterSelectedList()) {
                                if (item is CWCarSeriesChoice) {
                                    val cwCarSeriesChoice: CWCarSeriesChoice = item
                                    if (cwCarSeriesChoice.getBrandId() > 0) {
                                        cWCarBrandChoice = null
                                        for (carBrandChoice in brandList) {
                                            // A series joins an existing brand only when both the
                                            // id and the name match. Two series with brand id 5
                                            // and the same name form one brand holding two series.
                                            // If the names differ, they form two brand entries
                                            // that share id 5.
                                            if (carBrandChoice.getId() == cwCarSeriesChoice.getBrandId()
                                                    && "" + Utils.toString(carBrandChoice.getName()) == "" + Utils.toString(cwCarSeriesChoice.getBranName())) {
                                                cWCarBrandChoice = carBrandChoice
                                                break
                                            }
                                        }
                                        if (cWCarBrandChoice == null) {
                                            cWCarBrandChoice = CWCarBrandChoice()
                                            cWCarBrandChoice.setId(cwCarSeriesChoice.getBrandId())
                                            cWCarBrandChoice.setName(cwCarSeriesChoice.getBranName())
                                            cWCarBrandChoice.setGroupName(cwCarSeriesChoice.getGroupName()) //字母
                                            cWCarBrandChoice.setSelected(true)
                                            cWCarBrandChoice.setSeriesChoiceList(ArrayList<CWCarSeriesChoice>())
                                            cWCarBrandChoice.getSeriesChoiceList().add(cwCarSeriesChoice)
                                            brandList.add(cWCarBrandChoice)
                                        } else {
                                            if (cWCarBrandChoice.getSeriesChoiceList() == null) {
                                                cWCarBrandChoice.setSeriesChoiceList(ArrayList<CWCarSeriesChoice>())
                                            }
                                            cWCarBrandChoice.getSeriesChoiceList().add(cwCarSeriesChoice)
                                        }
                                    }
                                }
                            }
                            // The previous dialog is closed before a new one is built. Any
                            // exception while dismissing is swallowed so that a new dialog still
                            // opens.
                            try {
                                brandSeriesChoiceFragment?.dismiss()
                            } catch (e: Exception) {
                            }
                            brandSeriesChoiceFragment = null
                            // The field is replaced before the listener is set, so onConfirm reads
                            // the list from this newest instance.
                            brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(brandList)
                            brandSeriesChoiceFragment?.setListener(object : CWBrandSeriesChoiceFragment.OnClickListener {
                                override fun onConfirm() {
                                    filterView!!.changeFilters(brandSeriesChoiceFragment!!.getBrandList())
                                }

                                override fun onClear() {
                                    // Clears only the brand filters. The 筛选 dialog's onClear
                                    // clears every filter.
                                    filterView!!.clearFilter(FilterView.CarBrand)
                                }
                            })
                            brandSeriesChoiceFragment?.show(childFragmentManager, "CWBrandSeriesChoiceFragment")
                        } else if ("筛选" == Utils.toString(tab.title)) {
                            //筛选条件
                            val allFilterList = ArrayList<CWCommonFilterType>()
                            // The emission filter appears only for this customization, and it is
                            // added first so it leads the list.
                            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                                allFilterList.add(CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true))
                            }
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false))
                            allFilterList.add(CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true))

                            //已选条件
                            val selFilterList = ArrayList<Any>()
                            // The multiple-filter dialog is given only CWCommonFilter items. City
                            // and brand/series selections are wrapped into one, and any other item
                            // type is dropped.
                            if (Utils.listIsValid(filterView!!.getFilterSelectedList())) {
                                for (item in filterView!!.getFilterSelectedList()) {
                                    if (item is CWCommonFilter) {
                                        val cwCommonFilter: CWCommonFilter = item
                                        selFilterList.add(cwCommonFilter)
                                    } else if (item is CWCityALLByAuctionPlace) {
                                        val cwCityALLByAuctionPlace: CWCityALLByAuctionPlace = item
                                        val cwCommonFilter = CWCommonFilter()
                                        cwCommonFilter.setSelected(true)
                                        cwCommonFilter.setTitle(cwCityALLByAuctionPlace.name)
                                        // The code is kept as text in value1, and the original
                                        // city object travels in selectedValue1Obj.
                                        cwCommonFilter.setValue1(cwCityALLByAuctionPlace.code.toString())
                                        cwCommonFilter.setViewType(10)
                                        cwCommonFilter.setSelectorType(SelectHelper.SelectorType.CITY)
                                        cwCommonFilter.setSelectedValue1Obj(cwCityALLByAuctionPlace)
                                        selFilterList.add(cwCommonFilter)
                                    } else if (item is CWCarSeriesChoice) {
                                        val cwCarSeriesChoice: CWCarSeriesChoice = item
                                        // Each series is wrapped in its own single-series brand,
                                        // so two series of one brand become two separate entries
                                        // here.
                                        val cWCarBrandChoice: CWCarBrandChoice = CWCarBrandChoice()
                                        cWCarBrandChoice.setSeriesChoiceList(ArrayList<CWCarSeriesChoice>())
                                        cWCarBrandChoice.getSeriesChoiceList().add(cwCarSeriesChoice)
                                        val cwCommonFilter = CWCommonFilter()
                                        // The title is the brand name and series name joined with
                                        // no separator, e.g. "A" + "B" gives "AB".
                                        cwCommonFilter.setTitle(Utils.toString(cwCarSeriesChoice.getBranName()) + Utils.toString(cwCarSeriesChoice.getName()))
                                        cwCommonFilter.setViewType(10)
                                        cwCommonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND)
                                        cwCommonFilter.setSelectedValue1Obj(cWCarBrandChoice)
                                        selFilterList.add(cwCommonFilter)
                                    } else if (item is CWCarBrandChoice) {
                                        val cwCarBrandChoice: CWCarBrandChoice = item
                                        val cwCommonFilter: CWCommonFilter = CWCommonFilter()
                                        cwCommonFilter.setTitle(cwCarBrandChoice.getName())
                                        cwCommonFilter.setViewType(10)
                                        cwCommonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND)
                                        cwCommonFilter.setSelectedValue1Obj(cwCarBrandChoice)
                                        selFilterList.add(cwCommonFilter)
                                    }
                                }
                            }
                            try {
                                multipleFilterFragment?.dismiss()
                            } catch (e: Exception) {
                            }
                            multipleFilterFragment = null
                            multipleFilterFragment = CWMultipleFilterFragment.newInstance(allFilterList, selFilterList)
                            multipleFilterFragment?.setListener(object : CWMultipleFilterFragment.OnClickListener {
                                override fun onClose() {
                                    // Closing the dialog also collapses the popup body so the tab
                                    // bar returns to its previous state.
                                    filterView?.dismissPopupBody();//关闭时,会收起弹窗,此时,恢复原来状态
                                }

                                override fun onConfirm() {
                                    filterView!!.changeFilters(multipleFilterFragment!!.getSelFilterList())
                                }

                                override fun onClear() {
                                    filterView!!.clearFilter(FilterView.All)
                                }
                            })
                            multipleFilterFragment?.show(childFragmentManager, "CWMultipleFilterFragment")
                        }
                    } catch (e: Exception) {
                    }
                }
                .setOnSelectedFilterChangeListener(object : FilterView.OnSelectedFilterChangeListener {
                    // The passed list is not used here. Any change triggers a full refresh.
                    override fun onChange(selectedFilterList: List<Any?>?) {
                        getRecommendedCars(EnumConst.FreshActionType.REFRESH)
                    }
                }).build()
    }
}
