/*
 * Shows a live-room info panel with a logo image, a title, a viewer count and a like count, and
 * keeps them current through its inner Component. The live-room framework gets that Component
 * through getComponent and calls it. In onInit the Component records the hosting activity in a
 * shared list and subscribes to room enter/leave events and like events. In onEnterRoomSuccess it
 * sets the viewer count, fetches the live detail to use the anchor nickname as the title, and asks
 * CWLiveService for the cover image. Each setter checks its view reference before writing, so
 * updates that arrive without a bound view are dropped.
 */
package com.beldetor.business.util.live

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.dingpaas.room.RoomDetail
import com.alibaba.dingpaas.scenelive.SceneGetLiveDetailRsp
import com.aliyun.roompaas.base.exposable.Callback
import com.aliyun.roompaas.biz.RoomEngine
import com.aliyun.roompaas.biz.SampleRoomEventHandler
import com.aliyun.roompaas.biz.exposable.RoomSceneLive
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent
import com.aliyun.roompaas.chat.SampleChatEventHandler
import com.aliyun.roompaas.chat.exposable.event.LikeEvent
import com.aliyun.roompaas.uibase.util.AppUtil
import com.aliyun.standard.liveroom.lib.LiveContext
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.ComponentHolder
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.beldetor.business.R
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.live.CWLiveRoomQueryRequest
import com.beldetor.business.entity.common.PublicConfig
import com.beldetor.business.entity.live.CWLiveRoom
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import java.util.Locale

class CWCustomLiveInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), ComponentHolder {
    /**
     * These view references are filled once by initLayout during init; every setter skips its
     * update while the matching one is null.
     */
    private var sdvImg: SimpleDraweeView?=null
    private var title: TextView?=null
    private var viewCount: TextView?=null
    private var likeCount: TextView?=null

    /**
     * Component is an inner class, so its callbacks can call this view's setters directly.
     */
    private val component = Component()
    init {
            minimumHeight = AppUtil.dp(44f)
            setBackgroundResource(R.drawable.ilr_bg_anchor_profile)

            // Inflation has to happen before initLayout, because findViewById only finds children
            // once the layout has added them to this FrameLayout.
            View.inflate(context, R.layout.cw_live_layout_view_room_top_left, this)
            initLayout()
    }

    private fun initLayout() {
        sdvImg = findViewById(R.id.sdvImg)
        title = findViewById(R.id.view_title)
        viewCount = findViewById(R.id.view_view_count)
        likeCount = findViewById(R.id.view_like_count)
    }

    fun setImg(liveLogoUrl:String?) {
        if(sdvImg!=null){
            sdvImg!!.setImageURI(Utils.getValidImagePath(context,liveLogoUrl,5))
        }
    }

    fun setTitle(text: String?) {
        if(title!=null){
            title!!.text= Utils.toString(text)
        }
    }

    /**
     * The text is cleared first and filled only when the public-config callback reports. For
     * example, a liveDefaultNum that Utils.toNumeric turns into 100 plus a count of 25 shows 125.
     * Each call makes a new config request.
     */
    fun setViewCount(count: Int) {
        if(viewCount!=null){
            viewCount!!.text = ""
        }

        CommonInfoHelper(context).getPublicConfig(true, object : CommonInfoHelper.CommonCallback<PublicConfig>{
            override fun report(info: ResponseInfo<PublicConfig>?) {
                if(viewCount!=null){
                    val text = String.format("%s人已观看", Utils.toNumeric(info?.result?.liveDefaultNum) + count)
                    viewCount!!.text = text
                }
            }
        })
    }

    fun setLikeCount(count: Int) {
        if(likeCount!=null){
            likeCount!!.text= Utils.toString(formatNumber(count))
        }
    }

    /**
     * Negative values show as "0". Values above 10000 become tens of thousands with one decimal
     * and a "w" suffix, so 12345 gives "1.2w", while exactly 10000 stays "10000". The decimal
     * separator follows the default locale.
     */
    private fun formatNumber(number: Int): String? {
        var str: String
        if (number < 0) {
            str = 0.toString()
        }
        else if (number > 10000) {
            str = String.format(Locale.getDefault(), "%.1fw", number / 10000f)
        }
        else {
            str = number.toString()
        }
        return str
    }

