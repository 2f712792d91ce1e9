/*
 * A full-screen overlay for a live room that shows a "not started" preview card or a "finished"
 * card and gets out of the way while the stream is live. The constructor inflates the layout and
 * caches every child view. It loads a blurred cover image as the backdrop and fills both cards
 * once from ValueConst.liveRoom, while updateMainLayout(null) keeps both cards hidden at first.
 * The inner Component receives the LiveContext, picks show or hide from the current status, and
 * registers a handler so a live start hides the overlay and a stop shows the END card. Every show
 * and hide request is ignored when the component reports isOwner.
 */
package com.beldetor.business.util.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.roompaas.biz.exposable.enums.LiveStatus
import com.aliyun.roompaas.live.SampleLiveEventHandler
import com.aliyun.roompaas.live.exposable.event.LiveCommonEvent
import com.aliyun.roompaas.uibase.util.AnimUtil
import com.aliyun.roompaas.uibase.util.ViewUtil
import com.aliyun.standard.liveroom.lib.LiveContext
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.ComponentHolder
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity
import com.beldetor.business.activity.auction.CWXXAuctionDetailActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWSessionHallSessionModel
import com.beldetor.business.entity.live.CWLiveRoom
import com.beldetor.business.util.user.UserHelper
import com.beldetor.library.ForegroundCallbacks
import com.beldetor.library.util.RenderScriptGaussianBlur
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView

class CWCustomLiveStatusView : FrameLayout, ComponentHolder {
    /**
     * Handed to the live framework through getComponent. Its isOwner flag gates showLiveStatusView
     * and hideLiveStatusView, and it posts the share and more-product events for the click
     * handlers below.
     */
    private var liveComponent: Component = Component()

    private var ivBlur: ImageView?= null
    private var ivClose: ImageView?= null
    private var rlContentOfNotStarted: View?= null
    private var ivCloseOfNotStarted: ImageView?= null
    private var ivShareOfNotStarted: ImageView?= null
    private var tvRoomNameOfNotStarted: TextView?= null
    private var tvRoomTimeOfNotStarted: TextView?= null
    private var rlSessionBlockOfNotStarted: RelativeLayout?= null
    private var sdvSessionImgOfNotStarted: SimpleDraweeView?= null
    private var tvSessionNameOfNotStarted: TextView?= null
    private var tvSessionInfoOfNotStarted: TextView?= null
    private var tvSessionTimeOfNotStarted: TextView?= null
    private var tvSessionMoreOfNotStarted: TextView?= null
    private var rlSessionBlockOfNotStarted2: RelativeLayout?= null
    private var tvSessionNameOfNotStarted2: TextView?= null
    private var tvSessionMoreOfNotStarted2: TextView?= null

    private var rlContentOfFinished: View?= null
    private var ivCloseOfFinished: ImageView?= null
    private var sdvImgOfFinished: SimpleDraweeView?= null
    private var tvRoomNameOfFinished: TextView?= null

    constructor(context: Context?): this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * A null context fails here at the !! before anything is inflated. The other two constructors
     * funnel into this one.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        inflate(context, R.layout.cw_live_layout_view_status, this)

        ivBlur = findViewById(R.id.ivBlur)
        ivClose = findViewById(R.id.ivClose)
        ivClose?.visibility = View.VISIBLE
        // The standalone close button is shown until a card becomes visible. Like the other close
        // buttons, it assumes the view's context is the hosting Activity and finishes it.
        ivClose?.setOnClickListener { (it.context as Activity).finish() }

