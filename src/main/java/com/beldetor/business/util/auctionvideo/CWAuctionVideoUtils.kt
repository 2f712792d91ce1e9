/*
 * Coordinates one video player view on an auction detail page, moving it between an inline header
 * container, a draggable floating box and full screen, and switching the surrounding page widgets
 * to match. The caller builds it with the page's views; with the first constructor, setViews must
 * supply the inline container, cover picture, inline progress bar and play/pause icons before they
 * react. getVideoPlayAuth then shows the video layout, configures the player through
 * initAliyunPlayerView and asks the auction service for play credentials, which it hands to the
 * player so autoplay can start. Player callbacks feed back in: orientation changes and completion
 * call scaleRootViewOfOrientationChangeAfter, info events drive both progress bars, and
 * showPlayView swaps the cover picture and the live video. All state is nullable view fields
 * shared by these methods, and the activity is held only weakly.
 */
package com.beldetor.business.util.auctionvideo

import android.app.Activity
import android.graphics.Point
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.alivcplayerexpand.listener.OnChangeQualityListener
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.VidAuth
import com.beldetor.business.dto.auction.GetVideoPlayAuthRequest
import com.beldetor.business.entity.auction.VideoPlayAuth
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lidroid.xutils.http.ResponseInfo
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.text.Charsets

/**
 * 拍卖视频播放帮助类
 */
class CWAuctionVideoUtils {
    /**
     * Every weakReference.get()!! below throws a NullPointerException if the activity has already
     * been collected, so those paths assume the activity is still alive.
     */
    internal var weakReference: WeakReference<Activity>
    /**
     * Looked up in both constructors; getVideoPlayAuth skips the request without any message when
     * this is null.
     */
    private var service: CWAuctionService? = null

    private var srlRoot: BannerRefreshLayout? = null
    private var appbar: AppBarLayout? = null
    private var collapsing: CollapsingToolbarLayout? = null
    private var llRemind: LinearLayout? = null
    private var llLike: LinearLayout? = null
    private var rlShare: RelativeLayout? = null
    private var rlHeaderTitle: RelativeLayout? = null
    private var rlVideoPicBox: RelativeLayout? = null//头图上部分
    private var convenientBanners: ConvenientBanner<*>? = null//头图上部分
    private var flVideoContainer: FrameLayout? = null//视频加载容器，视频小屏时
    /**
     * The single player view this helper reparents between flVideoContainer and
     * flVideoContainerFlowVideo; nearly every method checks it for null and then does nothing.
     */
    private var mAliyunVodPlayerView: AliyunVodPlayerView? = null
    private var sdvPic: SimpleDraweeView? = null
    private var sbVideoContainerProgress: AppCompatSeekBar? = null//自定义控制面板，视频进度条progress,视频小屏时
    private var center_start: ImageView? = null//自定义控制面板，视频播放按钮，视频小屏时
    private var alivc_iv_pause: ImageView? = null//自定义控制面板，视频暂停按钮，视频小屏时
    private var llHeaderIntro: LinearLayout? = null//头图下部分，即竞拍出价部分
    private var flContent: LinearLayout? = null//详情部分，包括车辆信息、列表等
    private var recyclerView: RecyclerView? = null//关联车辆源等
    private var llBootom: LinearLayout? = null//拍卖车辆底部操作部分，包括关注拍卖会，一口价，对车出价等
    private var llBootomOfVideo: LinearLayout? = null//视频底部操作部分

    /**
     * Hidden on entering full screen and shown again on leaving it, together with the other page
     * content.
     */
    private var flQuickCollect: FrameLayout? = null

    //视频悬浮相关
    private var flVideoContainerFlow: DragFrameLayout? = null//视频悬浮容器
    private var flVideoContainerFlowVideo: FrameLayout? = null//视频悬浮时的视频加载容器
    private var ivVideoContainerFlowClose: ImageView? = null//悬浮中关闭播放器按钮
    private var sbVideoContainerFlowProgress: SeekBar? = null//视频悬浮进度条

    /**
     * Controls only whether llBootomOfVideo comes back after full screen; in full screen that bar
     * is always hidden.
     */
    private var showBootom = true