    inner class Component : BaseComponent() {
        override fun onInit(liveContext: LiveContext) {
            super.onInit(liveContext)
            // The contains check keeps the shared activity list free of duplicates when onInit
            // runs more than once for the same activity.
            if(!ValueConst.liveActivityList.contains(liveContext.activity)){
                ValueConst.liveActivityList.add(liveContext.activity)
            }


            // Every enter or leave event resets the viewer count from event.uv, and every like
            // event replaces the like count with event.likeCount.
            roomChannel.addEventHandler(object : SampleRoomEventHandler() {
                override fun onEnterOrLeaveRoom(event: RoomInOutEvent) {
                    setViewCount(event.uv)
                }
            })
            chatService.addEventHandler(object : SampleChatEventHandler() {
                override fun onLikeReceived(event: LikeEvent) {
                    setLikeCount(event.likeCount)
                }
            })
        }

        /**
         * The viewer count is set from roomInfo.uv only when room info is present; otherwise it
         * waits for the first enter/leave event.
         */
        override fun onEnterRoomSuccess(roomDetail: RoomDetail) {
            if (roomDetail.roomInfo != null) {
                val uv = roomDetail.roomInfo.uv
                setViewCount(uv)
            }

            // 获取直播详情，以主播昵称作为标题
            val instanceId = liveService.instanceId
            // Both remote lookups, the anchor nickname and the cover image, run only when the live
            // service has a non-empty instance ID.
            if (!TextUtils.isEmpty(instanceId)) {
                val roomSceneLiveR = RoomEngine.getInstance().roomSceneLive
                // If the scene-live service cannot be obtained, its error is shown as a toast and
                // neither lookup is made.
                if (!roomSceneLiveR.success) {
                    showToast(roomSceneLiveR.errorMsg)
                    return
                }

                val roomSceneLive = roomSceneLiveR.value as RoomSceneLive
                // On success the title becomes the anchor nickname. onError does nothing, so the
                // title stays as it was.
                roomSceneLive.getLiveDetail(instanceId, object : Callback<SceneGetLiveDetailRsp> {
                    override fun onSuccess(result: SceneGetLiveDetailRsp?) {
                        setTitle(result?.anchorNick)
                    }

                    override fun onError(s: String?) {
                    }
                })

                // The query identifies the live room by the app ID stored for the user together
                // with the live instance ID.
                val service: CWLiveService = ServiceUtils.getService(context.applicationContext, CWLiveService::class.java)
                val cwLiveRoomQueryRequest = CWLiveRoomQueryRequest()
                val request = CWParamsRequest<CWLiveRoomQueryRequest>()
                request.setParam(cwLiveRoomQueryRequest)

                cwLiveRoomQueryRequest.appID = UserUtils.getLiveAppID(context)
                cwLiveRoomQueryRequest.liveID=instanceId

                service.getCacheLiveByLiveID(request, object : BussinessCallBack<CWLiveRoom?>() {
                    override fun onSuccess(result: ResponseInfo<CWLiveRoom?>?) {
                        super.onSuccess(result)
                        if(result?.result!=null){
                            // A Handler built with no arguments uses the looper of the thread
                            // running onSuccess, so setImg runs later on that thread. Any
                            // exception it throws is swallowed.
                            val handler: Handler? = Handler()
                            handler?.post(Runnable {
                                try {
                                    setImg(result!!.result!!.coverImg)

                                } catch (ex: Exception) {

                                }
                            })
                        }

                    }

                    override fun onFinish() {
                        super.onFinish()
                    }

                    // Business errors are ignored, so the logo keeps whatever image it already
                    // had.
                    override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                    }

                })

            }
        }

        /**
         * Once chat details have loaded, the like count is set from them; a null detail leaves the
         * count unchanged.
         */
        override fun onEvent(action: String, vararg args: Any) {
            if ("GetChatDetailSuccess" == action) {
                val chatDetail = chatService.getChatDetail()
                if (chatDetail != null) {
                    setLikeCount(chatDetail.likeCount)
                }
            }
        }
        private fun updateTitle(title: String) {
        }
    }

    override fun getComponent(): IComponent {
        return component
    }
}