        rlContentOfNotStarted = findViewById(R.id.rlContentOfNotStarted)
        ivCloseOfNotStarted = findViewById(R.id.ivCloseOfNotStarted)
        ivShareOfNotStarted = findViewById(R.id.ivShareOfNotStarted)
        tvRoomNameOfNotStarted = findViewById(R.id.tvRoomNameOfNotStarted)
        tvRoomTimeOfNotStarted = findViewById(R.id.tvRoomTimeOfNotStarted)
        rlSessionBlockOfNotStarted = findViewById(R.id.rlSessionBlockOfNotStarted)
        sdvSessionImgOfNotStarted = findViewById(R.id.sdvSessionImgOfNotStarted)
        tvSessionNameOfNotStarted = findViewById(R.id.tvSessionNameOfNotStarted)
        tvSessionInfoOfNotStarted = findViewById(R.id.tvSessionInfoOfNotStarted)
        tvSessionTimeOfNotStarted = findViewById(R.id.tvSessionTimeOfNotStarted)
        tvSessionMoreOfNotStarted = findViewById(R.id.tvSessionMoreOfNotStarted)
        rlSessionBlockOfNotStarted2 = findViewById(R.id.rlSessionBlockOfNotStarted2)
        tvSessionNameOfNotStarted2 = findViewById(R.id.tvSessionNameOfNotStarted2)
        tvSessionMoreOfNotStarted2 = findViewById(R.id.tvSessionMoreOfNotStarted2)

        rlContentOfFinished = findViewById(R.id.rlContentOfFinished)
        ivCloseOfFinished = findViewById(R.id.ivCloseOfFinished)
        sdvImgOfFinished = findViewById(R.id.sdvImgOfFinished)
        tvRoomNameOfFinished = findViewById(R.id.tvRoomNameOfFinished)

