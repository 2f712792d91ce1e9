/*
 * Binds each row of an auction car detail list in a RecyclerView, choosing a layout and a binding
 * branch from the view type the row reports (1 to 10). The init block pairs each type with a
 * layout, and convert casts the row to the model class that type expects, so the type and model
 * pairing must hold or the cast throws. Taps are only registered through addOnClickListener, so
 * the host handles them through the adapter's child-click callback. Type 6 hosts a TabLayout and a
 * ViewPager with two record fragments: these are reused when the existing tabs match, or rebuilt
 * otherwise, and changeTab restyles the tab labels.
 */
package com.beldetor.business.adapter.auction

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.beldetor.business.R
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallBidItemModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallCarCheckModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallOperateItemModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallTab
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.auction.CWXXAuctionDetailSessionBidRecordFragment
import com.beldetor.business.fragment.auction.CWXXAuctionDetailSessionStatusRecordFragment
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.library.adapter.StateFragmentAdapter
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout

/**
 * Multi-type list adapter whose rows are CWListType values, each routed by its item type to one
 * layout and one binding branch in convert.
 */
class CWXXAuctionDetailSessionAdapter(context: Context, dataList: List<CWListType>) :
    BaseMultiItemQuickAdapter<CWListType, BaseViewHolder>(dataList) {

    /**
     * Each type must be registered before binding, because a row whose type has no layout here
     * cannot be inflated; types 7 and 8 are registered out of numeric order, which has no effect
     * since lookup is by key.
     */
    init {
        addItemType(
            1,
            R.layout.cw_item_xx_avd_session_sessiondetail
        )
        addItemType(
            2,
            R.layout.cw_item_xx_avd_session_levelother
        )
        addItemType(
            3,
            R.layout.cw_item_xx_avd_session_level134
        )
        addItemType(
            4,
            R.layout.cw_item_xx_avd_session_level235
        )
        addItemType(
            5,
            R.layout.cw_item_xx_avd_session_seedetail
        )
        addItemType(
            6,
            R.layout.cw_item_xx_avd_session_tabrecord
        )
        addItemType(
            8,
            R.layout.cw_item_xx_avd_session_statusrecord
        )
        addItemType(
            7,
            R.layout.cw_item_xx_avd_session_bidrecord
        )

        addItemType(
            9,
            R.layout.cw_item_xx_avd_session_bid_ststus_record_none
        )
        addItemType(
            10,
            R.layout.cw_item_xx_avd_session_bid_ststus_record_end
        )
    }

    /**
     * Null rows are skipped, and every other row dispatches on helper.itemViewType. In the
     * BaseViewHolder calls below, setGone(id, true) makes a view visible and false makes it GONE.
     * Each visibility branch sets its views explicitly, because recycled holders keep whatever
     * state the previous row left.
     */
    override fun convert(helper: BaseViewHolder, item: CWListType?) {
        if (item == null) return
        when (helper.itemViewType) {
            1 -> {
                // Header card showing the car's main picture, lot number, name, registration date
                // with mileage, and auction car number.
                val sessionCarDetail = item as XxpSessionCarDetailBidHallModel
                val sdvPic = helper.getView<SimpleDraweeView>(R.id.sdvPic)
                sdvPic.setImageURI(
                    Utils.getValidImagePath(
                        mContext,
                        sessionCarDetail.primaryImgPath,
                        2
                    )
                )
                // Lot label, for example sort 12 gives "12号车".
                helper.setText(
                    R.id.tvVehicleNumber,
                    String.format("%s号车", Utils.toString(sessionCarDetail.sort))
                )
                helper.setText(R.id.tvTitle, Utils.toString(sessionCarDetail.carName))
                // First registration date formatted as year and month with the "上牌" suffix
                // appended.
                val plateLicenceFirstDateStr = String.format(
                    "%s上牌",
                    DateUtil.format(sessionCarDetail.plateFirstDate, DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT)
                )
                // Mileage is formatted with its unit only when its numeric value is above zero;
                // zero or negative gives "-".
                val carKM =
                    if (Utils.toNumeric(sessionCarDetail.km) > 0) FloatUtils.formatKMWithUnit(
                        sessionCarDetail.km.toString()
                    ) else "-"
                // Joins the date and mileage as "date | km", for example "2019-05上牌 | -" when no
                // mileage is set.
                helper.setText(
                    R.id.tvTitleIntro,
                    String.format(
                        "%s | %s",
                        Utils.toString(if (Utils.stringIsNullOrEmpty(plateLicenceFirstDateStr)) "-" else plateLicenceFirstDateStr),
                        Utils.toString(carKM)
                    )
                )
                helper.setText(
                    R.id.tvVehicleNo,
                    Utils.toString(sessionCarDetail.auctionCarNo)
                )
            }
            2 -> {
                // Underlines the "more report" link and exposes it as a child click target.
                helper.getView<TextView>(R.id.tvMoreCheckReportOther).paint.flags = Paint.UNDERLINE_TEXT_FLAG; //下划线
                helper.addOnClickListener(R.id.tvMoreCheckReportOther)
            }
            3 -> {
                // Inspection summary row; checkType 1 shows the exterior and interior star blocks,
                // and other check types fall through to the customization checks.
                val model = item as XxpSessionCarDetailBidHallCarCheckModel
                if (model.checkType == 1) {
                    helper.setGone(R.id.llContent, true)
                    helper.setGone(R.id.llWG, true)
                    // Under this customization the exterior level is shown as a letter grade
                    // instead of stars: 5 gives A, 4 gives B, 3 gives C and 2 gives D, and any
                    // other level leaves the value null before Utils.toString.
                    if (CustomizedConfigHelp.isChangJiuCustomization(mContext)) {
                        var wgCarLevel: String? = null
                        when (model.wgCarLevel) {
                            5 -> {
                                wgCarLevel = "A级";
                            }
                            4 -> {
                                wgCarLevel = "B级";
                            }
                            3 -> {
                                wgCarLevel = "C级";
                            }
                            2 -> {
                                wgCarLevel = "D级";
                            }
                        }

                        helper.setGone(R.id.tvWGLevel, true)
                        helper.setText(R.id.tvWGLevel, Utils.toString(wgCarLevel))
                        helper.setGone(R.id.ivWGStar1, false)
                        helper.setGone(R.id.ivWGStar2, false)
                        helper.setGone(R.id.ivWGStar3, false)
                        helper.setGone(R.id.ivWGStar4, false)
                        helper.setGone(R.id.ivWGStar5, false)
                    } else {
                        // Otherwise the exterior level is drawn as five stars. A star is orange
                        // when the level is at least its position, so level 3 gives stars 1 to 3
                        // orange and 4 to 5 gray.
                        helper.setGone(R.id.tvWGLevel, false)
                        helper.setGone(R.id.ivWGStar1, true)
                        helper.setGone(R.id.ivWGStar2, true)
                        helper.setGone(R.id.ivWGStar3, true)
                        helper.setGone(R.id.ivWGStar4, true)
                        helper.setGone(R.id.ivWGStar5, true)
                        helper.setImageResource(
                            R.id.ivWGStar1,
                            if (model.wgCarLevel >= 1) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                        )
                        helper.setImageResource(
                            R.id.ivWGStar2,
                            if (model.wgCarLevel >= 2) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                        )
                        helper.setImageResource(
                            R.id.ivWGStar3,
                            if (model.wgCarLevel >= 3) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                        )
                        helper.setImageResource(
                            R.id.ivWGStar4,
                            if (model.wgCarLevel >= 4) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                        )
                        helper.setImageResource(
                            R.id.ivWGStar5,
                            if (model.wgCarLevel >= 5) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                        )
                    }

                    // Interior stars follow the same rule with nsCarLevel; for example, level 5
                    // lights all five.
                    helper.setGone(R.id.llNS, true)
                    helper.setImageResource(
                        R.id.ivNSStar1,
                        if (model.nsCarLevel >= 1) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                    )
                    helper.setImageResource(
                        R.id.ivNSStar2,
                        if (model.nsCarLevel >= 2) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                    )
                    helper.setImageResource(
                        R.id.ivNSStar3,
                        if (model.nsCarLevel >= 3) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                    )
                    helper.setImageResource(
                        R.id.ivNSStar4,
                        if (model.nsCarLevel >= 4) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                    )
                    helper.setImageResource(
                        R.id.ivNSStar5,
                        if (model.nsCarLevel >= 5) R.mipmap.icon_star_orange else R.mipmap.icon_star_gray
                    )
                    helper.addOnClickListener(R.id.llNSQuestion)
                } else if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)) {
                    helper.setGone(R.id.llContent, true)
                    helper.setGone(R.id.llWG, false)
                    helper.setGone(R.id.llNS, false)
                } else {
                    // In every remaining case the whole content block is hidden.
                    helper.setGone(R.id.llContent, false)
                }

                // These question and report links are registered for every type 3 row, whichever
                // branch ran above.
                helper.getView<TextView>(R.id.tvMoreCheckReport134).paint.flags = Paint.UNDERLINE_TEXT_FLAG; //下划线
                helper.addOnClickListener(R.id.rlWGQuestion134)
                helper.addOnClickListener(R.id.rlNSQuestion134)
                helper.addOnClickListener(R.id.tvMoreCheckReport134)
            }
            4 -> {
                val model = item as XxpSessionCarDetailBidHallCarCheckModel
                // Each grade falls back to "--" through Utils.toString's default argument.
                helper.setText(
                    R.id.tvWGScore,
                    Utils.toString(model.wgGrade, "--", true)
                )
                helper.setText(
                    R.id.tvGJLevel,
                    Utils.toString(model.gjGrade, "--", true)
                )
                helper.setText(
                    R.id.tvNSScore,
                    Utils.toString(model.nsGrade, "--", true)
                )

                // The instructions block is always hidden here, yet its text is still bound, so
                // showing the block again would display the level description.
                helper.setGone(R.id.llInstructions, false)
                helper.setText(
                    R.id.tvInstructions,
                    Utils.toString(model.zhCarLevelDescribe)
                )

                helper.getView<TextView>(R.id.tvMoreCheckReport235).paint.flags = Paint.UNDERLINE_TEXT_FLAG; //下划线
                helper.addOnClickListener(R.id.rlWGQuestion235)
                helper.addOnClickListener(R.id.rlGJQuestion235)
                helper.addOnClickListener(R.id.rlNSQuestion235)
                helper.addOnClickListener(R.id.tvMoreCheckReport235)
            }
            5 -> {
                // Price row where item1 holds the starting price text and item2 the link label;
                // the "起拍价：" prefix is fixed.
                val model = item as CWASDetailCarKeyValue
                helper.setText(R.id.tvVehiclePriceType, "起拍价：")
                helper.setText(R.id.tvVehiclePrice, Utils.toString(model.item1))
                helper.setText(R.id.tvSeeVehicleDetail, Utils.toString(model.item2))
                helper.addOnClickListener(R.id.tvSeeVehicleDetail)
            }
            6 -> {
                // Tab row holding the live status log and the bid history, each in its own
                // fragment inside a ViewPager.
                val model = item as XxpSessionCarDetailBidHallTab
                var fragments = ArrayList<Fragment>()
                var titles = ArrayList<String>()
                titles.add("现场状态")
                titles.add("出价记录")
                // New fragments are built on every bind, but they are only installed when the tabs
                // are rebuilt below; on reuse they are discarded.
                fragments.add(
                    CWXXAuctionDetailSessionStatusRecordFragment.newInstance(model.operateList)
                )
                fragments.add(
                    CWXXAuctionDetailSessionBidRecordFragment.newInstance(model.bidList)
                )
                val tabLayout = helper.getView<TabLayout>(R.id.tabLayout)
                val tabViewPager = helper.getView<ViewPager>(R.id.tabViewPager)

                // Rebuild the tabs unless the existing ones already match the titles
                var isReCreate = true
                // The existing tabs are reused only if their count equals the title count and
                // every tab text appears among the titles. The test checks membership, not order,
                // so tabs reading "现场状态" and "出价记录" in either order count as a match.
                if (tabLayout.tabCount > 0 && tabLayout.tabCount == titles.size) {
                    var isExist = true
                    for (i in 0 until tabLayout.tabCount) {
                        var tabItem = tabLayout.getTabAt(i)!!
                        var tabItemText = Utils.toString(tabItem.text)
                        isExist = titles.any { Utils.toString(it) == tabItemText }
                        if (!isExist) {
                            break
                        }
                    }
                    if (isExist) {
                        isReCreate = false
                    }
                }
                // Reuse path: page 1 must be the bid record fragment and page 0 the status
                // fragment, and each gets the new list through loadData. A null adapter or a
                // fragment of another class throws, and the catch falls back to a full rebuild.
                if (!isReCreate) {
                    try {
                        var fsa = (tabViewPager.adapter as StateFragmentAdapter).getItem(1) as CWXXAuctionDetailSessionBidRecordFragment
                        fsa.loadData(model.bidList)

                        var fsd = (tabViewPager.adapter as StateFragmentAdapter).getItem(0) as CWXXAuctionDetailSessionStatusRecordFragment
                        fsd.loadData(model.operateList)
                    } catch (e: Exception) {
                        isReCreate = true
                    }
                }
                // Full rebuild: clears the tabs and pager views, then adds two tabs whose custom
                // views come from layout_tab_item_text.
                if (isReCreate) {
                    tabLayout.removeAllTabs()
                    tabViewPager.removeAllViews()

                    var tab = tabLayout.newTab()
                    var customView: View = View.inflate(
                        mContext,
                        R.layout.layout_tab_item_text,
                        null
                    )
                    customView.findViewById<TextView>(R.id.textView).text = "现场状态"
                    tab.view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
                    // tab.text is set alongside the custom view because the match check above
                    // reads tab.text on the next bind.
                    tab.text = "现场状态"
                    tab.customView = customView
                    tabLayout.addTab(tab)

                    tab = tabLayout.newTab()
                    var customView2 = View.inflate(
                        mContext,
                        R.layout.layout_tab_item_text,
                        null
                    )
                    customView2.findViewById<TextView>(R.id.textView).text = "出价记录"
                    tab.view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
                    tab.text = "出价记录"
                    tab.customView = customView2
                    tabLayout.addTab(tab)

                    // Old page listeners are cleared before adding one, so repeated rebuilds do
                    // not stack duplicate page-to-tab sync listeners.
                    tabViewPager.clearOnPageChangeListeners()
                    // mContext must be a FragmentActivity; this cast sits outside any try and
                    // throws otherwise. The fragments are then managed by the activity's
                    // supportFragmentManager.
                    tabViewPager.adapter = StateFragmentAdapter(
                        (mContext as FragmentActivity).supportFragmentManager,
                        fragments
                    )
                    // Keeps the tab strip in step when the user swipes pages, selecting the tab at
                    // the new page index if that index exists.
                    tabViewPager.addOnPageChangeListener(object :
                        ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            try {
                                if (tabLayout != null) {
                                    var tabCount = tabLayout.tabCount
                                    if (position < tabCount) {
                                        var tab = tabLayout.getTabAt(position)!!
                                        tab.select()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                    //tablayout加载viewpager
                    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        // Tapping a tab moves the pager to the same index and highlights the
                        // label, but only when the pager has an adapter holding that many pages.
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            try {
                                if (tabViewPager?.adapter != null && tab.position < tabViewPager.adapter!!.count) {
                                    tabViewPager.currentItem = tab.position
                                    changeTab(tab, true)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            // The deselected tab's label returns to the normal color.
                            changeTab(tab, false)
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {
                        }
                    })
                    // Highlights the tab already selected after the rebuild. If none is selected,
                    // the position is -1, getTabAt returns null, and the resulting exception is
                    // swallowed, leaving every label unstyled.
                    try {
                        changeTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition())!!, true)
                    } catch (e: Exception) {
                    }
                }
            }
            8 -> {
                // Status log entry showing its creation time as "MM/dd HH:mm:ss" beside the
                // operation text.
                val model = item as XxpSessionCarDetailBidHallOperateItemModel
                helper.setText(
                    R.id.tvA, DateUtil.format(
                        model.createTime,
                        "MM/dd HH:mm:ss"
                    )
                )
                helper.setText(R.id.tvB, Utils.toString(model.operateContent))
            }
            7 -> {
                // Bid entry showing time, price and channel; the price has trailing decimal zeros
                // removed by FloatUtils before "元" is appended.
                val model = item as XxpSessionCarDetailBidHallBidItemModel
                helper.setText(
                    R.id.tvA, DateUtil.format(
                        model.bidTime,
                        "MM/dd HH:mm:ss"
                    )
                )
                helper.setText(
                    R.id.tvB,
                    String.format(
                        "%s元",
                        FloatUtils.removeEndZeroOfDecimals(model.bidPrice, false)
                    )
                )
                // isScene equal to 1 marks an on-site bid; any other value, including 0, is shown
                // as an online bid.
                helper.setText(R.id.tvC, if (model.isScene == 1) "现场出价" else "网络出价")
            }
            9 -> {
                // Placeholder row whose message text comes from item1.
                val model = item as CWASDetailCarKeyValue
                helper.setText(R.id.tvIntro, Utils.toString(model.item1))
            }
            // End-of-list row whose layout is static, so nothing is bound.
            10 -> {}
        }
    }

    /**
     * Restyles a tab label for the selected or unselected state. Both states use 15sp and differ
     * only in color: orange when selected, font_color_blank otherwise. The tab's custom view must
     * be a RelativeLayout containing R.id.textView; any cast or lookup failure is swallowed and
     * the label keeps its old style.
     */
    fun changeTab(tab: TabLayout.Tab, select: Boolean) {
        try {
            if (select) {
                val customView = tab.customView as RelativeLayout
                val textView = customView.findViewById<TextView>(R.id.textView)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.font_color_orange
                    )
                )
            } else {
                val customView = tab.customView as RelativeLayout
                val textView = customView.findViewById<TextView>(R.id.textView)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.font_color_blank
                    )
                )
            }
        } catch (e: Exception) {
        }
    }
}