    /**
     * Builds the helper without the inline player views, so flVideoContainer, sdvPic, the inline
     * seek bar and both icons stay null until setViews runs, and showPlayView and the inline
     * progress updates change nothing before then.
     */
    constructor(
        activity: Activity,
        showBootom: Boolean,
        srlRoot: BannerRefreshLayout,
        appbar: AppBarLayout,
        collapsing: CollapsingToolbarLayout,
        llRemind: LinearLayout?,
        llLike: LinearLayout?,
        rlShare: RelativeLayout?,
        rlHeaderTitle: RelativeLayout,
        rlVideoPicBox: RelativeLayout,
        convenientBanners: ConvenientBanner<*>,
        aliyunVodPlayerView: AliyunVodPlayerView,
        llHeaderIntro: LinearLayout,
        flContent: LinearLayout,
        recyclerView: RecyclerView,
        llBootom: LinearLayout?,
        llBootomOfVideo: LinearLayout?,
        flQuickCollect: FrameLayout,
        flVideoContainerFlow: DragFrameLayout,
        flVideoContainerFlowVideo: FrameLayout,
        ivVideoContainerFlowClose: ImageView,
        sbVideoContainerFlowProgress: SeekBar
    ) {
        // Stored weakly so this helper alone does not keep the activity from being garbage
        // collected.
        weakReference = WeakReference(activity)
        this.showBootom = showBootom
        this.srlRoot = srlRoot
        this.appbar = appbar
        this.collapsing = collapsing
        this.llRemind = llRemind
        this.llLike = llLike
        this.rlShare = rlShare
        this.rlHeaderTitle = rlHeaderTitle
        this.rlVideoPicBox = rlVideoPicBox
        this.convenientBanners = convenientBanners
        mAliyunVodPlayerView = aliyunVodPlayerView
        this.llHeaderIntro = llHeaderIntro
        this.flContent = flContent
        this.recyclerView = recyclerView
        this.llBootom = llBootom
        this.llBootomOfVideo = llBootomOfVideo

        this.flQuickCollect = flQuickCollect

        this.flVideoContainerFlow = flVideoContainerFlow
        this.flVideoContainerFlowVideo = flVideoContainerFlowVideo
        this.ivVideoContainerFlowClose = ivVideoContainerFlowClose
        this.sbVideoContainerFlowProgress = sbVideoContainerFlowProgress

        // Resolves the web service from the activity while the activity is known to be alive.
        service = ServiceUtils.getService(
            activity, CWAuctionService::class.java
        )
    }

    /**
     * Builds the helper with the inline container, cover picture, inline progress bar and
     * play/pause icons already supplied, so setViews is not needed with this overload.
     */
    constructor(
        activity: Activity,
        showBootom: Boolean,
        srlRoot: BannerRefreshLayout,
        appbar: AppBarLayout,
        collapsing: CollapsingToolbarLayout,
        llLike: LinearLayout,
        rlShare: RelativeLayout,
        rlHeaderTitle: RelativeLayout,
        rlVideoPicBox: RelativeLayout,
        convenientBanners: ConvenientBanner<*>,
        flVideoContainer: FrameLayout,
        aliyunVodPlayerView: AliyunVodPlayerView,
        sdvPic: SimpleDraweeView,
        sbVideoContainerProgress: AppCompatSeekBar,
        center_start: ImageView,
        alivc_iv_pause: ImageView,
        llHeaderIntro: LinearLayout,
        flContent: LinearLayout,
        recyclerView: RecyclerView,
        llBootom: LinearLayout,
        llBootomOfVideo: LinearLayout,
        flQuickCollect: FrameLayout,
        flVideoContainerFlow: DragFrameLayout,
        flVideoContainerFlowVideo: FrameLayout,
        ivVideoContainerFlowClose: ImageView,
        sbVideoContainerFlowProgress: SeekBar
    ) {
        weakReference = WeakReference(activity)
        this.showBootom = showBootom
        this.srlRoot = srlRoot
        this.appbar = appbar
        this.collapsing = collapsing
        llRemind = llRemind
        this.llLike = llLike
        this.rlShare = rlShare
        this.rlHeaderTitle = rlHeaderTitle
        this.rlVideoPicBox = rlVideoPicBox
        this.convenientBanners = convenientBanners
        this.flVideoContainer = flVideoContainer
        mAliyunVodPlayerView = aliyunVodPlayerView
        this.sdvPic = sdvPic
        this.sbVideoContainerProgress = sbVideoContainerProgress
        this.center_start = center_start
        this.alivc_iv_pause = alivc_iv_pause
        this.llHeaderIntro = llHeaderIntro
        this.flContent = flContent
        this.recyclerView = recyclerView
        this.llBootom = llBootom
        this.llBootomOfVideo = llBootomOfVideo

        this.flQuickCollect = flQuickCollect

        this.flVideoContainerFlow = flVideoContainerFlow
        this.flVideoContainerFlowVideo = flVideoContainerFlowVideo
        this.ivVideoContainerFlowClose = ivVideoContainerFlowClose
        this.sbVideoContainerFlowProgress = sbVideoContainerFlowProgress

        service = ServiceUtils.getService(
            activity, CWAuctionService::class.java
        )
    }

    /**
     * Supplies or replaces the inline player views after construction; the player view itself is
     * not moved here, so a replaced flVideoContainer only receives it on the next
     * normalScreenModeFromSmallVideo.
     */
    fun setViews(
        flVideoContainer: FrameLayout,
        sdvPic: SimpleDraweeView,
        sbVideoContainerProgress: AppCompatSeekBar,
        center_start: ImageView,
        alivc_iv_pause: ImageView
    ) {
        this.flVideoContainer = flVideoContainer
        this.sdvPic = sdvPic
        this.sbVideoContainerProgress = sbVideoContainerProgress
        this.center_start = center_start
        this.alivc_iv_pause = alivc_iv_pause
    }