        // The room is read once, at construction, so both cards keep these values even if
        // ValueConst.liveRoom changes later.
        val room = ValueConst.liveRoom
        //高斯模糊
        try {
            // Cover variant 4 is blurred with radius 25 into ivBlur. Any failure, during setup or
            // in the callback, is caught, so construction continues and ivBlur simply stays
            // without an image.
            val blur = RenderScriptGaussianBlur(context)
            Glide.with(context).asBitmap().load(Utils.getValidImagePath(context, room?.coverImg, 4)).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    try {
                        ivBlur?.setImageBitmap(blur.gaussianBlur(25, bitmap))
                    } catch (e: Exception) {
                    }
                }
            })
        } catch (e: Exception) {
        }

        // With a null status both cards are GONE and ivClose stays visible until the component
        // reports a real status.
        updateMainLayout(null)
        initNotStartedLayout(room)
        initFinishedLayout(room)
    }

    /**
     * roomType 1 fills and shows the session block. roomType 2 with a positive carNum shows the
     * second block. Any other type, or a null room, leaves both blocks GONE.
     */
    private fun initNotStartedLayout(room: CWLiveRoom?) {
        tvRoomNameOfNotStarted?.text = Utils.toString(room?.liveRoomName)
        tvRoomTimeOfNotStarted?.text = String.format("直播预告：%s", Utils.toString(room?.timeTitle2))

        rlSessionBlockOfNotStarted?.visibility = if (room?.roomType != null && room!!.roomType == 1) View.VISIBLE else View.GONE
        // These visibility tests match the branch conditions below, so a block is only shown when
        // its text and listener have also been set.
        rlSessionBlockOfNotStarted2?.visibility = if (room?.roomType != null && room!!.roomType == 2 && Utils.toNumeric(room!!.carNum) > 0) View.VISIBLE else View.GONE
        if (room?.roomType != null && room!!.roomType == 1) {
            sdvSessionImgOfNotStarted?.setImageURI(Utils.getValidImagePath(context, room?.coverImg, 5))
            tvSessionNameOfNotStarted?.text = Utils.toString(room?.sessionName)
            val hasPackAuction = room != null && room!!.sessionType == 2
            val packAuctionSplit = if (hasPackAuction) "|" else ""
            val packAuctionTag = if (hasPackAuction) "打包拍" else ""
            // For example, carNum 12, auctionTypeName "A" and sessionType 2 give "12辆车 | A |". The
            // full text is then "12辆车 | A | 打包拍", with the part up to the second bar in subtitle
            // color and " 打包拍" in pri_color. For other session types the trailing part is only
            // spaces.
            val _sessionInfo = String.format("%s辆车 | %s %s", Utils.toNumeric(room?.carNum), Utils.toString(room?.auctionTypeName), packAuctionSplit)
            val sessionInfo = String.format("%s %s", _sessionInfo, packAuctionTag)
            val sessionInfoSpan = SpannableString(sessionInfo)
            sessionInfoSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.subtitle_button_icontxt)), 0, _sessionInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sessionInfoSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.pri_color)), _sessionInfo.length, sessionInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvSessionInfoOfNotStarted?.text = sessionInfoSpan
            tvSessionTimeOfNotStarted?.text = Utils.toString(room?.sessionTimeTitle)
            tvSessionMoreOfNotStarted?.setOnClickListener {
                if (room == null) return@setOnClickListener
                //判界面
                var actName: String? = null
                try {
                    // Takes the activity just below the current one in the foreground list. With
                    // fewer than two entries the index is invalid, the exception is printed, and
                    // actName stays null.
                    actName = ForegroundCallbacks.get().getActivities().get(ForegroundCallbacks.get().getActivities().size - 2).lowercase()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If the user came from one of the three auction screens, finishing returns them
                // there instead of opening a second copy.
                if (Utils.toString(actName).contains("CWAuctionVehicleActivity".lowercase())
                        || Utils.toString(actName).contains("CWPackageAuctionDetailActivity".lowercase())
                        || Utils.toString(actName).contains("CWXXAuctionDetailActivity".lowercase())) {
                    (it.context as Activity).finish()
                } else {
                    //跳转拍卖会
                    val model = CWSessionHallSessionModel()
                    // The room's businessID becomes the session id; gotoVehicle does nothing
                    // unless it converts to a positive number.
                    model.auctionSessionID = Utils.toNumeric(room?.businessID)
                    model.sessionType = room.sessionType
                    model.dbpAuctionItemID = room.dbpAuctionItemID
                    model.auctionType = Utils.toNumeric(room?.auctionType)
                    gotoVehicle(model)
                }
            }
        } else if (room?.roomType != null && room!!.roomType == 2 && Utils.toNumeric(room!!.carNum) > 0) {
            // Shows the recommended car count. The click is not handled here but posted as an
            // event through the component.
            tvSessionNameOfNotStarted2?.text = String.format("主播推荐%s台车", Utils.toString(room?.carNum))
            tvSessionMoreOfNotStarted2?.setOnClickListener {
                liveComponent.handleMoreProductClick()
            }
        }

        ivCloseOfNotStarted?.setOnClickListener { (it.context as Activity).finish() }
        // Share is likewise forwarded as an event, not performed by this view.
        ivShareOfNotStarted?.setOnClickListener { liveComponent.clickShare() }
    }

    private fun initFinishedLayout(room: CWLiveRoom?) {
        sdvImgOfFinished?.setImageURI(Utils.getValidImagePath(context, room?.coverImg, 5))
        tvRoomNameOfFinished?.text = Utils.toString(room?.liveRoomName)

        ivCloseOfFinished?.setOnClickListener { (it.context as Activity).finish() }
    }

    private fun gotoVehicle(item: CWSessionHallSessionModel?) {
        // Branch order matters. A pack session (sessionType 2) goes to the package detail even if
        // its auctionType is 5 or 6. auctionType 5 or 6 goes to the XX detail, and any other
        // positive id goes to the vehicle list. A null item or an id of 0 or below does nothing.
        if (item != null && item.auctionSessionID > 0 && item.sessionType == 2) { //打包
            // The package screen opens only when doLoginProcess returns true. The plain vehicle
            // branch below starts its activity without this call.
            if (UserHelper.doLoginProcess(context as Activity, CWLoginActivity::class.java)) {
                context.startActivity(
                        Intent(context, CWPackageAuctionDetailActivity::class.java).putExtra("auctionItemID", item.dbpAuctionItemID).putExtra("auctionSessionID", item.auctionSessionID).putExtra("pageSource", 1))
            }
        } else if (item != null && item.auctionSessionID > 0 && (item.auctionType == 5 || item.auctionType == 6)) {
            if (UserHelper.doLoginProcess(context as Activity, CWLoginActivity::class.java)) {
                context.startActivity(
                        Intent(context, CWXXAuctionDetailActivity::class.java).putExtra("auctionSessionID", item.auctionSessionID))
            }
        } else if (item != null && item.auctionSessionID > 0) {
            //竞价
            context.startActivity(
                    Intent(context, CWAuctionVehicleActivity::class.java).putExtra("sessionId", item.auctionSessionID))
        }
    }

    /**
     * A status without a card, including null and any live state, routes to hideLiveStatusView.
     * When a card is shown, the entry animation runs only if the view was not already visible, so
     * repeated NOT_START or END calls just refresh the cards.
     */
    internal fun showLiveStatusView(liveStatus: LiveStatus?) {
        if (!liveComponent.isOwner) {
            if (updateMainLayout(liveStatus)) {
                if (ViewUtil.isNotVisible(this)) {
                    ViewUtil.setVisible(this)
                    ViewUtil.clickableView(this)
                    AnimUtil.animIn(this)
                }
            } else {
                hideLiveStatusView()
            }
        }
    }

    internal fun hideLiveStatusView() {
        if (!liveComponent.isOwner) {
            // Acts only while visible: the view animates out and stops taking clicks. Calling it
            // again while hidden does nothing.
            if (ViewUtil.isVisible(this)) {
                AnimUtil.animOut(this)
                ViewUtil.notClickableView(this)
            }
        }
    }

    /**
     * Returns true only for NOT_START or END. Each card has its own close button, so ivClose is
     * hidden whenever a card shows and visible otherwise.
     */
    fun updateMainLayout(liveStatus: LiveStatus?): Boolean {
        rlContentOfNotStarted?.visibility = if (liveStatus != null && liveStatus == LiveStatus.NOT_START) View.VISIBLE else View.GONE
        rlContentOfFinished?.visibility = if (liveStatus != null && liveStatus == LiveStatus.END) View.VISIBLE else View.GONE

        val hasContents = rlContentOfNotStarted?.visibility == View.VISIBLE || rlContentOfFinished?.visibility == View.VISIBLE

        ivClose?.visibility = if (hasContents) View.GONE else View.VISIBLE

        return hasContents
    }

    override fun getComponent(): IComponent {
        return liveComponent
    }

    /**
     * Inner, so its callbacks drive this view's show and hide methods directly.
     */
    inner class Component : BaseComponent(){
        override fun onInit(liveContext: LiveContext?) {
            // The base init runs first, since liveService and isOwner used below and in the show
            // and hide methods come from BaseComponent.
            super.onInit(liveContext)

            when (liveContext?.getLiveStatus()) {
                // Only these two statuses have a card; every other status, or a null context,
                // hides the overlay.
                LiveStatus.NOT_START,LiveStatus.END -> showLiveStatusView(liveContext?.getLiveStatus())
                else -> hideLiveStatusView()
            }

            // Each onInit call registers this handler. A live start hides the overlay, and a stop
            // always shows the finished card, whatever status was shown before.
            liveService.addEventHandler(object : SampleLiveEventHandler() {
                override fun onLiveStarted(event: LiveCommonEvent?) {
                    hideLiveStatusView()
                }

                override fun onLiveStopped(event: LiveCommonEvent?) {
                    showLiveStatusView(LiveStatus.END)
                }
            })
        }

        fun clickShare() {
            // Posts the named event through the component framework; this view itself takes no
            // further action on share.
            postEvent("ShareClicked")
        }

        fun handleMoreProductClick() {
            // Same pattern for the roomType 2 "more" link, using its own event name.
            postEvent("MoreProductNoSmallWindowClicked")
        }

    }

}
