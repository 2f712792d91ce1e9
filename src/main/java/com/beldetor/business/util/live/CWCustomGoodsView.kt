/*
 * A frame layout that shows one exposed vehicle product as a card in a live room and sends taps on
 * it to the vehicle detail page. Its inner component, on init, fetches the currently exposed
 * product and also listens for custom chat messages. Both paths end in actionExposureProduct,
 * which fills the card through updateViewByData and posts a show or hide event. A tap finds its
 * item through the view tag that updateViewByData sets, so taps before any data arrives do
 * nothing. With float window permission, a tap can request the float window before opening the
 * detail; without it, a confirm dialog offers the settings page or a direct jump.
 */
package com.beldetor.business.util.live

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.roompaas.chat.SampleChatEventHandler
import com.aliyun.roompaas.chat.exposable.event.CustomMessageEvent
import com.aliyun.roompaas.uibase.util.DialogUtil
import com.aliyun.standard.liveroom.lib.LiveContext
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.ComponentHolder
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.aliyun.standard.liveroom.lib.floatwindow.FloatWindowManager
import com.aliyun.standard.liveroom.lib.floatwindow.FloatWindowPermissionUtil
import com.beldetor.business.R
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.live.CWLiveRoomExposureProductRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.live.CWCustomMsgData
import com.beldetor.business.entity.live.CWProductItem
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.lidroid.xutils.http.ResponseInfo

class CWCustomGoodsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ComponentHolder {
    private var rlGoods: RelativeLayout? = null
    private var sdvVehicleImg: SimpleDraweeView? = null
    private var tvLevel: TextView? = null
    private var tvPlate: TextView? = null
    private var tvVehicleName: TextView? = null
    private var tvVehicleInfo: TextView? = null
    private var tvVehicleNo: TextView? = null
    private var tvVehiclePrice: TextView? = null
    private var tvVehicleSee: TextView? = null

    /**
     * An inner class instance, so it reads this view's service and calls its updateViewByData and
     * widgets directly.
     */
    private val component = Component()
    /**
     * Resolved on first use in onInit, so inflating the view alone does no service lookup.
     */
    private val service: Lazy<CWLiveService> = lazy { ServiceUtils.getService(context, CWLiveService::class.java) }

    init {
        // With a root given, the inflated result is this frame itself, so the padding below
        // applies to the whole card.
        val view = View.inflate(context, R.layout.cw_live_item_product_list, this)
        // 10 dp in pixels for the screen density, e.g. 20 px at density 2.0.
        val padding = DisplayUtil.dip2px(context, 10f)
        view.setPadding(padding, padding, padding, padding)
        initLayout()
    }

    private fun initLayout() {
        rlGoods = findViewById(R.id.rlGoods)
        sdvVehicleImg = findViewById(R.id.sdvVehicleImg)
        tvLevel = findViewById(R.id.tvLevel)
        tvPlate = findViewById(R.id.tvPlate)
        tvVehicleName = findViewById(R.id.tvVehicleName)
        tvVehicleInfo = findViewById(R.id.tvVehicleInfo)
        tvVehicleNo = findViewById(R.id.tvVehicleNo)
        tvVehiclePrice = findViewById(R.id.tvVehiclePrice)
        tvVehicleSee = findViewById(R.id.tvVehicleSee)

        // Both the card body and the button call goDetail, which reads only rlGoods' tag, so the
        // button's own tag is never consulted.
        rlGoods?.setOnClickListener { goDetail(it) }
        tvVehicleSee?.run {
            text = "查看车辆"
            setOnClickListener { goDetail(it) }
        }
    }