    /**
     * Configures playback options and registers every player callback, but sets no source; the
     * source arrives later through setAuthInfo in getVideoPlayAuth. Returns with no change when
     * the player view is null or videoId is null or empty; videoId is checked only, not passed to
     * the player.
     */
    fun initAliyunPlayerView(videoId: String?) {
        if (mAliyunVodPlayerView == null) {
            return
        }

        if (Utils.stringIsNullOrEmpty(videoId)) {
            return
        }

        // Keeps the screen awake while the player view is shown and lets its control bar appear.
        mAliyunVodPlayerView!!.setKeepScreenOn(true)
        mAliyunVodPlayerView!!.setControlBarCanShow(true)
        /**
         * 循环播放
         * true：开
         * false：关
         */
        mAliyunVodPlayerView!!.setCirclePlay(false)
        // With autoplay on, playback starts once setAuthInfo gives the player a source, so no
        // explicit start call follows in getVideoPlayAuth.
        mAliyunVodPlayerView!!.setAutoPlay(true)
        // Allows inline playback in the small header area instead of forcing every play into full
        // screen.
        mAliyunVodPlayerView!!.needOnlyFullScreenPlay(false)
        // Each listener is given weakReference.get()!!; if the activity is gone, this throws
        // before any of the later listeners are registered.
        mAliyunVodPlayerView!!.setOnPreparedListener(MyPrepareListener(weakReference.get()!!))
        mAliyunVodPlayerView!!.setNetConnectedListener(MyNetConnectedListener())
        // Completion leaves full screen and restores the cover picture through onCusCompletion.
        mAliyunVodPlayerView!!.setOnCompletionListener {
            onCusCompletion()
        }
        mAliyunVodPlayerView!!.setOnGestureListener(MyGestureViewClickListener())
        mAliyunVodPlayerView!!.setOnFirstFrameStartListener(MyFrameInfoListener(weakReference.get()!!))
        mAliyunVodPlayerView!!.setOnStoppedListener(MyStoppedListener(weakReference.get()!!))
        // Full mode hides the page around the player (isShrink false); any other mode, such as
        // Small, restores it. Example: rotating into Full calls
        // scaleRootViewOfOrientationChangeAfter(false).
        mAliyunVodPlayerView!!.setOrientationChangeListener { from, mode ->
            if (mode == AliyunScreenMode.Full) {
                scaleRootViewOfOrientationChangeAfter(false)
            } else {
                scaleRootViewOfOrientationChangeAfter(true)
            }
        }
        mAliyunVodPlayerView!!.setOnTimeExpiredErrorListener(
            MyOnTimeExpiredErrorListener(
                weakReference.get()!!
            )
        )
        mAliyunVodPlayerView!!.setOnShowMoreClickListener(
            MyShowMoreClickLisener(
                weakReference.get()!!
            )
        )
        mAliyunVodPlayerView!!.setOnPlayStateBtnClickListener(
            MyPlayStateBtnClickListener(
                weakReference.get()!!
            )
        )
        mAliyunVodPlayerView!!.setOnSeekCompleteListener(
            MySeekCompleteListener(
                weakReference.get()!!
            )
        )
        mAliyunVodPlayerView!!.setOnSeekStartListener(MySeekStartListener(weakReference.get()!!))
        mAliyunVodPlayerView!!.setOnScreenBrightness(MyOnScreenBrightnessListener(weakReference.get()!!))
        mAliyunVodPlayerView!!.setOnErrorListener(MyOnErrorListener(weakReference.get()!!))
        // Starts the player at the activity's current window brightness so the brightness gesture
        // begins from the real level.
        mAliyunVodPlayerView!!.setScreenBrightness(
            BrightnessDialog.getActivityBrightness(
                weakReference.get()!!
            )
        )
        /**
         *设置缓冲渲染监听
         */
        mAliyunVodPlayerView!!.setOnInfoListener {
            // Every info event first shows the floating close button and progress bar again, which
            // normalScreenModeToSmallVideo hides while the view enters the floating box, and
            // refreshes both bars' maximum before handling the event code. Exceptions are printed
            // and swallowed so a failing update does not escape into the player callback.
            try {
                // When the field is null the safe call below does nothing; otherwise visibility is
                // set only when it is not already VISIBLE.
                if (ivVideoContainerFlowClose == null || ivVideoContainerFlowClose!!.getVisibility() != View.VISIBLE) {
                    ivVideoContainerFlowClose?.setVisibility(View.VISIBLE)
                }
                if (sbVideoContainerFlowProgress == null || sbVideoContainerFlowProgress!!
                        .getVisibility() != View.VISIBLE
                ) {
                    sbVideoContainerFlowProgress?.setVisibility(View.VISIBLE)
                }

                // Both bars take the media duration as their maximum, so a reported position maps
                // directly onto them; e.g. duration 120000 with position 30000 puts the thumb at a
                // quarter. With no media info the maximum is 0 and SeekBar clamps any progress to
                // 0.
                if (mAliyunVodPlayerView!!.getCurrentMediaInfo() != null) {
                    sbVideoContainerProgress?.setMax(
                        mAliyunVodPlayerView!!.getCurrentMediaInfo()
                            .duration
                    )
                    sbVideoContainerFlowProgress?.setMax(
                        mAliyunVodPlayerView!!.getCurrentMediaInfo()
                            .duration
                    )
                } else {
                    sbVideoContainerProgress?.setMax(0)
                    sbVideoContainerFlowProgress?.setMax(0)
                }
                // Only BufferedPosition and CurrentPosition change the bars; the AutoPlayStart
                // branch and the final else do nothing.
                if (it.code == InfoCode.AutoPlayStart) {
                } else if (it.code == InfoCode.BufferedPosition) {
                    //缓冲位置
                    val downProgress = it.extraValue
                    // extraValue is a Long narrowed with toInt, and the buffered amount goes to
                    // the secondary progress track of both bars.
                    sbVideoContainerProgress?.setSecondaryProgress(downProgress.toInt())
                    sbVideoContainerFlowProgress?.setSecondaryProgress(downProgress.toInt())
                } else if (it.code == InfoCode.CurrentPosition) {
                    //播放位置
                    val playedProgress = it.extraValue
                    // Position events move the bars only while playing, so a paused video keeps
                    // its thumb where the user left it.
                    if (mAliyunVodPlayerView!!.isPlaying) {
                        sbVideoContainerProgress?.setProgress(playedProgress.toInt())
                        sbVideoContainerFlowProgress?.setProgress(playedProgress.toInt())
                    }
                } else {
                    if (it.code == InfoCode.AutoPlayStart) {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Turns off the player's native logging, then starts network monitoring whose events reach
        // MyNetConnectedListener.
        mAliyunVodPlayerView!!.disableNativeLog()
        mAliyunVodPlayerView!!.startNetWatch()
    }

    /**
     * Releases the player and switches the header back to the cover picture; showPlayView(false)
     * still runs if onDestroy throws, because the exception is caught first.
     */
    fun destroyPlayer() {
        try {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView!!.onDestroy()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        showPlayView(false)
    }

    /**
     * Pauses only a playing video. In full screen the layout is left alone so the paused frame
     * stays on screen; otherwise the cover picture and play icon return.
     */
    fun pausePlayer() {
        try {
            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView!!.isPlaying) {
                mAliyunVodPlayerView!!.pause()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (!isFullModelOfVideoPlayer) {
            showPlayView(false)
        }
    }

    /**
     * Resumes only from the paused state; idle or stopped players are not started, yet the live
     * video layout is shown in every case.
     */
    fun startPlayer() {
        try {
            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView!!.getPlayerState() == IPlayer.paused) {
                mAliyunVodPlayerView!!.start()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        showPlayView(true)
    }

    /**
     * Called from the single tap handler while the player is in Small mode.
     */
    fun fullScreenModeFromSmallVideo() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView!!.fullScreenMode()
        }
    }

    /**
     * Moves the player from the floating box back into the inline container: hide the box, detach
     * the view, show the inline container, then re-add the view with its controls. The
     * indexOfChild checks make repeat calls harmless, and removing first is needed because addView
     * throws IllegalStateException for a view that still has a parent.
     */
    fun normalScreenModeFromSmallVideo() {
        if (flVideoContainerFlow != null) {
            flVideoContainerFlow!!.setVisibility(View.GONE)
        }
        if (mAliyunVodPlayerView != null) {
            if (flVideoContainerFlowVideo != null) {
                if (flVideoContainerFlowVideo!!.indexOfChild(mAliyunVodPlayerView) >= 0) {
                    flVideoContainerFlowVideo!!.removeView(mAliyunVodPlayerView)
                }
            }
        }

        if (flVideoContainer != null) {
            flVideoContainer!!.setVisibility(View.VISIBLE)
        }
        if (mAliyunVodPlayerView != null) {
            if (flVideoContainer != null) {
                if (flVideoContainer!!.indexOfChild(mAliyunVodPlayerView) < 0) {
                    // Restores the gestures and controls that were hidden while the view sat in
                    // the floating box.
                    mAliyunVodPlayerView!!.showGestureAndControlViews()
                    flVideoContainer!!.addView(
                        mAliyunVodPlayerView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
    }

    /**
     * Moves a playing video from the inline container into the floating box. When nothing is
     * playing, the inline container stays visible, the floating box is hidden and the view is not
     * moved.
     */
    fun normalScreenModeToSmallVideo(isSameCar: Boolean) {
        // Read once so all four steps agree; e.g. a paused player gives inline VISIBLE, floating
        // GONE and no reparenting.
        val isPlaying = mAliyunVodPlayerView != null && mAliyunVodPlayerView!!.isPlaying
        if (flVideoContainer != null) {
            flVideoContainer!!.setVisibility(if (isPlaying) View.GONE else View.VISIBLE)
        }
        if (isPlaying) {
            if (mAliyunVodPlayerView != null) {
                if (flVideoContainer != null) {
                    if (flVideoContainer!!.indexOfChild(mAliyunVodPlayerView) >= 0) {
                        flVideoContainer!!.removeView(mAliyunVodPlayerView)
                    }
                }
            }
        }
        if (flVideoContainerFlow != null) {
            flVideoContainerFlow!!.setVisibility(if (isPlaying) View.VISIBLE else View.GONE)
        }
        if (isPlaying) {
            if (mAliyunVodPlayerView != null) {
                if (flVideoContainerFlowVideo != null) {
                    if (flVideoContainerFlowVideo!!.indexOfChild(mAliyunVodPlayerView) < 0) {
                        // Animates the floating container's layout change caused by adding the
                        // player view.
                        TransitionManager.beginDelayedTransition(flVideoContainerFlowVideo)
                        // The close button and floating progress bar are hidden while the view
                        // enters the box; the next player info event shows them again.
                        if (ivVideoContainerFlowClose == null || ivVideoContainerFlowClose!!.getVisibility() != View.GONE) {
                            ivVideoContainerFlowClose?.setVisibility(View.GONE)
                        }
                        if (sbVideoContainerFlowProgress == null || sbVideoContainerFlowProgress!!
                                .getVisibility() != View.GONE
                        ) {
                            sbVideoContainerFlowProgress?.setVisibility(View.GONE)
                        }
                        if (mAliyunVodPlayerView != null) {
                            // The player's own gestures and controls are hidden because the
                            // floating box supplies its own close button and progress bar.
                            mAliyunVodPlayerView!!.hideGestureAndControlViews()
                            flVideoContainerFlowVideo!!.addView(
                                mAliyunVodPlayerView,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the player's source by passing null auth, then shows the cover; showPlayView(false)
     * also hides the floating box, but the view stays attached to flVideoContainerFlowVideo.
     */
    fun closeSmallVideoToNormalScreenMode() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView!!.setAuthInfo(null)
        }
        showPlayView(false)
    }

    /**
     * Entry point for playback: shows the video layout at once, configures the player, then
     * requests credentials. Success hands the auth to the player; a business error shows a toast
     * and reverts to the cover. A null or empty id does nothing, and a success without videoMeta
     * leaves the video layout shown with no source.
     */
    fun getVideoPlayAuth(videoId: String?) {
        if (Utils.stringIsNullOrEmpty(videoId)) {
            return
        }

        showPlayView(true)
        initAliyunPlayerView(videoId)

        val request = GetVideoPlayAuthRequest()
        request.videoId = videoId

        service?.getVideoPlayAuth(request, object : BussinessCallBack<VideoPlayAuth?>() {
            override fun onSuccess(result: ResponseInfo<VideoPlayAuth?>?) {
                if (result != null && result.result != null && result.result!!.videoMeta != null) {
                    // Records auth-based playback in the static GlobalPlayerConfig, which is
                    // shared by every user of that config in the process.
                    GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH
                    //PlayAuth方式播放点播视频
                    val stsVidAuth = VidAuth()
                    stsVidAuth.coverPath = Utils.toString(result.result!!.videoMeta.coverURL)
                    stsVidAuth.vid = Utils.toString(result.result!!.videoMeta.videoId)
                    stsVidAuth.playAuth = Utils.toString(result.result!!.playAuth)
                    // Cover is set before the auth so it can show while the auth source loads and
                    // autoplay starts.
                    if (mAliyunVodPlayerView != null) mAliyunVodPlayerView!!.setCoverUri(stsVidAuth.coverPath)
                    if (mAliyunVodPlayerView != null) mAliyunVodPlayerView!!.setAuthInfo(stsVidAuth)
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                // Uses get() without !!, so a collected activity reaches the toast call as null
                // instead of throwing here.
                Utils.toast(weakReference.get(), Utils.toString(errorMessage))
                showPlayView(false)
            }

            // Adds nothing beyond the base class's finish handling.
            override fun onFinish() {
                super.onFinish()
            }
        })
    }


    /**
     * 界面退出关闭播放器
     */
    fun onBack() {
        // Hands the back action to the player view's clickBack.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView!!.clickBack()
        }
    }

    /**
     * False when the player view is null; pausePlayer uses this to keep the full-screen layout on
     * pause.
     */
    val isFullModelOfVideoPlayer: Boolean
        get() {
            return mAliyunVodPlayerView != null && AliyunScreenMode.Full == mAliyunVodPlayerView!!.getScreenMode()
        }

    /**
     * 视频全屏时，缩放根目录组件效果
     */
    private fun scaleRootViewOfOrientationChangeAfter(isShrink: Boolean) {
        // isShrink true restores the portrait page; false turns the page into a full-screen video.
        // The two branches mirror each other, toggling pull-to-refresh, header collapsing, title
        // actions, banner swiping, header size, content, quick collect and bottom bar together.
        if (mAliyunVodPlayerView == null) {
            return
        }

        //当全屏变小
        if (isShrink) {
            // Turns pull-to-refresh and nested scrolling back on after full screen disabled them.
            srlRoot?.setEnabled(true)
            srlRoot?.setNestedScrollingEnabled(true)
            srlRoot?.setScrollEnabled(true)
            if (collapsing != null) {
                val layoutParams = collapsing!!.getLayoutParams() as AppBarLayout.LayoutParams
                // SCROLL with EXIT_UNTIL_COLLAPSED lets the header collapse on scroll again; the
                // full-screen branch sets NO_SCROLL to pin it.
                layoutParams.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                collapsing!!.setLayoutParams(layoutParams)
            }
            llRemind?.setVisibility(View.VISIBLE)
            llLike?.setVisibility(View.VISIBLE)
            rlShare?.setVisibility((View.VISIBLE))
            rlHeaderTitle?.setVisibility(View.VISIBLE)
            if (convenientBanners != null && convenientBanners!!.viewPager != null) convenientBanners!!.viewPager
                .setCanScroll(true)
            /*以屏幕短边为宽，按4：3比例计算高度*/
            if (rlVideoPicBox != null) {
                // Header height is three quarters of the short screen side, e.g. 1080 wide gives
                // 1080 / 4 * 3 = 810. Integer division runs first, so 1081 also gives 810.
                var screenWidth = 0
                var screenHeight: Int
                try {
                    val display = (weakReference.get()!!).windowManager.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    // Taking the short side gives the same width whether the display is read in
                    // portrait or landscape.
                    screenWidth = if (size.y < size.x) size.y else size.x
                    screenHeight = screenWidth / 4 * 3
                } catch (err: java.lang.Exception) {
                    screenHeight = 0
                }

                // Height is always three quarters of a positive width, so the 300 dp fallback
                // applies only when the display lookup threw or the width is under 4.
                if (screenWidth > 0 && screenHeight > 0 && screenWidth > screenHeight) {
                    val viewEdit = rlVideoPicBox!!
                    val layoutParams = viewEdit.getLayoutParams()
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = screenHeight
                    viewEdit.setLayoutParams(layoutParams)
                } else {
                    val viewEdit = rlVideoPicBox!!
                    val layoutParams = viewEdit.getLayoutParams()
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height =
                        DisplayUtil.dip2px(weakReference.get(), 300f)
                    viewEdit.setLayoutParams(layoutParams)
                }
            }

            if (mAliyunVodPlayerView != null) {
                if (mAliyunVodPlayerView!!.getPlayerState() == IPlayer.started || mAliyunVodPlayerView!!.getPlayerState() == IPlayer.paused) {
                }
                // The player fills its container in both directions, so the container's size
                // decides the video area.
                val layoutParams = mAliyunVodPlayerView!!.getLayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mAliyunVodPlayerView!!.setLayoutParams(layoutParams)
            }
            if (sbVideoContainerProgress != null) {
                sbVideoContainerProgress!!.setVisibility(View.VISIBLE)
            }
            if (llHeaderIntro != null) {
                llHeaderIntro!!.setVisibility(View.VISIBLE)
            }
            if (flContent != null) {
                flContent!!.setVisibility(View.VISIBLE)
            }
            if (flQuickCollect != null) {
                flQuickCollect!!.setVisibility(View.VISIBLE)
            }
            if (llBootomOfVideo != null) {
                // The video bottom bar returns only when showBootom was true at construction.
                llBootomOfVideo!!.setVisibility(if (showBootom) View.VISIBLE else View.GONE)
            }
            // When the player sits in the floating box the page keeps its scroll position;
            // otherwise the app bar expands and the list returns to the top so the inline player
            // is visible.
            var isSmallVideoView = false
            if (mAliyunVodPlayerView != null && flVideoContainerFlowVideo != null) {
                if (flVideoContainerFlowVideo!!.indexOfChild(mAliyunVodPlayerView) >= 0) {
                    isSmallVideoView = true
                }
            }
            if (!isSmallVideoView) {
                if (appbar != null) {
                    appbar!!.setExpanded(true, true)
                }
                if (recyclerView != null) {
                    recyclerView!!.scrollToPosition(0)
                }
            }
            // After leaving full screen, a player that is not playing goes back to the cover
            // picture and play icon.
            if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView!!.isPlaying()) {
                showPlayView(false)
            }
        } else {
            // Disables refresh and scrolling so full-screen touches reach the player and not the
            // page.
            srlRoot?.setEnabled(false)
            srlRoot?.setNestedScrollingEnabled(false)
            srlRoot?.setScrollEnabled(false)
            if (collapsing != null) {
                val layoutParams = collapsing!!.getLayoutParams() as AppBarLayout.LayoutParams
                layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                collapsing!!.setLayoutParams(layoutParams)
            }
            llRemind?.setVisibility(View.GONE)
            llLike?.setVisibility(View.GONE)
            rlShare?.setVisibility((View.GONE))
            rlHeaderTitle?.setVisibility(View.GONE)
            if (convenientBanners != null && convenientBanners!!.viewPager != null) convenientBanners!!.viewPager
                .setCanScroll(false)
            /*横屏时，该组件高作为屏幕高*/
            if (rlVideoPicBox != null) {
                // The short screen side becomes the header height, e.g. 2340 by 1080 gives 1080;
                // if the lookup fails or yields 0, 1080 is used.
                var screenHeight = 0
                try {
                    val h = (
                            weakReference.get()!!
                            ).windowManager.defaultDisplay
                    val s = Point()
                    h.getSize(s)
                    screenHeight = if (s.y < s.x) s.y else s.x
                } catch (err: java.lang.Exception) {
                }
                if (screenHeight <= 0) {
                    screenHeight = 1080
                }
                val viewEdit = rlVideoPicBox!!
                val layoutParams = viewEdit.getLayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = screenHeight
                viewEdit.setLayoutParams(layoutParams)
            }

            if (mAliyunVodPlayerView != null) {
                val layoutParams = mAliyunVodPlayerView!!.getLayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mAliyunVodPlayerView!!.setLayoutParams(layoutParams)
            }
            if (sbVideoContainerProgress != null) {
                sbVideoContainerProgress!!.setVisibility(View.GONE)
            }
            if (llHeaderIntro != null) {
                llHeaderIntro!!.setVisibility(View.GONE)
            }
            if (flContent != null) {
                flContent!!.setVisibility(View.GONE)
            }
            if (flQuickCollect != null) {
                flQuickCollect!!.setVisibility(View.GONE)
            }
            if (llBootomOfVideo != null) {
                llBootomOfVideo!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Runs when the player reports completion: returns the player to Small mode, restores the
     * portrait page and shows the cover picture.
     */
    private fun onCusCompletion() {
        if (mAliyunVodPlayerView != null) {
            //竖屏时候
            mAliyunVodPlayerView!!.changeScreenMode(AliyunScreenMode.Small, false)
        }

        scaleRootViewOfOrientationChangeAfter(true)
        showPlayView(false)
    }

    /**
     * true shows the inline container and progress bar and hides the cover and both icons; false
     * hides the floating box and progress bar and shows the cover and play icon. Both keep the
     * header intro visible and the pause icon hidden, and false leaves flVideoContainer as it is.
     */
    private fun showPlayView(isPlaying: Boolean) {
        if (isPlaying) {
            if (flVideoContainer != null) {
                flVideoContainer!!.setVisibility(View.VISIBLE)
            }
            if (sdvPic != null) {
                sdvPic!!.setVisibility(View.GONE)
            }
            if (sbVideoContainerProgress != null) {
                sbVideoContainerProgress!!.setVisibility(View.VISIBLE)
            }
            if (center_start != null) center_start!!.setVisibility(View.GONE)
            if (alivc_iv_pause != null) alivc_iv_pause!!.setVisibility(View.GONE)
            if (llHeaderIntro != null) llHeaderIntro!!.setVisibility(View.VISIBLE)
        } else {
            if (flVideoContainerFlow != null) {
                flVideoContainerFlow!!.setVisibility(View.GONE)
            }
            if (sdvPic != null) {
                sdvPic!!.setVisibility(View.VISIBLE)
            }
            if (sbVideoContainerProgress != null) {
                sbVideoContainerProgress!!.setVisibility(View.GONE)
            }
            if (center_start != null) center_start!!.setVisibility(View.VISIBLE)
            if (alivc_iv_pause != null) alivc_iv_pause!!.setVisibility(View.GONE)
            if (llHeaderIntro != null) llHeaderIntro!!.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Called by MyNetConnectedListener on network loss; its body is empty, so the page does not
     * change.
     */
    private fun onCusNetUnConnected() {
    }

    /**
     * Called by MyNetConnectedListener on reconnection; its body is empty, so isReconnect changes
     * nothing.
     */
    private fun onCusReNetConnected(isReconnect: Boolean) {
    }

    /**
     * A nested class, not inner, so it holds no reference to the helper; the activity is kept
     * weakly and onPrepared has an empty body.
     */
    class MyPrepareListener(skinActivity: Activity) : IPlayer.OnPreparedListener {
        private val activityWeakReference: WeakReference<Activity?> =
            WeakReference<Activity?>(skinActivity)

        override fun onPrepared() {
        }
    }

    /**
     * Inner so it can call the helper's network hooks; each event reads the helper's activity
     * reference and then forwards to the matching hook.
     */
    inner class MyNetConnectedListener : AliyunVodPlayerView.NetConnectedListener {
        override fun onReNetConnected(isReconnect: Boolean) {
            val skinActivity = weakReference.get()
            onCusReNetConnected(isReconnect)
        }

        override fun onNetUnConnected() {
            val skinActivity = weakReference.get()
            onCusNetUnConnected()
        }
    }

    /**
     * Holds the activity weakly; onCompletion has an empty body, and completion handling lives in
     * the lambda passed in initAliyunPlayerView.
     */
    class MyCompletionListener internal constructor(skinActivity: Activity) : IPlayer.OnCompletionListener {
        private val activityWeakReference: WeakReference<Activity?> =
            WeakReference<Activity?>(skinActivity)

        override fun onCompletion() {
        }
    }

    /**
     * Inner so it can read the helper's player view; only the single tap has an effect.
     */
    inner class MyGestureViewClickListener : AliyunVodPlayerView.OnGestureListener {
        override fun onSingleTap() {
            // A tap in Small mode enlarges the video; in full screen the tap is ignored here.
            if (AliyunScreenMode.Small == mAliyunVodPlayerView?.getScreenMode()) {
                //从小屏触发屏幕点击事件，放大视频，在全屏模式中界面是不响应的。
                fullScreenModeFromSmallVideo()
            }
        }

        /**
         * Horizontal, vertical, double tap and gesture end callbacks have empty bodies and change
         * nothing.
         */
        override fun onHorizontalDistance(downX: Float, nowX: Float) {
        }

        override fun onLeftVerticalDistance(downY: Float, nowY: Float) {
        }

        override fun onRightVerticalDistance(downY: Float, nowY: Float) {
        }

        override fun onDoubleTap() {
        }

        override fun onGestureEnd() {
        }
    }

    /**
     * Registered as the first frame listener; it reads the activity and does nothing more when
     * rendering starts.
     */
    class MyFrameInfoListener(skinActivity: Activity) : IPlayer.OnRenderingStartListener {
        private val activityWeakReference: WeakReference<Activity?> =
            WeakReference<Activity?>(skinActivity)

        override fun onRenderingStart() {
            val skinActivity = activityWeakReference.get()
        }
    }

    /**
     * Registered as the stopped listener; onStop only reads the weak activity reference.
     */
    class MyStoppedListener(skinActivity: Activity) : OnStoppedListener {
        private val activityWeakReference: WeakReference<Activity?> =
            WeakReference<Activity?>(skinActivity)

        override fun onStop() {
            val skinActivity = activityWeakReference.get()
        }
    }

    /**
     * Registered for expired play auth; the handler only reads the activity, so expiry causes no
     * new credential request.
     */
    class MyOnTimeExpiredErrorListener(activity: Activity) : AliyunVodPlayerView.OnTimeExpiredErrorListener {
        internal var weakReference: WeakReference<Activity> = WeakReference<Activity>(activity)

        override fun onTimeExpiredError() {
            val activity = weakReference.get()
        }
    }

    /**
     * Registered for the control bar's more button; showMore only reads the weak activity
     * reference.
     */
    class MyShowMoreClickLisener(activity: Activity) : ControlView.OnShowMoreClickListener {
        var weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun showMore() {
            val activity = weakReference.get()
        }
    }

    /**
     * Registered for seek completion; it only reads the weak activity reference.
     */
    class MySeekCompleteListener(activity: Activity) : IPlayer.OnSeekCompleteListener {
        var weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun onSeekComplete() {
            //seek完成
            val activity = weakReference.get()
        }
    }

    /**
     * Registered for seek start; the position is ignored and only the activity reference is read.
     */
    class MySeekStartListener(activity: Activity) : AliyunVodPlayerView.OnSeekStartListener {
        var weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun onSeekStart(position: Int) {
            val activity = weakReference.get()
        }
    }

    /**
     * Registered for the play state button; the reported state is ignored and only the activity is
     * read.
     */
    class MyPlayStateBtnClickListener(activity: Activity) : AliyunVodPlayerView.OnPlayStateBtnClickListener {
        var weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun onPlayBtnClick(playerState: Int) {
            val activity = weakReference.get()
        }
    }

    /**
     * Handles quality change success and failure by reading the weak activity reference only; the
     * quality, code and message are ignored.
     */
    class MyChangeQualityListener(skinActivity: Activity) : OnChangeQualityListener {
        private val activityWeakReference: WeakReference<Activity?> =
            WeakReference<Activity?>(skinActivity)

        override fun onChangeQualitySuccess(finalQuality: String) {
            val skinActivity = activityWeakReference.get()
        }

        override fun onChangeQualityFail(code: Int, msg: String) {
            val skinActivity = activityWeakReference.get()
        }
    }


    /**
     * Decodes each SEI payload as UTF-8 and logs its type and text at error level under the tag
     * SEI:.
     */
    internal class MyOnSeiDataListener(activity: Activity) : IPlayer.OnSeiDataListener {
        private val weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun onSeiData(i: Int, bytes: ByteArray) {
            val activity = weakReference.get()


            val content = String(bytes, Charsets.UTF_8)
            if (activity != null) {
                // A time string is formatted only while the activity is alive, and it is not used
                // afterwards.
                val sdf = SimpleDateFormat("HH:mm:ss.SS")
                val date = sdf.format(Date())
            }
            Log.e("SEI:", "type:" + i + ",content:" + content)
        }
    }

    /**
     * Registered as the player's error listener; onError only reads the weak activity reference,
     * so errorInfo is not shown to the user here.
     */
    class MyOnErrorListener(activity: Activity) : IPlayer.OnErrorListener {
        private val weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun onError(errorInfo: ErrorInfo) {
            val activity = weakReference.get()
        }
    }

    /**
     * Registered for brightness changes; the new brightness is ignored and only the activity is
     * read.
     */
    class MyOnScreenBrightnessListener(activity: Activity) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun onScreenBrightness(brightness: Int) {
            val activity = weakReference.get()
        }
    }

    /**
     * Holds the activity weakly; its orientationChange has an empty body, while orientation
     * handling lives in the lambda passed in initAliyunPlayerView.
     */
    class MyOrientationChangeListener(activity: Activity) : AliyunVodPlayerView.OnOrientationChangeListener {
        private val weakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)

        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
            val activity = weakReference.get()
        }
    }
}
