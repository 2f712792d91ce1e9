package com.beldetor.business.fragment.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.auction.CWAuctionSessionZhiYingActivity
import com.beldetor.business.activity.auction.CWInstitutionDetailManageActivity
import com.beldetor.business.activity.auction.CWInstitutionListActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.home.CWBidAnnouncementActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.home.CWSecondActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest
import com.beldetor.business.entity.home.BannerListEntity
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5
import com.beldetor.business.entity.home.OutstandingInstitution
import com.beldetor.business.entity.home.SessionFilterModel
import com.beldetor.business.fragment.auction.CWProvinceCityFragment
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAiAssistantUtils
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASRemindPopupUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.view.CircularCardView
import com.beldetor.library.db.UserUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.Lazy

/**
 * Home tab fragment. One click listener serves every view, and each branch is chosen by comparing
 * the clicked view's identity with the stored view fields.
 */
class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {
    private var llAppNotice: LinearLayout? = null
    private var bannerOfSessionFilter: ConvenientBanner<BannerListEntity>? = null
    private var rlLeftBlockAOfSessionFilter: RelativeLayout? = null
    private var rlLeftBlockBOfSessionFilter: RelativeLayout? = null
    private var rlLeftBlockCOfSessionFilter: RelativeLayout? = null
    private var rlLeftBlockA2OfSessionFilter: RelativeLayout? = null
    private var rlRightBlockAOfSessionFilter: RelativeLayout? = null
    private var rlRightBlockBOfSessionFilter: RelativeLayout? = null
    private var rlRightBlockCOfSessionFilter: RelativeLayout? = null
    private var tvRightBlockTitleOfSessionFilter: TextView? = null
    private var adapter: CWVehicle2Adapter? = null
    private var llPubNoticeOfSessionFilter: LinearLayout? = null
    private var provinceCityFragment: CWProvinceCityFragment? = null
    private var institutionMobileGetDetailV5: InstitutionMobileGetDetailV5? = null
    private var aiAssistantUtils: CWAiAssistantUtils? = null
    private lateinit var cvAIPic: CircularCardView
    private lateinit var sdvAIPic: SimpleDraweeView
    /**
     * Lazy, so the popup helper is only built when first read.
     */
    private val remindPopupUtils: Lazy<CWASRemindPopupUtils> = lazy { CWASRemindPopupUtils() }

