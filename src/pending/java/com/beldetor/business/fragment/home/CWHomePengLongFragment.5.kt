package com.beldetor.business.fragment.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.entity.common.CWIndexShortcutModel
import com.beldetor.business.entity.home.BannerListEntity
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5
import com.beldetor.business.entity.home.OutstandingInstitution
import com.beldetor.business.entity.home.SessionFilterModel
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.util.ui.CWUpDownTextView
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.ImageHolderView
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Locale

/**
 * The home fragment builds the header: notice, banner, shortcut row, scrolling notices, four left
 * tiles and up to three right institution slots. Clicks on these views come back to this fragment
 * through View.OnClickListener.
 */
class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {

    private var adapter: CWVehicle2Adapter? = null
    private var adapterOfShortcut: BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>? = null
    private var bannerOfSessionFilter: ConvenientBanner<BannerListEntity>? = null
    private var institutionMobileGetDetailV5: InstitutionMobileGetDetailV5? = null
    private var llAppNotice: LinearLayout? = null
    private var llLeftBlock: LinearLayout? = null
    private var llPubNoticeOfSessionFilter: LinearLayout? = null
    private var rlLeftBlockA2OfSessionFilter: RelativeLayout? = null
    private var rlLeftBlockAOfSessionFilter: RelativeLayout? = null
    private var rlLeftBlockBOfSessionFilter: RelativeLayout? = null
    private var rlLeftBlockCOfSessionFilter: RelativeLayout? = null
    private var rlRightBlock: RelativeLayout? = null
    private var rlRightBlockAOfSessionFilter: RelativeLayout? = null
    private var rlRightBlockBOfSessionFilter: RelativeLayout? = null
    private var rlRightBlockCOfSessionFilter: RelativeLayout? = null
    private var rvOfSessionFilter: RecyclerView? = null
    private var sdvImgLeftBlockA2OfSessionFilter: SimpleDraweeView? = null
    private var sdvImgLeftBlockAOfSessionFilter: SimpleDraweeView? = null
    private var sdvImgLeftBlockBOfSessionFilter: SimpleDraweeView? = null
    private var sdvImgLeftBlockCOfSessionFilter: SimpleDraweeView? = null
    private var sdvImgRightBlockAOfSessionFilter: SimpleDraweeView? = null
    private var sdvImgRightBlockBOfSessionFilter: SimpleDraweeView? = null
    private var sdvImgRightBlockCOfSessionFilter: SimpleDraweeView? = null
    private var tvAllCarsTitle: TextView? = null
    private var tvAppNotice: TextView? = null
    private var tvAppNoticeMore: TextView? = null
    private var tvIntroLeftBlockA2OfSessionFilter: TextView? = null
    private var tvIntroLeftBlockAOfSessionFilter: TextView? = null
    private var tvIntroLeftBlockBOfSessionFilter: AppCompatTextView? = null
    private var tvIntroLeftBlockCOfSessionFilter: AppCompatTextView? = null
    private var tvIntroRightBlockAOfSessionFilter: TextView? = null
    private var tvIntroRightBlockBOfSessionFilter: TextView? = null
    private var tvIntroRightBlockCOfSessionFilter: TextView? = null
    private var tvPubNoticeIntroOfSessionFilter: TextView? = null
    private var tvPubNoticeOfSessionFilter: CWUpDownTextView? = null
    private var tvRightBlockNoContentOfSessionFilter: TextView? = null
    private var tvRightBlockTitleOfSessionFilter: TextView? = null
    private var tvTitleRightBlockAOfSessionFilter: TextView? = null
    private var tvTitleRightBlockBOfSessionFilter: TextView? = null
    private var tvTitleRightBlockCOfSessionFilter: TextView? = null