    /**
     * A null item clears the card: both tags become null, the level and plate labels are hidden,
     * and the text fields get Utils.toString of null.
     */
    fun updateViewByData(item: CWProductItem?) {
        // This tag is the only link from a click back to the item.
        rlGoods?.tag = item
        tvVehicleSee?.tag = item
        sdvVehicleImg?.setImageURI(Utils.getValidImagePath(context, item?.primaryImgPath, 2))
        tvLevel?.visibility = if (Utils.stringIsValid(item?.carLevel)) View.VISIBLE else View.GONE
        tvLevel?.text = Utils.toString(item?.carLevel)
        tvPlate?.visibility = if (Utils.stringIsValid(item?.plateTitle)) View.VISIBLE else View.GONE
        tvPlate?.text = Utils.toString(item?.plateTitle)
        tvVehicleName?.text = Utils.toString(item?.carName)
        // A separator appears only when both the first plate date and the mileage are present;
        // with mileage alone the format yields two spaces and then the mileage.
        val seperator =
            if (Utils.stringIsValid(item?.plateFirstDateTitle) && Utils.stringIsValid(item?.kmTitle)) "|" else ""
        tvVehicleInfo?.text =
            String.format("%s %s %s", Utils.toString(item?.plateFirstDateTitle), seperator, Utils.toString(item?.kmTitle))
        tvVehicleNo?.text = String.format("编号：%s", Utils.toString(item?.auctionCarNo))
        // The four-character label comes first, so the span offsets below can split label from
        // price.
        val priceString = String.format(
            "%s%s",
            "起拍价：",
            Utils.toString(item?.minPriceTitle, "-", true)
        )
        val styledString = SpannableString(priceString)
        val titleColorSpan = ForegroundColorSpan(resources.getColor(R.color.title_nav))
        val priceColorSpan = ForegroundColorSpan(resources.getColor(R.color.pri_color))
        // Offsets 0 to 4 cover exactly the four label characters, and the price span covers the
        // rest; e.g. a price of three characters gives a total length of 7, so the price is
        // colored from 4 to 7. Changing the label text means changing these indices.
        styledString.setSpan(titleColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(priceColorSpan, 4, priceString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVehiclePrice?.text = styledString
    }

    /**
     * The clicked view is ignored; a null or non-product tag means no data yet, so the click does
     * nothing.
     */
    private fun goDetail(it: View) {
        val tag = rlGoods?.tag

        if(tag != null && tag is CWProductItem) {
            component.handleFloatClick(tag)
        }
    }

    override fun getComponent(): IComponent {
        return component
    }

    inner class Component : BaseComponent() {
        override fun onInit(liveContext: LiveContext) {
            super.onInit(liveContext)
            // The request is scoped by the room ID held in ValueConst, not by the liveContext
            // passed to onInit.
            service.value.getExposureProduct(CWLiveRoomExposureProductRequest().apply {
                liveRoomID = ValueConst.liveRoom.liveRoomID
            }, object: BussinessCallBack<CWProductItem?>() {
                // Business errors leave the card and its visibility as they were, because no
                // update or event is posted.
                override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                }

                override fun onSuccess(result: ResponseInfo<CWProductItem?>?) {
                    super.onSuccess(result)
                    // The card is shown only when a product came back with a valid liveID;
                    // otherwise it is still refilled with the possibly null result and then
                    // hidden.
                    val event = if(result != null && result.result != null && Utils.stringIsValid(result.result?.liveID)) "ShowGoodsCard" else "HideGoodsCard"
                    actionExposureProduct(result?.result, event)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })

            chatService.addEventHandler(object : SampleChatEventHandler() {
                override fun onCustomMessageReceived(event: CustomMessageEvent?) {
                    super.onCustomMessageReceived(event)
                    try {
                        // Parse failures and other exceptions fall into the empty catch below and
                        // leave the card unchanged.
                        val customMsgData = Gson().fromJson(event?.data, CWCustomMsgData::class.java)
                        if (customMsgData != null) {
                            // Only message type 1 addressed to this room's ID is handled; other
                            // types or rooms are ignored.
                            if (customMsgData.msgType != null && customMsgData.msgType!! == 1 && roomChannel.roomId == customMsgData.roomID) {
                                // Code 1 with data shows the card for that item; any other code,
                                // or missing data, refills the card and hides it.
                                val event = if (customMsgData?.code == 1 && customMsgData.data != null) "ShowGoodsCard" else "HideGoodsCard"
                                actionExposureProduct(customMsgData?.data, event)
                            }
                        }
                    } catch (ex: Exception) {

                    }
                }
            })
        }

        /**
         * The view is filled before the event is posted, so anything reacting to the show event
         * finds the card already updated.
         */
        internal fun actionExposureProduct(item: CWProductItem?, event: String?) {
            updateViewByData(item)
            eventManager.post(event)
        }

        /**
         * With permission, the float window is requested only if it is not already showing, and
         * then the detail opens. Without permission, one dialog action opens the permission
         * settings and the other opens the detail with no float window.
         */
        fun handleFloatClick(item: CWProductItem?) {
            if (FloatWindowPermissionUtil.checkPermission(activity)) {
                val instance = FloatWindowManager.instance()
                if (!instance.isShowing) {
                    val event = "show_float_window"
                    postEvent(event)
                }
                goDetail(item)
            } else {
                DialogUtil.confirm(activity, "开启悬浮窗权限，自动变小窗", Runnable {
                    FloatWindowPermissionUtil.navToPermissionSettingPage(activity)
                }, Runnable {
                    goDetail(item)
                })
            }
        }

        /**
         * Builds a minimal auction list entry from the product, hands it to CWAuctionVehicleUtils
         * for navigation, then records the browse.
         */
        internal fun goDetail(itemData: CWProductItem?) {

            val daBaoPaiType = Utils.toNumeric(itemData?.daBaoPaiType)
            val item = CWASCarGetPageListComplete()
            item.itemType = 1

            item.auctionItemID = Utils.toNumeric(itemData?.auctionItemID)
            item.auctionSessionID = Utils.toNumeric(itemData?.auctionSessionID)
            // daBaoPaiType 1 or 2 sets both flags to 1, and any other value sets both to 0; e.g. 2
            // gives daBaoPaiType 1 and localToPackageVehicle 1.
            item.daBaoPaiType = if(daBaoPaiType == 2 || daBaoPaiType == 1) 1 else 0
            item.localToPackageVehicle =if(daBaoPaiType == 2 || daBaoPaiType == 1) 1 else 0
            item.showPriceType = 3

            // Uses the outer view's context, since this code runs inside the inner component.
            CWAuctionVehicleUtils(this@CWCustomGoodsView.context, null, false).run {
                pageSource = CWAuctionVehicleUtils.PAGE_LIVE
                canAutoJumpNextOfCJP = true
                goVehicleDetail(item)
            }
            // The browse is recorded after navigation is requested, with the product item ID,
            // which may be null.
            CWLiveUtils.browseProduct(itemData?.productItemID)
        }
    }
}
