/*
 * Hosts a single ExoPlayer inside a FrameLayout and moves its picture between four display states:
 * hidden, a small inline view, a draggable floating popup, and a landscape fullscreen dialog.
 * setVideoPath prepares the media and enters SMALL. Once playback has started, page-scroll
 * notifications and view-tree scroll visibility checks swap between SMALL and FLOATING, and a
 * click opens fullscreen. attachPlayerToState and detachAllInlinePlayers keep the player bound to
 * one PlayerView at a time. A 300 ms main-thread loop refreshes progress, speed labels and
 * subtitle text, while subtitle loads are tied to a session counter so stale results are dropped.
 */
package com.beldetor.player

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.beldetor.player.databinding.LibplayerActivityFullscreenBinding
import com.beldetor.player.databinding.LibplayerViewFloatingBinding
import com.beldetor.player.databinding.LibplayerViewPlayerBinding
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Registers itself as a lifecycle observer in init, but only when its context unwraps to an
 * Activity that is a LifecycleOwner; otherwise onPause, onResume and onDestroy never fire.
 */
class LibPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * renderState maps each state to visibility: SMALL shows the inline container, FLOATING keeps
     * it INVISIBLE so the view still holds its size, and HIDDEN and FULLSCREEN hide this whole
     * view.
     */
    private enum class PlayerState {
        HIDDEN,
        SMALL,
        FLOATING,
        FULLSCREEN
    }

    /**
     * Inflated with attachToRoot true, so the layout's children become children of this
     * FrameLayout.
     */
    private val binding: LibplayerViewPlayerBinding =
        LibplayerViewPlayerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Carries the progress loop, the controls auto-hide timer and the delayed orientation posts;
     * releasePlayerCompletely clears all of them at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reused by handleAutoFloating on every scroll event rather than allocating a new Rect each
     * time.
     */
    private val visibleRect = Rect()

    /**
     * Created once per view and shared by every state; only onDestroy releases it, while
     * releasePlayerCompletely merely stops it.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context).build()
    /**
     * fullscreenDialog and fullscreenBinding are non-null only while the dialog is open, and
     * several methods return early when fullscreenBinding is null, treating that as "not
     * fullscreen".
     */
    private var fullscreenDialog: Dialog? = null
    private var fullscreenBinding: LibplayerActivityFullscreenBinding? = null
    /**
     * Built lazily the first time FLOATING is rendered and reused after that; dismissing the popup
     * does not null these fields.
     */
    private var floatingBinding: LibplayerViewFloatingBinding? = null
    private var floatingWindow: PopupWindow? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private var videoPath: String? = null
    private var subtitlesEnabled = true
    private var subtitleUrl: String? = null
    /**
     * Blocks repeated loads of the same URL until clearSubtitles resets it.
     */
    private var subtitleRequested = false
    private var subtitleCues: List<SubtitleCue> = emptyList()
    private val subtitleLoader = VehicleSubtitleLoader()
    /**
     * Bumped by every clearSubtitles; loadSubtitles captures it and discards a result whose
     * session no longer matches.
     */
    private var subtitleSession = 0
    private var currentState = PlayerState.HIDDEN

    private var currentSpeed = 1f
    /**
     * Non-null only while a long-press 2x boost is active, and holds the speed to restore when the
     * finger lifts.
     */
    private var speedBeforeTemporaryBoost: Float? = null
    /**
     * Set when the player reaches READY with playWhenReady true; together with position and
     * isPlaying it gates floating, fullscreen and the small-view gestures.
     */
    private var isStarted = false
    /**
     * Saved by openFullscreen and reset to UNSPECIFIED by restoreOrientation after use.
     */
    private var previousOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    /**
     * True while the user drags the fullscreen seek bar; it stops progress updates from moving the
     * thumb and stops the controls from auto-hiding.
     */
    private var isSeekingFullscreen = false
    /**
     * Raised around dialog.dismiss() in dismissFullscreen so the dialog's dismiss listener does
     * not re-enter dismissFullscreen.
     */
    private var isClosingFullscreen = false
    /** 自动判断浮窗的触发时机：true=滚动+不可见都生效；false=仅滚动时生效 */
    private var autoFloatingByVisibilityEnabled = true
    /**
     * Invoked only when fullscreen closes with restorePlayer true, either from user buttons or
     * from playback completion.
     */
    private var onExitFullscreen: (() -> Unit)? = null
    private var onPlaybackCompleted: (() -> Unit)? = null

    /**
     * Invoked at the end of every closePlayer call, whether the view returns to SMALL or to
     * HIDDEN.
     */
    private var onPlayerClosed: (() -> Unit)? = null

    /**
     * Reposts itself every 300 ms. renderState removes any pending copy before posting, so only
     * one chain runs, and entering HIDDEN stops it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgressUi()
            mainHandler.postDelayed(this, 300L)
        }
    }

    /**
     * Runs 3000 ms after showFullscreenControls. It rechecks playing, seeking and touching both
     * before the 180 ms fade and after it, because any of these can change mid-animation.
     */
    private val hideFullscreenControlsRunnable = Runnable {
        val currentFullscreenBinding = fullscreenBinding ?: return@Runnable
        if (!player.isPlaying || isSeekingFullscreen || touchingSubtitle) return@Runnable
        currentFullscreenBinding.controlsOverlay.animate()
            .alpha(0f)
            .setDuration(180L)
            .withEndAction {
                // The identity check keeps a fade started on one dialog from hiding controls on a
                // dialog opened after it.
                if (fullscreenBinding === currentFullscreenBinding && !isSeekingFullscreen && !touchingSubtitle && player.isPlaying) {
                    currentFullscreenBinding.controlsOverlay.isVisible = false
                    updateSubtitle()
                }
            }
            .start()
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            updateProgressUi()
            // A media item prepared with autoPlay false reaches READY without setting isStarted,
            // so it does not count as started until played.
            if (playbackState == Player.STATE_READY && !isStarted && player.playWhenReady) {
                isStarted = true
            }
            if (playbackState == Player.STATE_ENDED) {
                handlePlaybackCompleted()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updateProgressUi()
            // In fullscreen, refreshing the controls restarts the auto-hide timer when playing and
            // leaves the controls shown when paused.
            if (currentState == PlayerState.FULLSCREEN) {
                showFullscreenControls()
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // Updates the subtitle right after a seek instead of waiting for the next 300 ms tick.
            updateSubtitle()
        }
    }

    /**
     * The listener is added before any state is rendered, and renderState(HIDDEN) keeps the view
     * invisible until setVideoPath is called.
     */
    init {
        clipChildren = false
        clipToPadding = false
        player.addListener(playerListener)
        initSmallPlayer()
        initFloatingPlayer()
        registerLifecycleIfPossible()
        renderState(PlayerState.HIDDEN)
    }

    fun setVideoPath(path: String, autoPlay: Boolean = true) {
        setVideoPath(path, autoPlay, null)
    }

    /**
     * A blank subtitle argument such as "  " trims to empty and becomes null, which hides the
     * subtitle controls. The speed is reset to 1x on every new path, and switchToState(SMALL)
     * binds the player to the inline view.
     */
    fun setVideoPath(path: String, autoPlay: Boolean, subtitles: String?) {
        clearSubtitles()
        this.subtitleUrl = subtitles?.trim()?.takeIf { it.isNotEmpty() }
        videoPath = path
        isStarted = false
        player.setMediaItem(MediaItem.fromUri(Uri.parse(path)))
        player.prepare()
        player.playWhenReady = autoPlay
        updatePlaybackSpeed(1f)
        switchToState(PlayerState.SMALL)
    }

    /**
     * Scroll-driven switching runs whether or not visibility-based floating is enabled. HIDDEN and
     * FULLSCREEN are ignored, FLOATING is entered only after playback has started, and scrolling
     * stops return to SMALL only from FLOATING.
     */
    fun onPageScrollStateChanged(isScrolling: Boolean) {
        if (videoPath.isNullOrEmpty()) return
        if (currentState == PlayerState.HIDDEN || currentState == PlayerState.FULLSCREEN) return
        if (isScrolling && hasStartedPlayback()) {
            switchToState(PlayerState.FLOATING)
        } else if (!isScrolling && currentState == PlayerState.FLOATING) {
            switchToState(PlayerState.SMALL)
        }
    }

    /**
     * 配置是否根据可见性自动触发浮窗。
     *
     * true  ：视频移出可视区域时自动切换到全局浮窗，回到可视区域时切回小窗。
     * false ：不再按可见性切换浮窗，仅 onPageScrollStateChanged 触发浮窗。
     */
    fun setAutoFloatingByVisibilityEnabled(enabled: Boolean) {
        // Read only by handleAutoFloating; onPageScrollStateChanged does not check it.
        autoFloatingByVisibilityEnabled = enabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every scroll anywhere in this window's view tree triggers handleAutoFloating while the
        // view is attached.
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, so the
        // removal is guarded.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Clears playWhenReady as well as pausing, so a buffering player does not resume by itself. In
     * fullscreen the controls are shown, which also refreshes progress, and they stay up while
     * paused.
     */
    fun pausePlayer() {
        player.playWhenReady = false
        player.pause()
        if (currentState == PlayerState.FULLSCREEN) {
            showFullscreenControls()
        } else {
            updateProgressUi()
        }
    }

    fun resumePlayer() {
        if (videoPath.isNullOrEmpty() || currentState == PlayerState.HIDDEN) return
        // An ended item is not restarted here; only togglePlayback rewinds to 0 before playing
        // again.
        if (player.playbackState == Player.STATE_ENDED) return
        player.playWhenReady = true
        player.play()
        updateProgressUi()
    }

    /**
     * Rewinds and pauses but keeps the media item and videoPath, so the view returns to SMALL at
     * the start. Only a view with no path goes to HIDDEN. The dismissFullscreen call first renders
     * HIDDEN, and switchToState(SMALL) then replaces it.
     */
    fun closePlayer() {
        clearSubtitles()
        dismissFullscreen(restorePlayer = false, forcePortrait = false, completed = false)
        dismissFloatingWindow()
        mainHandler.removeCallbacks(hideFullscreenControlsRunnable)
        player.pause()
        player.playWhenReady = false
        player.seekTo(0L)
        updatePlaybackSpeed(1f)
        isStarted = false
        if (!videoPath.isNullOrEmpty()) {
            switchToState(PlayerState.SMALL)
            updateProgressUi()
        } else {
            renderState(PlayerState.HIDDEN)
        }
        onPlayerClosed?.invoke()
    }

    /**
     * Stops without releasing, so a later setVideoPath can reuse the same player.
     * removeCallbacksAndMessages(null) also cancels the progress loop, the hide timer and any
     * pending portrait posts.
     */
    fun releasePlayerCompletely() {
        clearSubtitles()
        dismissFullscreen(restorePlayer = false, forcePortrait = false, completed = false)
        detachAllInlinePlayers()
        dismissFloatingWindow()
        mainHandler.removeCallbacksAndMessages(null)
        player.stop()
        videoPath = null
        currentSpeed = 1f
        isStarted = false
        renderState(PlayerState.HIDDEN)
    }

    fun isPlaying(): Boolean = player.isPlaying

    fun isFullscreen(): Boolean = currentState == PlayerState.FULLSCREEN

    fun setOnExitFullscreenListener(listener: (() -> Unit)?) {
        onExitFullscreen = listener
    }

    fun setOnPlaybackCompletedListener(listener: (() -> Unit)?) {
        onPlaybackCompleted = listener
    }

    fun setOnPlayerClosedListener(listener: (() -> Unit)?) {
        onPlayerClosed = listener
    }

    override fun onPause(owner: LifecycleOwner) {
        // Keeps the URL and the user's on/off choice so onResume can reload the cues when still in
        // fullscreen.
        clearSubtitles(keepSubtitleUrl = true)
        pausePlayer()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (currentState == PlayerState.FULLSCREEN) loadSubtitles()
    }

    /**
     * Runs the full reset first, then detaches the listener and releases the player; after this
     * the player cannot be used again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner?.lifecycle?.removeObserver(this)
        releasePlayerCompletely()
        player.removeListener(playerListener)
        player.release()
    }

    private fun initSmallPlayer() {
        // A long press on the small view while it plays starts a temporary 2x boost; returning
        // false otherwise lets the click listener handle the touch.
        binding.smallGestureLayer.setOnLongClickListener {
            if (player.isPlaying && currentState == PlayerState.SMALL) {
                startTemporarySpeedBoost()
                true
            } else {
                false
            }
        }
        // Before playback the touch goes on to the player's own controls (its play button). After
        // it, returns false so long-click and click handling still receive the event; UP or CANCEL
        // ends a boost.
        binding.smallGestureLayer.setOnTouchListener { _, event ->
            if (!hasStartedPlayback()) return@setOnTouchListener binding.smallVideoView.dispatchTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                stopTemporarySpeedBoost()
            }
            false
        }
        binding.smallGestureLayer.setOnClickListener {
            // A click before playback starts does nothing here, because the touch listener
            // forwards those touches to the player's own controls.
            if (currentState == PlayerState.SMALL && hasStartedPlayback()) {
                openFullscreen()
            }
        }
    }

    private fun initFloatingPlayer() {
        // The in-layout floating container is always hidden; floating playback uses a separate
        // PopupWindow.
        binding.floatingContainer.isVisible = false
    }

    /**
     * 小窗与全局浮窗的状态切换入口：
     * 1. 先校验当前是否存在可播放视频，避免空状态误切换。
     * 2. 刷新状态 UI 并更新播放器挂载位置，保证小窗/浮窗行为一致。
     */
    private fun switchToState(targetState: PlayerState) {
        if (videoPath.isNullOrEmpty() && targetState != PlayerState.HIDDEN) {
            return
        }
        // renderState for FLOATING already binds the player inside showFloatingWindow.
        // attachPlayerToState then detaches all views and binds it again, so exactly one view
        // holds the player.
        renderState(targetState)
        attachPlayerToState(targetState)
    }

    /**
     * Changes only UI, timers and the popup, not where the player is bound; openFullscreen and
     * dismissFullscreen call it directly for that reason.
     */
    private fun renderState(state: PlayerState) {
        currentState = state
        // INVISIBLE keeps the container's space during FLOATING, so the page layout does not shift
        // while the video plays in the popup.
        binding.smallContainer.visibility = when (state) {
            PlayerState.FLOATING -> View.INVISIBLE
            PlayerState.SMALL -> View.VISIBLE
            else -> View.GONE
        }
        binding.smallTips.isVisible = false
        // This whole view is hidden in HIDDEN and FULLSCREEN, and FULLSCREEN draws in the dialog
        // instead.
        isVisible = state != PlayerState.HIDDEN && state != PlayerState.FULLSCREEN
        if (state == PlayerState.HIDDEN) {
            mainHandler.removeCallbacks(progressRunnable)
        } else {
            mainHandler.removeCallbacks(progressRunnable)
            mainHandler.post(progressRunnable)
        }
        if (state == PlayerState.FLOATING) {
            showFloatingWindow()
        } else {
            dismissFloatingWindow()
        }
        updateProgressUi()
    }

    private fun attachPlayerToState(state: PlayerState) {
        detachAllInlinePlayers()
        when (state) {
            PlayerState.SMALL -> binding.smallVideoView.player = player
            PlayerState.FLOATING -> floatingBinding?.floatingVideoView?.player = player
            // Fullscreen binding happens in openFullscreen after the dialog is shown, so nothing
            // is attached here.
            PlayerState.FULLSCREEN -> Unit
            PlayerState.HIDDEN -> Unit
        }
        updateProgressUi()
    }

    private fun detachAllInlinePlayers() {
        detachPlayerView(binding.smallVideoView)
        detachPlayerView(floatingBinding?.floatingVideoView)
    }

    private fun detachPlayerView(playerView: PlayerView?) {
        // Clears only a view that currently holds this player; a null view or one bound to another
        // player is left untouched.
        if (playerView?.player == player) {
            playerView.player = null
        }
    }

    /**
     * 根据当前播放器可视矩形自动判断是否切到全局浮窗：
     * 1. 仅在开启自动浮窗、存在视频且处于小窗或浮窗状态时执行判定。
     * 2. 当小窗完全不可见、仍在小窗状态且已开始播放时切浮窗，保证滚动后仍可继续观看。
     * 3. 当浮窗重新回到可视区域时切回小窗，避免状态残留不一致。
     */
    private fun handleAutoFloating() {
        if (!autoFloatingByVisibilityEnabled) return
        if (videoPath.isNullOrEmpty()) return
        if (currentState == PlayerState.HIDDEN || currentState == PlayerState.FULLSCREEN) return
        // getGlobalVisibleRect returns false when the view is fully clipped, for example scrolled
        // off-screen, and the height check also rejects a zero-height strip.
        val visible = getGlobalVisibleRect(visibleRect) && visibleRect.height() > 0
        if (!visible && currentState == PlayerState.SMALL && hasStartedPlayback()) {
            switchToState(PlayerState.FLOATING)
        } else if (visible && currentState == PlayerState.FLOATING) {
            switchToState(PlayerState.SMALL)
        }
    }

    private fun updateProgressUi() {
        // An unknown duration becomes 0, and the position is clamped into 0..duration. For
        // example, with duration TIME_UNSET and position 5000, both become 0.
        val duration = if (player.duration == C.TIME_UNSET) 0 else player.duration.coerceAtLeast(0L).toInt()
        val position = player.currentPosition.coerceAtLeast(0L).coerceAtMost(duration.toLong()).toInt()
        // The tip shows the speed only above 1x, for example "2.0x" during a boost; otherwise it
        // shows the resource text.
        binding.smallTips.text = if (currentSpeed > 1f) {
            String.format(Locale.getDefault(), "%.1fx", currentSpeed)
        } else {
            context.getString(R.string.libplayer_small_tip)
        }
        // A max of 1 when the duration is unknown avoids a zero-length bar.
        floatingBinding?.floatingProgress?.max = if (duration > 0) duration else 1
        floatingBinding?.floatingProgress?.progress = position
        updateFullscreenProgress(duration, position)
        updateSubtitle()
    }

    /**
     * A full clear turns subtitles back on and drops the URL, while keepSubtitleUrl keeps both.
     * Either way, incrementing the session and cancelling the loader make any load still in flight
     * drop its result.
     */
    private fun clearSubtitles(keepSubtitleUrl: Boolean = false) {
        if (!keepSubtitleUrl) subtitlesEnabled = true
        touchingSubtitle = false
        subtitleSession++
        subtitleLoader.cancel()
        subtitleCues = emptyList()
        subtitleRequested = false
        if (!keepSubtitleUrl) subtitleUrl = null
        fullscreenBinding?.tvSubtitle?.isVisible = false
    }

    /**
     * Needs subtitles enabled, a URL and no earlier request since the last clear. The callback
     * applies cues only if no clear happened in between.
     */
    private fun loadSubtitles() {
        if (!subtitlesEnabled) return
        val url = subtitleUrl ?: return
        if (subtitleRequested) return
        subtitleRequested = true

        val session = subtitleSession
        subtitleLoader.load(url) { cues ->
            if (session == subtitleSession) {
                subtitleCues = cues
                updateSubtitle()
            }
        }
    }

    /**
     * Both fields are declared after init, which is safe because init's updateSubtitle call
     * returns early while fullscreenBinding is null. syncingSubtitleSwitch is raised while the
     * code sets the switch so its change listener ignores that change.
     */
    private var syncingSubtitleSwitch = false
    private var touchingSubtitle = false

    /**
     * Works only while the fullscreen dialog exists. It syncs the switch, label and on/off text
     * with the URL and enabled flags, then shows the cue text for the current position, sized and
     * placed above the controls.
     */
    private fun updateSubtitle() {
        val fb = fullscreenBinding ?: return
        val hasSubtitleUrl = !subtitleUrl.isNullOrBlank()
        fb.subtitleControls.isVisible = hasSubtitleUrl
        val enabled = hasSubtitleUrl && subtitlesEnabled
        syncingSubtitleSwitch = true
        fb.btnSubtitle.isEnabled = hasSubtitleUrl
        // Assigning only when different avoids firing the change listener at all, and the
        // surrounding flag covers the case where it does fire.
        if (fb.btnSubtitle.isChecked != enabled) fb.btnSubtitle.isChecked = enabled
        syncingSubtitleSwitch = false
        fb.subtitleLabel.setText(
            if (hasSubtitleUrl) R.string.libplayer_subtitle_label
            else R.string.libplayer_subtitle_none
        )
        fb.subtitleLabel.setTextColor(if (hasSubtitleUrl) Color.WHITE else Color.GRAY)
        fb.subtitleSwitchText.setText(
            if (enabled) R.string.libplayer_switch_on
            else R.string.libplayer_switch_off
        )
        fb.subtitleSwitchText.alpha = if (hasSubtitleUrl) 1f else 0.5f
        val textLp = fb.subtitleSwitchText.layoutParams as FrameLayout.LayoutParams
        // When on, the "on" text sits at START; when off, the "off" text sits at END. Layout
        // params are reassigned only when the gravity changes.
        val textGravity = (if (enabled) Gravity.START else Gravity.END) or Gravity.CENTER_VERTICAL
        if (textLp.gravity != textGravity) {
            textLp.gravity = textGravity
            fb.subtitleSwitchText.layoutParams = textLp
        }

        // Cue text is looked up only in fullscreen with subtitles enabled; otherwise the empty
        // string hides the text view.
        val text = if (subtitlesEnabled && currentState == PlayerState.FULLSCREEN) {
            SubtitleParser.at(subtitleCues, player.currentPosition)
        } else {
            ""
        }

        // Compared first so the 300 ms tick does not reset identical text each time.
        if (fb.tvSubtitle.text?.toString() != text) {
            fb.tvSubtitle.text = text
        }
        fb.tvSubtitle.isVisible = text.isNotEmpty()

        // Caps subtitle width at 80% of the dialog root, for example 1600 px on a 2000 px root.
        // Before the first layout this is 0, and the layout-change listener in openFullscreen runs
        // this method again.
        val maxW = (fb.root.width * 0.8f).toInt()
        if (fb.tvSubtitle.maxWidth != maxW) {
            fb.tvSubtitle.maxWidth = maxW
        }

        val lp = fb.tvSubtitle.layoutParams as FrameLayout.LayoutParams
        // Sits just above the visible controls, for example 120 px + 4 dp at density 3 = 132 px,
        // or 8 dp from the bottom when controls are hidden.
        val desiredBottom =
            if (fb.controlsOverlay.isVisible) fb.controlsOverlay.height + dpToPx(4) else dpToPx(8)

        if (lp.bottomMargin != desiredBottom) {
            lp.bottomMargin = desiredBottom
            fb.tvSubtitle.layoutParams = lp
        }
    }

    /**
     * currentSpeed is the single source for the tip and speed labels, so it is set before the
     * labels are refreshed.
     */
    private fun updatePlaybackSpeed(speed: Float) {
        currentSpeed = speed
        player.playbackParameters = PlaybackParameters(speed)
        updateProgressUi()
    }

    /**
     * Does nothing without an Activity. FULLSCREEN is rendered first, hiding this view, and the
     * old orientation is saved before landscape is requested. The player is bound to the dialog's
     * view only after the dialog is shown and the inline views are detached.
     */
    private fun openFullscreen() {
        val activity = findActivity() ?: return
        renderState(PlayerState.FULLSCREEN)
        previousOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val dialogBinding = LibplayerActivityFullscreenBinding.inflate(LayoutInflater.from(activity))
        fullscreenDialog = dialog
        fullscreenBinding = dialogBinding

        // Recomputes subtitle width and margin whenever the dialog root changes size, for example
        // after the landscape rotation.
        dialogBinding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateSubtitle()
        }

        isClosingFullscreen = false
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.setCancelable(true)
        // Back or cancel dismissals go through dismissFullscreen, while dismissals started by
        // dismissFullscreen itself are skipped by the flag.
        dialog.setOnDismissListener {
            if (!isClosingFullscreen) dismissFullscreen(restorePlayer = true, forcePortrait = true, completed = false)
        }
        setupFullscreenControls(dialogBinding)
        dialog.show()

        detachAllInlinePlayers()
        dialogBinding.videoView.player = player
        loadSubtitles()
        showFullscreenControls()
    }

    private fun setupFullscreenControls(dialogBinding: LibplayerActivityFullscreenBinding) {
        // Ignores programmatic changes and any toggle when there is no subtitle URL. Turning
        // subtitles on triggers a load, which does nothing if cues were already requested.
        dialogBinding.btnSubtitle.setOnCheckedChangeListener { _, isChecked ->
            if (syncingSubtitleSwitch) return@setOnCheckedChangeListener
            if (subtitleUrl.isNullOrBlank()) return@setOnCheckedChangeListener
            subtitlesEnabled = isChecked
            updateSubtitle()
            if (subtitlesEnabled) loadSubtitles()
            showFullscreenControls()
        }
        // While a finger is on the subtitle switch, the overlay is held opaque and the auto-hide
        // timer is cancelled. UP or CANCEL restarts it, and returning false lets the switch still
        // toggle.
        dialogBinding.btnSubtitle.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchingSubtitle = true
                    dialogBinding.controlsOverlay.animate().cancel()
                    dialogBinding.controlsOverlay.alpha = 1f
                    mainHandler.removeCallbacks(hideFullscreenControlsRunnable)
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    touchingSubtitle = false
                    showFullscreenControls()
                }
            }
            false
        }
        // Both back and shrink restore the small view and force portrait.
        dialogBinding.btnBack.setOnClickListener { dismissFullscreen(restorePlayer = true, forcePortrait = true, completed = false) }
        dialogBinding.btnShrink.setOnClickListener { dismissFullscreen(restorePlayer = true, forcePortrait = true, completed = false) }
        dialogBinding.btnPlayPause.setOnClickListener { togglePlayback() }
        dialogBinding.btnSpeed.setOnClickListener {
            // Cycles 1 → 1.25 → 1.5 → 2 → 1; any other current value, including 2 during a boost,
            // goes to 1.
            val next = when (currentSpeed) {
                1f -> 1.25f
                1.25f -> 1.5f
                1.5f -> 2f
                else -> 1f
            }
            updatePlaybackSpeed(next)
            dialogBinding.btnSpeed.text = String.format(Locale.getDefault(), "%.2fx", currentSpeed)
            showFullscreenControls()
        }

        // A single tap is confirmed only after the double-tap window, so one tap toggles the
        // controls while a double tap toggles playback without also toggling them.
        val gestureDetector = GestureDetector(
            dialogBinding.root.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    toggleFullscreenControls()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    togglePlayback()
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    if (player.isPlaying && currentState == PlayerState.FULLSCREEN) {
                        startTemporarySpeedBoost()
                    }
                }
            }
        )
        // Returning true consumes the whole gesture so the detector sees every event, and UP or
        // CANCEL ends any long-press boost.
        dialogBinding.fullscreenRoot.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                stopTemporarySpeedBoost()
            }
            true
        }
        // Tapping the overlay keeps it visible and restarts the auto-hide timer.
        dialogBinding.controlsOverlay.setOnClickListener { showFullscreenControls() }

        dialogBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // During a drag only the time label follows the thumb; the actual seek waits for
                // release.
                if (fromUser) updateFullscreenTime(progress, seekBar?.max ?: 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekingFullscreen = true
                dialogBinding.controlsOverlay.animate().cancel()
                dialogBinding.controlsOverlay.alpha = 1f
                mainHandler.removeCallbacks(hideFullscreenControlsRunnable)
            }

            // The seek bar's max equals the duration in ms, so the progress value is used directly
            // as the seek position.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeekingFullscreen = false
                player.seekTo((seekBar?.progress ?: 0).toLong())
                showFullscreenControls()
            }
        })
        // Sets the initial label, for example "1.00x".
        dialogBinding.btnSpeed.text = String.format(Locale.getDefault(), "%.2fx", currentSpeed)
    }

    private fun toggleFullscreenControls() {
        val fb = fullscreenBinding ?: return
        // Hiding by hand cancels the pending timer, and updateSubtitle then drops the subtitle
        // margin to 8 dp.
        if (fb.controlsOverlay.isVisible) {
            mainHandler.removeCallbacks(hideFullscreenControlsRunnable)
            fb.controlsOverlay.isVisible = false
            updateSubtitle()
        } else {
            showFullscreenControls()
        }
    }

    /**
     * Pausing also clears playWhenReady. An ended item is rewound to 0 before playing again.
     */
    private fun togglePlayback() {
        if (player.isPlaying) {
            player.pause()
            player.playWhenReady = false
        } else {
            if (player.playbackState == Player.STATE_ENDED) {
                player.seekTo(0L)
                player.playWhenReady = true
                player.play()
            } else {
                player.playWhenReady = true
                player.play()
            }
        }
        showFullscreenControls()
    }

    /**
     * Cancels any fade and pending hide, shows the controls opaque and refreshes them. The 3000 ms
     * hide is scheduled only while playing, not seeking and not touching the subtitle switch, so
     * paused controls stay up.
     */
    private fun showFullscreenControls() {
        val currentFullscreenBinding = fullscreenBinding ?: return
        currentFullscreenBinding.controlsOverlay.animate().cancel()
        mainHandler.removeCallbacks(hideFullscreenControlsRunnable)
        currentFullscreenBinding.controlsOverlay.isVisible = true
        currentFullscreenBinding.controlsOverlay.alpha = 1f
        updateProgressUi()
        if (player.isPlaying && !isSeekingFullscreen && !touchingSubtitle) {
            mainHandler.postDelayed(hideFullscreenControlsRunnable, 3000L)
        }
    }

    private fun updateFullscreenProgress(duration: Int, position: Int) {
        val dialogBinding = fullscreenBinding ?: return
        // Skipping seek-bar updates while dragging keeps the 300 ms loop from pulling the thumb
        // back; the play/pause icon and speed label still refresh.
        if (!isSeekingFullscreen) {
            dialogBinding.seekBar.max = if (duration > 0) duration else 1
            dialogBinding.seekBar.progress = position
            updateFullscreenTime(position, duration)
        }
        dialogBinding.btnPlayPause.setImageResource(
            if (player.isPlaying) R.mipmap.libplayer_pause else R.mipmap.libplayer_player
        )
        dialogBinding.btnSpeed.text = String.format(Locale.getDefault(), "%.2fx", currentSpeed)
    }

    private fun updateFullscreenTime(current: Int, duration: Int) {
        // For example, 65000 ms of 185000 ms shows "01:05 / 03:05".
        fullscreenBinding?.tvTime?.text = "${formatDuration(current)} / ${formatDuration(duration)}"
    }

    private fun startTemporarySpeedBoost() {
        if (!player.isPlaying) return
        // The original speed is recorded only once, so repeated long presses during a boost still
        // restore the speed from before the first one.
        if (speedBeforeTemporaryBoost == null) {
            speedBeforeTemporaryBoost = currentSpeed
        }
        updatePlaybackSpeed(2f)
    }

    private fun stopTemporarySpeedBoost() {
        // Does nothing when no boost is active, so every UP or CANCEL can call it freely.
        val previousSpeed = speedBeforeTemporaryBoost ?: return
        speedBeforeTemporaryBoost = null
        updatePlaybackSpeed(previousSpeed)
    }

    fun exitFullscreen() {
        if (currentState == PlayerState.FULLSCREEN) {
            dismissFullscreen(restorePlayer = true, forcePortrait = true, completed = false)
        }
    }

    /**
     * With no open dialog, restorePlayer false still renders HIDDEN, which closePlayer and
     * releasePlayerCompletely rely on. The bindings are cleared before dialog.dismiss so that
     * callbacks fired by the dismissal see a non-fullscreen view.
     */
    private fun dismissFullscreen(
        restorePlayer: Boolean,
        forcePortrait: Boolean = false,
        completed: Boolean
    ) {
        val dialog = fullscreenDialog
        val dialogBinding = fullscreenBinding
        if (dialog == null || dialogBinding == null) {
            if (!restorePlayer) renderState(PlayerState.HIDDEN)
            return
        }
        isClosingFullscreen = true
        touchingSubtitle = false
        isSeekingFullscreen = false
        dialogBinding.controlsOverlay.animate().cancel()
        mainHandler.removeCallbacks(hideFullscreenControlsRunnable)
        detachPlayerView(dialogBinding.videoView)
        fullscreenBinding = null
        fullscreenDialog = null
        if (dialog.isShowing) dialog.dismiss()
        // Completion always forces portrait, even when forcePortrait is false.
        restoreOrientation(forcePortrait || completed)
        isClosingFullscreen = false
        if (!restorePlayer) {
            renderState(PlayerState.HIDDEN)
            return
        }
        // Completion rewinds to 0 and clears isStarted, so the small view needs a fresh play
        // before floating or fullscreen are allowed again.
        if (completed) {
            player.pause()
            player.playWhenReady = false
            player.seekTo(0L)
            isStarted = false
        }
        // Rebinds the player to the small view, then notifies the exit listener.
        switchToState(PlayerState.SMALL)
        onExitFullscreen?.invoke()
    }

    /** 播放完成后统一处理横竖屏、小窗状态和完成回调。 */
    private fun handlePlaybackCompleted() {
        // Clears subtitles fully, including the URL. In fullscreen the rewind happens inside
        // dismissFullscreen through completed=true; otherwise it happens here. The completion
        // callback runs in both cases.
        clearSubtitles()
        player.pause()
        player.playWhenReady = false
        if (currentState == PlayerState.FULLSCREEN) {
            dismissFullscreen(restorePlayer = true, forcePortrait = true, completed = true)
        } else {
            player.seekTo(0L)
            isStarted = false
            switchToState(PlayerState.SMALL)
        }
        onPlaybackCompleted?.invoke()
    }

    /**
     * 恢复 Activity 进入全屏前的屏幕方向；
     * forcePortrait 为 true 时强制竖屏，并在稍后再次设置竖屏。
     */
    private fun restoreOrientation(forcePortrait: Boolean = false) {
        val activity = findActivity() ?: return
        activity.requestedOrientation = if (forcePortrait) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            previousOrientation
        }
        if (forcePortrait) {
            // Portrait is applied again on the next main-loop pass and once more after 180 ms.
            mainHandler.post { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
            mainHandler.postDelayed(
                { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT },
                180L
            )
        }
        // Reset so the next openFullscreen records the orientation fresh.
        previousOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Any one condition is enough; for example, a paused item whose position is above 0 counts as
     * started.
     */
    private fun hasStartedPlayback(): Boolean = isStarted || player.currentPosition > 0L || player.isPlaying

    private fun showFloatingWindow() {
        val activity = findActivity() ?: return
        val decorView = activity.window?.decorView ?: return
        // Built once, sized from dimension resources. The popup is created non-focusable, so the
        // activity keeps focus.
        if (floatingWindow == null || floatingBinding == null) {
            val width = resources.getDimensionPixelSize(R.dimen.libplayer_floating_width)
            val height = resources.getDimensionPixelSize(R.dimen.libplayer_floating_height)
            floatingBinding = LibplayerViewFloatingBinding.inflate(LayoutInflater.from(activity)).apply {
                root.layoutParams = FrameLayout.LayoutParams(width, height)
            }
            floatingWindow = PopupWindow(floatingBinding!!.root, width, height, false).apply {
                isClippingEnabled = true
                isOutsideTouchable = false
                isTouchable = true
            }
            // Closing the popup goes through closePlayer, which returns to SMALL at position 0
            // when a path is set.
            floatingBinding?.floatingClose?.setOnClickListener { closePlayer() }
            // The drag listener consumes touches itself and calls performClick only for a tap,
            // which reaches the click listener below.
            floatingBinding?.floatingRoot?.setOnTouchListener(FloatingPopupDragTouchListener())
            floatingBinding?.floatingRoot?.setOnClickListener {
                if (currentState == PlayerState.FLOATING && hasStartedPlayback()) {
                    openFullscreen()
                }
            }
            // Measured explicitly so ensureFloatingPosition has sizes before the popup has ever
            // been laid out.
            floatingBinding?.root?.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
        }
        // The position is clamped before the first show and before every re-show.
        ensureFloatingPosition()
        val popup = floatingWindow ?: return
        if (!popup.isShowing) {
            popup.showAtLocation(decorView, Gravity.TOP or Gravity.START, floatingX, floatingY)
        } else {
            // Passing -1 for width and height keeps the popup's current size.
            popup.update(floatingX, floatingY, -1, -1)
        }
        floatingBinding?.floatingVideoView?.player = player
    }

    /**
     * The player is detached before the popup is dismissed; the popup and binding stay for reuse.
     */
    private fun dismissFloatingWindow() {
        detachPlayerView(floatingBinding?.floatingVideoView)
        floatingWindow?.dismiss()
    }

    /**
     * Both values persist across hide and show so the popup reopens where it was dragged; (0,0) is
     * read as "not yet placed".
     */
    private var floatingX = 0
    private var floatingY = 0

    /**
     * For example, in a 1080x2200 frame with a 480x270 popup at density 3: margin 36, maxX 600,
     * maxY 1930, default x 564, y 36. A popup dragged to exactly (0,0) is placed at that default
     * again next time.
     */
    private fun ensureFloatingPosition() {
        val activity = findActivity() ?: return
        val width = floatingBinding?.root?.measuredWidth.takeIf { it != null && it > 0 } ?: floatingBinding?.root?.width ?: return
        val height = floatingBinding?.root?.measuredHeight.takeIf { it != null && it > 0 } ?: floatingBinding?.root?.height ?: return
        val visibleFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        if (visibleFrame.width() <= 0 || visibleFrame.height() <= 0 || width <= 0 || height <= 0) return
        val margin = dpToPx(12)
        val maxX = (visibleFrame.width() - width).coerceAtLeast(0)
        val maxY = (visibleFrame.height() - height).coerceAtLeast(0)
        val isDefaultPosition = floatingX == 0 && floatingY == 0
        floatingX = if (isDefaultPosition) (maxX - margin).coerceAtLeast(0) else floatingX.coerceIn(0, maxX)
        floatingY = if (isDefaultPosition) margin.coerceAtMost(maxY) else floatingY.coerceIn(0, maxY)
    }

    private fun registerLifecycleIfPossible() {
        // Without a LifecycleOwner activity, no lifecycle callbacks arrive, so the player is
        // released only through the public calls.
        val lifecycleOwner = findActivity() as? LifecycleOwner ?: return
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun findActivity(): Activity? {
        var current: Context? = context
        // Unwraps ContextWrapper layers until an Activity is found, returning null when the chain
        // ends first.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Declared after init, which is safe because it is first used in onAttachedToWindow.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        handleAutoFloating()
    }

    /**
     * Rounds to the nearest pixel, for example 12 dp at density 2.75 gives 33 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

    private fun formatDuration(durationMs: Int): String {
        // Truncates to whole seconds and never wraps minutes into hours, for example 3725000 ms
        // gives "62:05".
        val totalSeconds = durationMs / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    /**
     * Moves the popup by raw screen deltas from the ACTION_DOWN origin. Movement beyond 4 dp on
     * either axis marks a drag, and only a touch that never became a drag counts as a click.
     */
    private inner class FloatingPopupDragTouchListener : View.OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f
        private var originX = 0
        private var originY = 0
        private var dragging = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    originX = floatingX
                    originY = floatingY
                    dragging = false
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = (event.rawX - downRawX).roundToInt()
                    val deltaY = (event.rawY - downRawY).roundToInt()
                    // The popup follows the finger even below the 4 dp threshold; the flag only
                    // decides whether UP counts as a click.
                    if (!dragging && (kotlin.math.abs(deltaX) > dpToPx(4) || kotlin.math.abs(deltaY) > dpToPx(4))) {
                        dragging = true
                    }
                    val activity = findActivity() ?: return true
                    val visibleFrame = Rect()
                    activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
                    // Clamps the popup to the activity's visible frame using the popup view's own
                    // size.
                    val maxX = (visibleFrame.width() - v.width).coerceAtLeast(0)
                    val maxY = (visibleFrame.height() - v.height).coerceAtLeast(0)
                    floatingX = (originX + deltaX).coerceIn(0, maxX)
                    floatingY = (originY + deltaY).coerceIn(0, maxY)
                    floatingWindow?.update(floatingX, floatingY, -1, -1)
                    return true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Only a non-drag release reaches performClick, which runs the floating-root
                    // click listener.
                    if (!dragging) v.performClick()
                    dragging = false
                    return true
                }
            }
            // Other actions, such as extra pointers, are not consumed.
            return false
        }
    }
}