    companion object {

        /**
         * Arguments are an empty bundle, so the fragment reads no start-up parameters from it.
         */
        fun newInstance(): CWHomePengLongFragment {
            val bundle = Bundle()
            val fragment = CWHomePengLongFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var tvSelectCity: TextView
    private lateinit var tvSearch: TextView
    private lateinit var ivQrCode: ImageView
    private lateinit var recyclerView: RecyclerView

    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null

    override fun onStart() {
        super.onStart()
        // The account is re-read on every start, so a user change made elsewhere is picked up on
        // return.
        account = UserUtils.getCurrUser(context)
        adapter?.run {
            // The countdown timer and vehicle helper only resume once the list holds data; with an
            // empty list nothing restarts.
            if (Utils.listIsValid(data)) {
                startTimer()
                auctionVehicleUtils?.onResume()
            }
        }
        // isVisible is false while the fragment is hidden, so a hidden home tab does not start the
        // adapter.
        if (isVisible) {
            adapter?.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i("CWMainActivityA", "CWHomePengLongFragment onResume isVisible=$isVisible isHidden=$isHidden")
        if (isVisible) {
            initImmersionBar()
            // cvAIPic and sdvAIPic are lateinit; any failure here, including an uninitialised
            // view, is swallowed so onResume always completes.
            try {
                aiAssistantUtils?.initLayout(activity, cvAIPic, sdvAIPic, childFragmentManager)
            } catch (e: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer and banner stop in both onPause and onStop, so either path leaves them
        // stopped. onStart restarts the timer but not the banner.
        destroyTimer()
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        destroyTimer()
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this watcher from the WSHelp instance, so its messages stop reaching a destroyed
        // fragment.
        WSHelp.getInstance().remove(this)
        adapter?.run { onDestroy() }
        try {
            bannerOfSessionFilter?.stopTurning()
        } catch (e: Exception) {
        }
        try {
            // recyclerView is lateinit; the catch covers a destroy that runs before it was
            // assigned.
            recyclerView.clearOnScrollListeners()
        } catch (e: Exception) {
        }
        // Reading value creates the helper if it was never used, so release always has an instance
        // to act on.
        remindPopupUtils.value.release()
        aiAssistantUtils?.release()
        aiAssistantUtils = null
        provinceCityFragment?.dismiss()
        provinceCityFragment = null
    }

    override fun onClick(v: View) {
        if (v == tvSelectCity) {
            provinceCityFragment?.dismiss()
            provinceCityFragment = null
            // Any open picker is dismissed first, so only one city picker is shown at a time.
            provinceCityFragment = CWProvinceCityFragment.newInstance(1)
            provinceCityFragment?.let { pcf ->
                pcf.setListener {
                    // The field is cleared here so a later onDestroy or click does not dismiss
                    // this picker a second time.
                    provinceCityFragment?.dismiss()
                    provinceCityFragment = null
                    setCityName()
                    startActivityForResult(
                            Intent(context, CWAuctionSearchActivity::class.java).putExtra("sourceFrom", 1),
                            ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
                }
            }
            // The listener is attached before show, so a city picked at once is still handled.
            provinceCityFragment?.show(childFragmentManager, "CWProvinceCityFragment")
        } else if (v == tvSearch) {
            startActivityForResult(Intent(context, CWAuctionSearchActivity::class.java),
                    ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
            CWBuryingPointUtils.get().click(CWClickType.HOME_SEARCH)
            UmengUtils.onClickEvent(context, "2021_main_home_search")
        } else if (v == ivQrCode) {
            startActivityForResult(Intent(context, CWSecondActivity::class.java),
                    ValueConst.ACTIVITY_CODES.QR_CODE)
            CWBuryingPointUtils.get().click(CWClickType.QR_CODE)
            UmengUtils.onClickEvent(context, "2021_main_home_richscan")
        } else if (v == llAppNotice) {
            startActivity(Intent(context, CWCommonWebActivity::class.java)
                    .putExtra("url", Utils.toString(institutionMobileGetDetailV5?.appSiteNotice?.noticeUrl))
                    .putExtra("isGoneTitle", false))
        } else if (v == llPubNoticeOfSessionFilter) {
            startActivityForResult(Intent(context, CWBidAnnouncementActivity::class.java),
                    ValueConst.ACTIVITY_CODES.CITY_SELECT_2)
            CWBuryingPointUtils.get().click(CWClickType.HOME_NOTICE)
            val request = CWEventTrackingCreateRequest()
            request.eventType = "HomeBiddingAnnouncementClick"
            request.eventTypeName = "首页点击竞价公告"
            request.objID = 0
            CommonInfoHelper(context).eventTrackingCreate(request, null)
            UmengUtils.onClickEvent(context, "2021_main_home_notice")
        } else if (v == rlLeftBlockAOfSessionFilter) {
            // Inside the main activity this only switches tabs; from any other host it starts the
            // main activity on tab 1.
            if (activity is CWMainActivity) {
                val activity = activity as CWMainActivity
                activity.chooseTab(1, 0)
            } else {
                Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                        .putExtra("currentId", 1))
            }
            CWBuryingPointUtils.get().click(CWClickType.HOME_SESSION)
            UmengUtils.onClickEvent(context, "home_JingJiaDaTing_Click")
            UmengUtils.onClickEvent(context, "2021_main_home_session")
        } else if (v == rlLeftBlockA2OfSessionFilter) {
            // With no tag, or a tag that is not a SessionFilterModel, the click does nothing.
            if (rlLeftBlockA2OfSessionFilter?.tag == null) {
                return
            }
            val model: SessionFilterModel?
            if (rlLeftBlockA2OfSessionFilter?.tag is SessionFilterModel) {
                model = rlLeftBlockA2OfSessionFilter?.tag as SessionFilterModel?
                if (model == null) {
                    return
                }
                // A model flagged isGoUrl == 1 goes through the protocol URL and skips the session
                // screens.
                if (model.isGoUrl == 1) {
                    GoProtocolProcessUtils.processGo(context, Utils.toString(model.goUrl), true)
                } else {
                    // 1 opens the regional session list, 0 switches to the session tab
                    val sessionType = if (model.localIsShowAreaSession == 1) 1 else 0
                    if (sessionType != 0) {
                        startActivityForResult(Intent(context, CWAuctionFilterVehicleActivity::class.java)
                                .putExtra("sessionId", model.auctionSessionFilterID)
                                .putExtra("sessionType", sessionType)
                                .putExtra("title", Utils.toString(model.title))
                                .putExtra("pageSource", if (sessionType != 0) 15 else 14),
                                ValueConst.ACTIVITY_CODES.TO_AUCTION_PROVINCE_CHANGE)
                        CWBuryingPointUtils.get().click(CWClickType.HOME_REGIONAL_SESSION)
                        UmengUtils.onClickEvent(context, "2021_main_home_areasession")
                    } else {
                        if (activity is CWMainActivity) {
                            val activity1 = activity as CWMainActivity
                            // Sub-tab 1 of tab 1; an outside host gets the same target through
                            // currentId and currentSubId.
                            activity1.chooseTab(1, 1)
                        } else
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                                    .putExtra("currentId", 1).putExtra("currentSubId", 1))
                    }
                }
            }
        } else if (v == rlLeftBlockBOfSessionFilter) {
            if (activity is CWMainActivity) {
                val activity = activity as CWMainActivity
                // Same tab switch as the A block, but with sub-tab 2.
                activity.chooseTab(1, 2)
            } else {
                Utils.startIntent(context, Intent(context, CWMainActivity::class.java).putExtra("currentId", 1)
                        .putExtra("currentSubId", 2))
            }
        } else if (v == rlLeftBlockCOfSessionFilter) {
            startActivity(Intent(context, CWAuctionSessionZhiYingActivity::class.java))
            CWBuryingPointUtils.get().click(CWClickType.HOME_ZHIYING_CHEYUAN)
        } else if (v == tvRightBlockTitleOfSessionFilter) {
            startActivity(Intent(context, CWInstitutionListActivity::class.java))
            CWBuryingPointUtils.get().click(CWClickType.HOME_PREFERRED_INSTITUTION)
            UmengUtils.onClickEvent(context, "2021_main_home_institution_list")
        } else if (v == rlRightBlockAOfSessionFilter || v == rlRightBlockBOfSessionFilter || v == rlRightBlockCOfSessionFilter) {
            val tag = v.tag
            // Only views tagged with an OutstandingInstitution open a detail page; any other tag
            // leaves the click without effect.
            if (tag != null && tag is OutstandingInstitution) {
                startActivity(Intent(context, CWInstitutionDetailManageActivity::class.java)
                        .putExtra("institutionID", tag.institutionID))
                UmengUtils.onClickEvent(context, "2021_main_home_institution_detail")
            }
        }
    }


}