    companion object {
        /**
         * The bundle is empty. Data is read into institutionMobileGetDetailV5, not from the
         * arguments.
         */
        fun newInstance(): CWHomePengLongFragment {
            val bundle = Bundle()
            val fragment = CWHomePengLongFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    //绑定首页头部控件，并填充公告、广告图、快捷菜单、场次入口和右侧机构内容
    private fun headerBind() {
        // These casts throw if the layout lacks an id or uses a different view type. The layout
        // must provide all of them before the data below is bound.
        llAppNotice = findViewById(R.id.llAppNotice) as LinearLayout
        tvAppNotice = findViewById(R.id.tvAppNotice) as TextView
        tvAppNoticeMore = findViewById(R.id.tvAppNoticeMore) as TextView
        bannerOfSessionFilter = findViewById(R.id.bannerOfSessionFilter) as ConvenientBanner<BannerListEntity>
        rvOfSessionFilter = findViewById(R.id.rvOfSessionFilter) as RecyclerView
        llPubNoticeOfSessionFilter = findViewById(R.id.llPubNoticeOfSessionFilter) as LinearLayout
        tvPubNoticeIntroOfSessionFilter = findViewById(R.id.tvPubNoticeIntroOfSessionFilter) as TextView
        tvPubNoticeOfSessionFilter = findViewById(R.id.tvPubNoticeOfSessionFilter) as CWUpDownTextView

        llLeftBlock = findViewById(R.id.llLeftBlock) as LinearLayout
        rlLeftBlockAOfSessionFilter = findViewById(R.id.rlLeftBlockAOfSessionFilter) as RelativeLayout
        sdvImgLeftBlockAOfSessionFilter = findViewById(R.id.sdvImgLeftBlockAOfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockAOfSessionFilter = findViewById(R.id.tvIntroLeftBlockAOfSessionFilter) as TextView
        rlLeftBlockA2OfSessionFilter = findViewById(R.id.rlLeftBlockA2OfSessionFilter) as RelativeLayout
        sdvImgLeftBlockA2OfSessionFilter = findViewById(R.id.sdvImgLeftBlockA2OfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockA2OfSessionFilter = findViewById(R.id.tvIntroLeftBlockA2OfSessionFilter) as TextView
        rlLeftBlockBOfSessionFilter = findViewById(R.id.rlLeftBlockBOfSessionFilter) as RelativeLayout
        sdvImgLeftBlockBOfSessionFilter = findViewById(R.id.sdvImgLeftBlockBOfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockBOfSessionFilter = findViewById(R.id.tvIntroLeftBlockBOfSessionFilter) as AppCompatTextView
        rlLeftBlockCOfSessionFilter = findViewById(R.id.rlLeftBlockCOfSessionFilter) as RelativeLayout
        sdvImgLeftBlockCOfSessionFilter = findViewById(R.id.sdvImgLeftBlockCOfSessionFilter) as SimpleDraweeView
        tvIntroLeftBlockCOfSessionFilter = findViewById(R.id.tvIntroLeftBlockCOfSessionFilter) as AppCompatTextView

        rlRightBlock = findViewById(R.id.rlRightBlock) as RelativeLayout
        tvRightBlockTitleOfSessionFilter = findViewById(R.id.tvRightBlockTitleOfSessionFilter) as TextView
        rlRightBlockAOfSessionFilter = findViewById(R.id.rlRightBlockAOfSessionFilter) as RelativeLayout
        sdvImgRightBlockAOfSessionFilter = findViewById(R.id.sdvImgRightBlockAOfSessionFilter) as SimpleDraweeView
        tvTitleRightBlockAOfSessionFilter = findViewById(R.id.tvTitleRightBlockAOfSessionFilter) as TextView
        tvIntroRightBlockAOfSessionFilter = findViewById(R.id.tvIntroRightBlockAOfSessionFilter) as TextView
        rlRightBlockBOfSessionFilter = findViewById(R.id.rlRightBlockBOfSessionFilter) as RelativeLayout
        sdvImgRightBlockBOfSessionFilter = findViewById(R.id.sdvImgRightBlockBOfSessionFilter) as SimpleDraweeView
        tvTitleRightBlockBOfSessionFilter = findViewById(R.id.tvTitleRightBlockBOfSessionFilter) as TextView
        tvIntroRightBlockBOfSessionFilter = findViewById(R.id.tvIntroRightBlockBOfSessionFilter) as TextView
        rlRightBlockCOfSessionFilter = findViewById(R.id.rlRightBlockCOfSessionFilter) as RelativeLayout
        sdvImgRightBlockCOfSessionFilter = findViewById(R.id.sdvImgRightBlockCOfSessionFilter) as SimpleDraweeView
        tvTitleRightBlockCOfSessionFilter = findViewById(R.id.tvTitleRightBlockCOfSessionFilter) as TextView
        tvIntroRightBlockCOfSessionFilter = findViewById(R.id.tvIntroRightBlockCOfSessionFilter) as TextView
        tvRightBlockNoContentOfSessionFilter = findViewById(R.id.tvRightBlockNoContentOfSessionFilter) as TextView

        tvAllCarsTitle = findViewById(R.id.tvAllCarsTitle) as TextView

        // The notice strip is shown only when the detail carries an appSiteNotice. A null detail
        // also hides it.
        val hasAppNotice: Boolean = institutionMobileGetDetailV5?.appSiteNotice != null
        llAppNotice?.visibility = if (hasAppNotice) View.VISIBLE else View.GONE
        if (hasAppNotice) {
            tvAppNotice?.text = Utils.toString(institutionMobileGetDetailV5?.appSiteNotice?.title)
            // Selection is needed for a marquee-ellipsized TextView to scroll; without it the
            // notice stays still.
            tvAppNotice?.isSelected = true
        }
        // The listener is attached even when the strip is hidden, and a GONE view gets no clicks.
        llAppNotice?.setOnClickListener(this)

        //顶部广告（或活动图）图
        val bannerWidth: Int = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20f)
        // Worked example at 1080px wide with 20dp = 60px: the width is 1020 and the height is 1020
        // / 4.277 ≈ 238.48, shown as 238.
        val bannerHeight = (bannerWidth / 4.277).toInt()
        val lp_out_banner = bannerOfSessionFilter?.layoutParams
        lp_out_banner?.height = bannerHeight
        bannerOfSessionFilter?.layoutParams = lp_out_banner
        val bannerEntityList: MutableList<BannerListEntity> = mutableListOf()
        if(institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.bannerList)){
            bannerEntityList.addAll(institutionMobileGetDetailV5!!.bannerList)
        }
        // With no server banners, one local fallback page is added, so the banner never binds an
        // empty list. It has an empty bannerID and a session-list href.
        if(!Utils.listIsValid(bannerEntityList)){
            val bannerEntity = BannerListEntity()
            bannerEntity.localPath = Utils.toString(R.mipmap.banner1)
            bannerEntity.toHref = "beldetor://gopage?page=sessionlist&currentId=1"
            bannerEntity.bannerID = ""
            bannerEntityList.add(bannerEntity)
        }
        if(Utils.listIsValid(bannerEntityList)){
            bannerOfSessionFilter!!.setPages({ ImageHolderView() }, bannerEntityList).setPageIndicator(
                intArrayOf(R.mipmap.home_banner_normal, R.mipmap.home_banner_selected))
                .setOnItemClickListener { position ->
                    try {
                        // The position indexes the same list passed to setPages, so pages and
                        // hrefs stay aligned.
                        val adEntity = bannerEntityList[position]
                        try {
                            // A failure in the statistics call is swallowed so the click still
                            // navigates. The statistic is sent even when the href turns out to be
                            // empty.
                            CommonInfoHelper(context).statisticsServe(1, adEntity.bannerID)
                        } catch (ignored: java.lang.Exception) {
                        }
                        val strHref: String = Utils.toString(adEntity.toHref)
                        // An empty href ends the click after the statistic, with no navigation.
                        if (!Utils.stringIsValid(strHref)) return@setOnItemClickListener
                        try {
                            // The login gate runs before any dispatch. If the check itself throws,
                            // the exception is swallowed and navigation still goes ahead.
                            if (GoProtocolProcessUtils.mustLogin(strHref) && !UserUtils.isLogin(context)) {
                                UserHelper.doLoginProcess(context, CWLoginActivity::class.java)
                                return@setOnItemClickListener
                            }
                        } catch (ignored: Exception) {
                        }
                        if (GoProtocolProcessUtils.isAsyncProcessGoPage(strHref)) {
                            GoProtocolProcessUtils.asyncProcessGoPage(context,
                                strHref) { intent: Intent? ->
                                try {
                                    // A null intent from the async lookup means no page is opened.
                                    if (intent != null) startActivity(intent)
                                } catch (e: Exception) {
                                }
                            }
                        } else if (strHref.lowercase(Locale.getDefault()).startsWith("http")) { //以http开头的，就直接跳转到webview界面中。
                            GoProtocolProcessUtils.processGoH5(context,
                                strHref,
                                Utils.toString(strHref).contains("common.beldetor"),
                                true)
                        } else if (strHref.lowercase(Locale.getDefault())
                                .startsWith("beldetor://gopage")
                        ) {   //以carwins://gopage开头的，以下规则：
                            // Replacing "#" with "&" lets parameters written after a "#" be read
                            // as query parameters; Uri.parse would otherwise treat everything
                            // after "#" as the fragment.
                            val uri = Uri.parse(strHref.replace("#", "&"))
                            Utils.toNumeric(uri.getQueryParameter("bannerId"))
                            Utils.toNumeric(uri.getQueryParameter("sourceType"))
                            GoProtocolProcessUtils.processGo(context, strHref, true)
                        } else if (strHref.lowercase(Locale.getDefault())
                                .startsWith("beldetor://component?")
                        ) { //以carwins://component?开头的，以下规则：
                            GoProtocolProcessUtils.processGoComponent(context, strHref)
                        }
                    } catch (ignored: Exception) {
                    }
                }
        }
        // Pages turn every 5000 ms only when there is more than one page. A single page, including
        // the fallback, is stopped so it does not loop onto itself.
        if(Utils.listIsValid(bannerEntityList) && bannerEntityList.size > 1){
            bannerOfSessionFilter?.startTurning(5000)
        }else{
            bannerOfSessionFilter?.stopTurning()
        }

        //首页快捷菜单
        var shortcutEntityList: MutableList<CWIndexShortcutModel>? = mutableListOf()
        if(institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.shortcutList)){
            shortcutEntityList = institutionMobileGetDetailV5?.shortcutList
        }
        // The row is hidden when neither the server nor the default gives any shortcuts.
        rvOfSessionFilter?.visibility = if(Utils.listIsValid(shortcutEntityList)) View.VISIBLE else View.GONE
        if(Utils.listIsValid(shortcutEntityList)){
            rvOfSessionFilter?.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            // A new adapter is built on every bind, so earlier item-click listeners go with the
            // old adapter.
            adapterOfShortcut = object : BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>(R.layout.cw_item_home_header_shortcut_of_normal2, shortcutEntityList){
                override fun convert(holder: BaseViewHolder?, item: CWIndexShortcutModel?){
                    val sdvShortcutIcon: SimpleDraweeView? = holder?.getView<SimpleDraweeView>(R.id.sdvShortcutIcon)
                    val tvShortcutName: TextView? = holder?.getView<TextView>(R.id.tvShortcutName)
                    tvShortcutName?.text = Utils.toString(item?.shortcutName)
                    sdvShortcutIcon?.setImageURI(Utils.getValidImagePath(context, item?.shortcutIco))
                }
            }
            rvOfSessionFilter?.setAdapter(adapterOfShortcut)
            adapterOfShortcut?.setOnItemClickListener { adapter, view, position ->
                try {
                    if (adapter == null) return@setOnItemClickListener
                    // The bounds check guards against a click arriving for a position the data no
                    // longer has.
                    if (Utils.listIsValid(adapter.data) && position >= 0 && position < adapter.data.size) {
                        val shortcut = adapter.data[position] as CWIndexShortcutModel
                        val shortcutName = Utils.toString(shortcut.shortcutName)
                        // The click is tracked before any login check, so it is counted even when
                        // the user is sent to log in instead.
                        CWBuryingPointUtils.get().click(CWClickType.HOME_SHORTCUT, null, shortcutName)
                        // A shortcut type outside 1 to 6 does nothing beyond the tracking call.
                        when (shortcut.shortcutType) {
                            1 -> {
                                // 我的关注
                                if (UserUtils.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    val mainIntent = Intent(context, CWMainActivity::class.java)
                                        .putExtra("currentId", 2)
                                    Utils.startIntent(context, mainIntent)
                                }
                                // The event is logged whether or not the login check passed.
                                UmengUtils.onClickEvent(context, "2021_main_home_myattention")
                            }
                            2 -> {
                                // 我的预约
                                if (UserUtils.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    // This customization opens main tab 1 for reservations; all
                                    // other builds open tab 2.
                                    if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                                        val mainIntent =
                                            Intent(context, CWMainActivity::class.java)
                                                .putExtra("currentId", 1)
                                        Utils.startIntent(context, mainIntent)
                                    } else {
                                        val mainIntent =
                                            Intent(context, CWMainActivity::class.java)
                                                .putExtra("currentId", 2)
                                        Utils.startIntent(context, mainIntent)
                                    }
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_subscription")
                            }
                            3 -> {
                                // 浏览历史
                                if (UserUtils.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    val browsingHistoryIntent =
                                        Intent(context, CWBrowsingHistoryCarActivity::class.java)
                                    Utils.startIntent(context, browsingHistoryIntent)
                                }
                                UmengUtils.onClickEvent(
                                    context,
                                    "2021_main_home_browsinghistory"
                                )
                            }
                            4 -> {
                                // 历史成交
                                if (UserHelper.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    val mainHistory =
                                        Intent(context, CWHistoryDealVehicleActivity::class.java)
                                    Utils.startIntent(context, mainHistory)
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_historydeal")
                            }
                            5 -> {
                                // 维保查询
                                if (UserHelper.doLoginProcess(
                                        context,
                                        CWLoginActivity::class.java
                                    )
                                ) {
                                    val currUser: CWAccount? =
                                        UserUtils.getCurrUser(context)
                                    // Without a user, or without a dealer, both IDs fall back to
                                    // empty strings before the URL is built.
                                    val beldetorPersonMerchantID =
                                        if (currUser != null) Utils.toString(currUser.beldetorPersonMerchantID) else ""
                                    val institutionID =
                                        if (currUser != null && currUser.dealer != null) Utils.toString(
                                            currUser.dealer.institutionID
                                        ) else ""
                                    val weiBaoIntent =
                                        Intent(context, CWToolServiceActivity::class.java)
                                            .putExtra(
                                                "url",
                                                WorkHtmlModel(context).getWeiBaoUrl(
                                                    beldetorPersonMerchantID,
                                                    institutionID,
                                                    "",
                                                    "0"
                                                )
                                            )
                                    Utils.startIntent(context, weiBaoIntent)
                                }
                                UmengUtils.onClickEvent(context, "2021_main_home_weibao")
                            }
                            6 -> {
                                //处理跳转协议
                                GoProtocolProcessUtils.processGo(context, shortcut.shortcuUrl, true)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        //公告
        llPubNoticeOfSessionFilter?.visibility = View.VISIBLE
        // "暂无公告" is added when there are no notices, so the scroller always has at least one line
        // to show.
        val publicNotices: MutableList<String> = mutableListOf()
        if(institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.noticeList)){
            publicNotices.addAll(institutionMobileGetDetailV5!!.noticeList)
        } else {
            publicNotices.add("暂无公告")
        }
        // The text list and style are set before startAutoScroll, so scrolling starts with the
        // current notices.
        tvPubNoticeOfSessionFilter?.setTextList(publicNotices)
        tvPubNoticeOfSessionFilter?.setTextColor(ContextCompat.getColor(context,R.color.title_nav))
        tvPubNoticeOfSessionFilter?.setTextSize(12)
        tvPubNoticeOfSessionFilter?.startAutoScroll()
        llPubNoticeOfSessionFilter?.setOnClickListener(this)

        //左右两块的总宽度：屏幕宽度-26dp；左边块宽度为总宽度/1.799
        val totalBlockWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 26f)
        // Worked example at 1080px wide with 26dp = 78px: total = 1002, and 1002 / 1.799 ≈ 556.98,
        // so the left block is 557. The right block gets the remaining 445.
        val leftBlockWidth = Math.ceil((totalBlockWidth / 1.799f).toDouble()).toInt()
        //左边背景图的宽高：宽为(左边块宽度-6dp间隔)/2，高按宽/0.8598计算
        val leftBgWidth = Math.ceil((leftBlockWidth - DisplayUtil.dip2px(context, 6f)).toDouble()).toInt() / 2
        // Example: 269 / 0.8598 ≈ 312.86, so the height is 313.
        val leftBgHeight = Math.ceil(leftBgWidth / 0.8598).toInt()

        val lpLeftBlock = llLeftBlock?.layoutParams
        lpLeftBlock?.width = leftBlockWidth
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the left block's height follows its
        // children.
        lpLeftBlock?.height = -2
        llLeftBlock?.layoutParams = lpLeftBlock
        val lpImgA = sdvImgLeftBlockAOfSessionFilter?.layoutParams
        lpImgA?.width = leftBgWidth
        lpImgA?.height = leftBgHeight
        sdvImgLeftBlockAOfSessionFilter?.layoutParams = lpImgA
        val lpImgA2 = sdvImgLeftBlockA2OfSessionFilter?.layoutParams
        lpImgA2?.width = leftBgWidth
        lpImgA2?.height = leftBgHeight
        sdvImgLeftBlockA2OfSessionFilter?.layoutParams = lpImgA2
        val lpImgB = sdvImgLeftBlockBOfSessionFilter?.layoutParams
        lpImgB?.width = leftBgWidth
        lpImgB?.height = leftBgHeight
        sdvImgLeftBlockBOfSessionFilter?.layoutParams = lpImgB
        val lpImgC = sdvImgLeftBlockCOfSessionFilter?.layoutParams
        lpImgC?.width = leftBgWidth
        lpImgC?.height = leftBgHeight
        sdvImgLeftBlockCOfSessionFilter?.layoutParams = lpImgC

        // "--" appears only when the detail itself is null.
        val auctionCarCount: String = if(institutionMobileGetDetailV5 != null) Utils.toString(institutionMobileGetDetailV5?.institutionAuctionCount) else "--"
        val strA: String = "竞价大厅\n" + Utils.toString(auctionCarCount) + "辆车"
        val textAuctionHall = SpannableString(strA)
        // Index 5 covers the four title characters plus the newline. The rest of the string, the
        // count and unit, gets the smaller size and a second color.
        textAuctionHall.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAuctionHall.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), 5, strA.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAuctionHall.setSpan(ForegroundColorSpan(Color.parseColor("#7F3706")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAuctionHall.setSpan(ForegroundColorSpan(Color.parseColor("#685C53")), 5, strA.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockAOfSessionFilter?.text = textAuctionHall
        sdvImgLeftBlockAOfSessionFilter?.setImageResource(R.mipmap.home_session_bg)
        rlLeftBlockAOfSessionFilter?.setOnClickListener(this)

        val tagArea: Boolean = institutionMobileGetDetailV5 != null && institutionMobileGetDetailV5?.isShowAreaSession == 1
        val areaModel = SessionFilterModel()
        areaModel.localIsShowAreaSession = if(tagArea) 1 else 0
        areaModel.setAuctionSessionFilterID(0)
        // The server's area title and subtitle are used only when isShowAreaSession == 1.
        // Otherwise the fixed all-cars labels are shown.
        areaModel.setTitle(if(areaModel.localIsShowAreaSession == 1) institutionMobileGetDetailV5?.areaSessionTitle else "全部车源")
        areaModel.subTitle = if(areaModel.localIsShowAreaSession == 1) institutionMobileGetDetailV5?.areaSubSessionTitle else "精选好车"
        // The image is stored as the drawable resource id turned into a string, not as a URL.
        areaModel.imgUrl = String.format("%s", R.mipmap.home_session_area_bg)
        areaModel.minImgUrl = null
        // The title plus "\n" marks where the larger, darker style ends. Example: "全部车源\n" has
        // length 5, so the title spans 0..5 and the subtitle spans 5..end.
        val strA2 = String.format("%s\n", Utils.toString(areaModel.title))+ Utils.toString(areaModel.subTitle)
        val textAreaCarSource = SpannableString(strA2)
        textAreaCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, String.format("%s\n", Utils.toString(areaModel.title)).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAreaCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), String.format("%s\n", Utils.toString(areaModel.title)).length, strA2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAreaCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#03457F")), 0, String.format("%s\n", Utils.toString(areaModel.title)).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAreaCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#6A7988")), String.format("%s\n", Utils.toString(areaModel.title)).length, strA2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockA2OfSessionFilter?.text = textAreaCarSource
        sdvImgLeftBlockA2OfSessionFilter?.setImageResource(R.mipmap.home_session_area_bg)
        rlLeftBlockA2OfSessionFilter?.tag = areaModel
        rlLeftBlockA2OfSessionFilter?.setOnClickListener(this)
        rlLeftBlockA2OfSessionFilter?.visibility = View.VISIBLE

        // When the detail exists but dsfCount is null, Kotlin string concatenation inserts the
        // text "null".
        val strB = "三方车源\n" + (if(institutionMobileGetDetailV5 != null) institutionMobileGetDetailV5?.dsfCount else "-") + "辆车"
        val textThirdCarSource = SpannableString(strB)
        textThirdCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textThirdCarSource.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), 5, strB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textThirdCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#0B44B6")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textThirdCarSource.setSpan(ForegroundColorSpan(Color.parseColor("#3365CD")), 5, strB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockBOfSessionFilter?.text = textThirdCarSource
        sdvImgLeftBlockBOfSessionFilter?.setImageResource(R.mipmap.home_session_threeparty_bg)
        // B and C carry the same areaModel tag as A2. The click handler tells them apart only by
        // view.
        rlLeftBlockBOfSessionFilter?.tag = areaModel
        rlLeftBlockBOfSessionFilter?.setOnClickListener(this)
        rlLeftBlockBOfSessionFilter?.visibility = View.VISIBLE

        rlLeftBlockCOfSessionFilter?.visibility = View.VISIBLE
        val strC = "直营车源\n" + (if(institutionMobileGetDetailV5 != null) institutionMobileGetDetailV5?.zyCount else "-") + "辆车"
        val textDirectSalesCar = SpannableString(strC)
        textDirectSalesCar.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textDirectSalesCar.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), 5, strC.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textDirectSalesCar.setSpan(ForegroundColorSpan(Color.parseColor("#EF8101")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textDirectSalesCar.setSpan(ForegroundColorSpan(Color.parseColor("#7E5A12")), 5, strC.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvIntroLeftBlockCOfSessionFilter?.text = textDirectSalesCar
        sdvImgLeftBlockCOfSessionFilter?.setImageResource(R.mipmap.home_session_zhiying_bg)
        rlLeftBlockCOfSessionFilter?.tag = areaModel
        rlLeftBlockCOfSessionFilter?.setOnClickListener(this)

        // This is two tile heights plus one 6dp gap, so the right column matches the left.
        // Example: 313 * 2 + 18 = 644.
        val rightBlockHeight = leftBgHeight * 2 + DisplayUtil.dip2px(context, 6f)
        val lpRightBlock = rlRightBlock?.layoutParams
        lpRightBlock?.width = totalBlockWidth - leftBlockWidth
        lpRightBlock?.height = rightBlockHeight
        rlRightBlock?.layoutParams = lpRightBlock

        //右侧优秀机构
        val hasOiList: Boolean = institutionMobileGetDetailV5 != null && Utils.listIsValid(institutionMobileGetDetailV5?.oiList)
        tvRightBlockTitleOfSessionFilter?.setOnClickListener(this)
        // The no-content text shows exactly when there are no institutions. The three slots are
        // reset only when there are some.
        tvRightBlockNoContentOfSessionFilter?.visibility = if (hasOiList) View.GONE else View.VISIBLE

        if(hasOiList){
            // The space left over beyond 204dp is split in half for the top margins of B and C.
            // Example: (644 - 612) / 2 = 16. A block shorter than 204dp gives a negative margin.
            val heightToTop = (rightBlockHeight - DisplayUtil.dip2px(context, 204f)) / 2
            // The cast requires the view to exist and its params to be
            // RelativeLayout.LayoutParams; otherwise it throws. Nothing here catches that.
            val bLp = rlRightBlockBOfSessionFilter?.layoutParams as RelativeLayout.LayoutParams
            bLp.topMargin = heightToTop
            rlRightBlockBOfSessionFilter?.layoutParams = bLp
            val cLp = rlRightBlockCOfSessionFilter?.layoutParams as RelativeLayout.LayoutParams
            cLp.topMargin = heightToTop
            rlRightBlockCOfSessionFilter?.layoutParams = cLp

            // Up to three institutions fill slots A, B and C in list order. Any beyond the third
            // are not shown.
            val hasOiAList: Boolean = institutionMobileGetDetailV5!!.oiList.size > 0
            // INVISIBLE, not GONE, keeps the empty slots taking space, so the remaining
            // institutions stay in place.
            rlRightBlockAOfSessionFilter?.visibility = if(hasOiAList) View.VISIBLE else View.INVISIBLE
            // The tag and listener are cleared before refilling. A slot with no entry then cannot
            // open an institution left from an earlier bind.
            rlRightBlockAOfSessionFilter?.tag = null
            rlRightBlockAOfSessionFilter?.setOnClickListener(null)
            if(hasOiAList){
                val oi: OutstandingInstitution = institutionMobileGetDetailV5!!.oiList[0]
                // Logos go through getValidImagePath with an extra argument of 5, unlike the
                // shortcut icons.
                sdvImgRightBlockAOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockAOfSessionFilter?.text = Utils.toString(oi.institutionName)
                tvIntroRightBlockAOfSessionFilter?.text = Utils.toString(oi.carCountTitle)
                rlRightBlockAOfSessionFilter?.tag = oi
                rlRightBlockAOfSessionFilter?.setOnClickListener(this)
            }

            val hasOiBList: Boolean = institutionMobileGetDetailV5!!.oiList.size > 1
            rlRightBlockBOfSessionFilter?.visibility = if(hasOiBList) View.VISIBLE else View.INVISIBLE
            rlRightBlockBOfSessionFilter?.tag = null
            rlRightBlockBOfSessionFilter?.setOnClickListener(null)
            if(hasOiBList){
                val oi: OutstandingInstitution = institutionMobileGetDetailV5!!.oiList[1]
                sdvImgRightBlockBOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockBOfSessionFilter?.text = Utils.toString(oi.institutionName)
                tvIntroRightBlockBOfSessionFilter?.text = Utils.toString(oi.carCountTitle)
                rlRightBlockBOfSessionFilter?.tag = oi
                rlRightBlockBOfSessionFilter?.setOnClickListener(this)
            }

            val hasOiCList: Boolean = institutionMobileGetDetailV5!!.oiList.size > 2
            rlRightBlockCOfSessionFilter?.visibility = if(hasOiCList) View.VISIBLE else View.INVISIBLE
            rlRightBlockCOfSessionFilter?.tag = null
            rlRightBlockCOfSessionFilter?.setOnClickListener(null)
            if(hasOiCList){
                val oi: OutstandingInstitution = institutionMobileGetDetailV5!!.oiList[2]
                sdvImgRightBlockCOfSessionFilter?.setImageURI(Utils.getValidImagePath(context, oi.siteLogo, 5))
                tvTitleRightBlockCOfSessionFilter?.text = Utils.toString(oi.institutionName)
                tvIntroRightBlockCOfSessionFilter?.text = Utils.toString(oi.carCountTitle)
                rlRightBlockCOfSessionFilter?.tag = oi
                rlRightBlockCOfSessionFilter?.setOnClickListener(this)
            }
        }

        //全部车源标题
        tvAllCarsTitle?.visibility = View.VISIBLE
        // A safe call is used here, so a layout without this box skips it instead of failing.
        findViewById(R.id.flFilterTabBox2)?.visibility = View.VISIBLE
    }

}
