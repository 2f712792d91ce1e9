/*
 * Plays one video, given as an http(s) URL, a file or content URI, or a bare file path, with a
 * custom seek bar, a play/pause button, a portrait/landscape toggle and optional subtitles fetched
 * over HTTP. onCreate restores the saved position and resume flag, setupViews wires the controls,
 * and setupPlayer hands the URI to the player; onPrepared then marks it ready, seeks and may start
 * playback. Two runnables on one main-thread handler poll the player: progress every 500 ms and
 * subtitles every 100 ms, and each stops itself when its guarding flags turn false. Subtitle
 * results pass through a generation counter so that cancelled or stale requests are dropped.
 * onPause saves the position and, for local videos, grabs a still frame that covers the player
 * until rendering starts again.
 */
package com.beldetor.library.capture.edit.player

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.beldetor.library.capture.edit.R
import com.beldetor.library.capture.edit.databinding.LibceActivityVideoPlayerBinding
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class CEVideoPlayerActivity : AppCompatActivity() {

    private lateinit var binding: LibceActivityVideoPlayerBinding
    /**
     * Both polling runnables are posted on this handler, and onDestroy removes everything queued
     * on it at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var videoUrl = ""
    private var isPlayerVisible = false
    private var isSeeking = false
    /**
     * Position in milliseconds. Seek-bar drags, savePlaybackState and updateProgress write it, the
     * last two only with values above 0. Completion resets it to 0.
     */
    private var lastPlaybackPosition = 0
    /**
     * Defaults to true on a fresh start (see onCreate), so the first prepare starts playback
     * automatically.
     */
    private var shouldResumePlayback = false
    private var isPrepared = false
    /**
     * Captured when a drag begins, so that the release knows whether to start playback again.
     */
    private var resumeAfterSeek = false
    private var playbackEnded = false

    private var subtitleCall: Call? = null
    /**
     * Raised by every cancel and every new request; a finished request is applied only if the
     * value it captured still matches.
     */
    private var subtitleGeneration = 0
    private var subtitleJob: Job? = null
    /**
     * Once true, loadSubtitles never runs again for this instance. This also happens after a bad
     * address or a failed fetch, because a failure still delivers an empty list that gets applied.
     */
    private var subtitleLoaded = false
    private var subtitleCues: List<CESubtitleCue> = emptyList()

    private val subtitleRunnable = object : Runnable {
        override fun run() {
            updateSubtitles()
            // Reposts itself under the same condition scheduleSubtitles checks, so the loop ends
            // on pause, completion, error or an empty cue list.
            if (isPlayerVisible && isPrepared && !playbackEnded && subtitleCues.isNotEmpty()) {
                handler.postDelayed(this, 100L)
            }
        }
    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            // When the error listener clears isPrepared, the loop stops at the next tick instead
            // of reposting.
            if (isPrepared) {
                updateProgress()
                handler.postDelayed(this, 500L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LibceActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupSystemBars()

        lastPlaybackPosition = savedInstanceState?.getInt(KEY_PLAYBACK_POSITION) ?: 0
        // The resume flag falls back to true only when there is no saved state at all.
        shouldResumePlayback = savedInstanceState?.getBoolean(KEY_SHOULD_RESUME_PLAYBACK) ?: true

        setupViews()
        setupPlayer(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // While visible, the live player position is read before the bundle is written, so a
        // rotation resumes where the video was. After onPause, the state it saved is kept.
        if (isPlayerVisible) savePlaybackState()
        outState.putInt(KEY_PLAYBACK_POSITION, lastPlaybackPosition)
        outState.putBoolean(KEY_SHOULD_RESUME_PLAYBACK, shouldResumePlayback)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Raising the generation here means a response that arrives during teardown is ignored.
        // Clearing the handler afterwards stops any queued runnable from reading the player once
        // stopPlayback has run.
        cancelSubtitleRequest()
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        handler.removeCallbacksAndMessages(null)
        binding.libceVvPlayer.stopPlayback()
    }

    override fun onPause() {
        // Cleared first, so a subtitle response that arrives while paused fails the visibility
        // check and both polling loops stop.
        isPlayerVisible = false
        cancelSubtitleRequest()
        clearSubtitles()
        if (isPrepared) {
            savePlaybackState()
            // Uses the position savePlaybackState has just stored.
            captureCurrentFrame()
            handler.removeCallbacks(progressRunnable)
            if (binding.libceVvPlayer.isPlaying) {
                binding.libceVvPlayer.pause()
                updatePlayState(false)
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isPlayerVisible = true
        loadSubtitles()
        scheduleSubtitles()
        // Only acts if the player is already prepared; otherwise onPrepared performs the seek and
        // start itself.
        if (isPrepared && shouldResumePlayback && !binding.libceVvPlayer.isPlaying) {
            if (lastPlaybackPosition > 0) {
                binding.libceVvPlayer.seekTo(lastPlaybackPosition)
            }
            binding.libceVvPlayer.start()
            updatePlayState(true)
            scheduleProgress()
        }
    }

    override fun onBackPressed() {
        // In landscape, back first returns to portrait instead of leaving.
        if (isLandscape()) {
            toggleOrientation()
            return
        }
        super.onBackPressed()
    }

    private fun setupSystemBars() {
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        // Draws edge to edge. The listener below pads the root by the system-bar insets, so the
        // content sits inside the black bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun setupViews() {
        binding.libceFlPlayerContainer.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val newMaxWidth = (view.width * 0.8f).toInt()
            // Limits subtitles to 80% of the container width, e.g. a 1080 px container gives 864
            // px. The check avoids redundant updates on every layout pass.
            if (binding.libceTvSubtitles.maxWidth != newMaxWidth) {
                binding.libceTvSubtitles.maxWidth = newMaxWidth
            }
        }
        binding.libcePlayerControls.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val layoutParams = binding.libceTvSubtitles.layoutParams as FrameLayout.LayoutParams
            // Keeps subtitles 12 dp above the controls, e.g. 120 px controls at density 3 give 120
            // + 36 = 156 px. Layout params are reassigned only on a change, so no endless relayout
            // is triggered.
            val newBottomMargin = view.height + (12 * resources.displayMetrics.density).toInt()
            if (layoutParams.bottomMargin != newBottomMargin) {
                layoutParams.bottomMargin = newBottomMargin
                binding.libceTvSubtitles.layoutParams = layoutParams
            }
        }
        updateRotateText()
        binding.libceIvBack.setOnClickListener {
            if (isLandscape()) toggleOrientation() else finish()
        }

        binding.libceTvRotate.setOnClickListener {
            toggleOrientation()
        }

        binding.libceIvPlayState.setOnClickListener {
            if (!isPrepared) return@setOnClickListener
            if (binding.libceVvPlayer.isPlaying) {
                // A user pause clears the resume flag, so onResume and onPrepared will not restart
                // playback on their own.
                lastPlaybackPosition = binding.libceVvPlayer.currentPosition
                shouldResumePlayback = false
                binding.libceIvLastFrame.visibility = View.GONE
                binding.libceVvPlayer.pause()
                updatePlayState(false)
            } else {
                // Clearing the ended flag lets loadSubtitles, scheduleSubtitles and
                // updateSubtitles work again after completion.
                playbackEnded = false
                loadSubtitles()
                shouldResumePlayback = true
                binding.libceVvPlayer.start()
                updatePlayState(true)
                scheduleProgress()
                scheduleSubtitles()
            }
        }

        binding.libceSbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags move the label and the stored position. The player itself seeks
                // once, on release.
                if (!fromUser) return
                lastPlaybackPosition = progress
                binding.libceTvCurrent.text = formatDuration(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (!isPrepared) return
                isSeeking = true
                // Playback resumes after the drag if it was playing, or if it was meant to play,
                // e.g. before prepare or after a return.
                resumeAfterSeek = binding.libceVvPlayer.isPlaying || shouldResumePlayback
                handler.removeCallbacks(progressRunnable)
                if (binding.libceVvPlayer.isPlaying) {
                    binding.libceVvPlayer.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!isPrepared) return
                val position = seekBar?.progress ?: 0
                playbackEnded = false
                loadSubtitles()
                lastPlaybackPosition = position
                // The seek-complete listener set in onPrepared refreshes the subtitle once the
                // player reaches the new position.
                binding.libceVvPlayer.seekTo(position)
                isSeeking = false
                scheduleSubtitles()
                if (resumeAfterSeek) {
                    shouldResumePlayback = true
                    binding.libceIvLastFrame.visibility = View.GONE
                    binding.libceVvPlayer.start()
                    // Reads the player's real playing state rather than assuming start succeeded.
                    syncPlayState()
                    scheduleProgress()
                } else {
                    shouldResumePlayback = false
                    syncPlayState()
                    updateProgress()
                }
            }
        })
    }

    private fun setupPlayer(url: String) {
        // A blank URL installs no listeners, so isPrepared stays false and every control ignores
        // input.
        if (url.isBlank()) {
            binding.libceTvStatus.visibility = View.VISIBLE
            binding.libceTvStatus.text = getString(R.string.libce_video_player_invalid_url)
            return
        }
        videoUrl = url
        val uri = resolveUri(url)
        binding.libceTvStatus.visibility = View.VISIBLE
        binding.libceTvStatus.text = getString(R.string.libce_video_player_loading)
        binding.libceVvPlayer.setVideoURI(uri)
        binding.libceVvPlayer.setOnPreparedListener { player ->
            onPrepared(player)
        }
        binding.libceVvPlayer.setOnCompletionListener {
            // Resetting position and resume flag means a later resume or rotation starts from 0
            // instead of jumping to the end.
            playbackEnded = true
            cancelSubtitleRequest()
            clearSubtitles()
            lastPlaybackPosition = 0
            shouldResumePlayback = false
            updatePlayState(false)
            binding.libceSbProgress.progress = 0
            binding.libceTvCurrent.text = formatDuration(0)
            handler.removeCallbacks(progressRunnable)
        }
        binding.libceVvPlayer.setOnErrorListener { _, _, _ ->
            isPrepared = false
            cancelSubtitleRequest()
            clearSubtitles()
            binding.libceTvStatus.visibility = View.VISIBLE
            binding.libceTvStatus.text = getString(R.string.libce_video_player_error)
            updatePlayState(false)
            // Returning true reports the error as handled, and MediaPlayer then does not also call
            // the completion listener.
            true
        }
    }

    private fun onPrepared(mediaPlayer: MediaPlayer) {
        isPrepared = true
        playbackEnded = false
        mediaPlayer.setOnSeekCompleteListener {
            updateSubtitles()
        }
        scheduleSubtitles()
        binding.libceTvStatus.visibility = View.GONE
        binding.libceVvPlayer.setVideoSize(mediaPlayer.videoWidth, mediaPlayer.videoHeight)
        mediaPlayer.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // The still frame shown since onPause is hidden as soon as real frames are drawn.
                binding.libceIvLastFrame.visibility = View.GONE
            }
            // Returning false reports the event as not consumed.
            false
        }
        mediaPlayer.setOnVideoSizeChangedListener { _, width, height ->
            if (width > 0 && height > 0) {
                binding.libceVvPlayer.setVideoSize(width, height)
            }
        }
        // Shows pause at first; the branch below switches back to play if playback will not start.
        updatePlayState(true)
        // Clamped because an unknown duration comes back negative.
        binding.libceSbProgress.max = binding.libceVvPlayer.duration.coerceAtLeast(0)
        binding.libceSbProgress.progress = lastPlaybackPosition.coerceAtLeast(0)
        binding.libceTvDuration.text = formatDuration(binding.libceVvPlayer.duration)
        // Restores the position after a rotation or a return from the background.
        if (lastPlaybackPosition > 0) {
            binding.libceVvPlayer.seekTo(lastPlaybackPosition)
        }
        if (shouldResumePlayback) {
            binding.libceVvPlayer.start()
            scheduleProgress()
        } else {
            updatePlayState(false)
        }
    }

    private fun cancelSubtitleRequest() {
        // Raising the counter invalidates a request in flight even if the cancel calls below
        // arrive too late.
        subtitleGeneration++
        subtitleCall?.cancel()
        subtitleJob?.cancel()
        subtitleCall = null
        subtitleJob = null
    }

    /**
     * 按 subTitlesUrl 经 [subtitleClient] 请求字幕。地址为空、为 "null" 或无效时静默跳过；
     * 任何失败只记录日志，不影响视频播放。
     */
    private fun loadSubtitles() {
        // Allows at most one request at a time, only while visible and before the end, and never
        // after a result was applied.
        if (!isPlayerVisible || playbackEnded || subtitleLoaded || subtitleCall != null) return
        val url = intent.getStringExtra(EXTRA_SUB_TITLES_URL)?.trim().orEmpty()
        // No extra, an empty value or the literal text "null" all mean the video has no subtitles.
        if (url.isEmpty() || url == "null") return
        // An empty videoUrl means setupPlayer rejected the video, so subtitles are pointless.
        if (videoUrl.isEmpty()) return

        val request = try {
            // The builder throws on a malformed URL; the catch marks subtitles as loaded so it is
            // not retried.
            Request.Builder().url(url).build()
        } catch (_: Throwable) {
            subtitleLoaded = true
            Log.w("CESubtitle", "invalid subtitle address; video unaffected")
            return
        }
        // The generation this request will be checked against when it finishes.
        val generation = ++subtitleGeneration
        val call = subtitleClient.newCall(request)
        subtitleCall = call
        subtitleJob = lifecycleScope.launch {
            // 各路径返回字幕内容或空，用 try/catch 吞掉异常并保证 response/stream 释放。
            val cues = withContext(Dispatchers.IO) {
                try {
                    call.execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("subtitle HTTP failure")
                        val body = response.body ?: return@use emptyList<CESubtitleCue>()
                        // A declared length above the limit throws and ends up as an empty list.
                        // An unknown length of -1 passes and goes on to CESubtitles.readBounded.
                        check(body.contentLength() <= CESubtitles.MAX_BYTES)
                        val text = body.byteStream().use { CESubtitles.readBounded(it) }
                        CESubtitles.parse(text)
                    }
                } catch (_: Throwable) {
                    Log.w("CESubtitle", "subtitle request failed or cancelled; video unaffected")
                    emptyList<CESubtitleCue>()
                }
            }
            // Applies only the newest request, and only while the screen is visible and the
            // activity alive.
            if (generation == subtitleGeneration && isPlayerVisible && !isFinishing && !isDestroyed) {
                subtitleCall = null
                subtitleJob = null
                subtitleLoaded = true
                subtitleCues = cues
                Log.i("CESubtitle", "loaded cues=" + cues.size)
                scheduleSubtitles()
            }
        }
    }

    private fun scheduleSubtitles() {
        // Removing first ensures that only one 100 ms chain ever runs.
        handler.removeCallbacks(subtitleRunnable)
        if (isPlayerVisible && isPrepared && !playbackEnded && subtitleCues.isNotEmpty()) {
            updateSubtitles()
            handler.postDelayed(subtitleRunnable, 100L)
        }
    }

    private fun updateSubtitles() {
        // While dragging, the subtitle on screen stays as it is until the release.
        if (!isPlayerVisible || !isPrepared || playbackEnded || isSeeking) return
        val text = CESubtitles.textAt(subtitleCues, binding.libceVvPlayer.currentPosition.toLong())
        // Text is set only on a change, so the 100 ms poll does not relayout an unchanged line.
        if (binding.libceTvSubtitles.text.toString() != text) {
            binding.libceTvSubtitles.text = text
        }
        binding.libceTvSubtitles.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun clearSubtitles() {
        handler.removeCallbacks(subtitleRunnable)
        binding.libceTvSubtitles.text = ""
        binding.libceTvSubtitles.visibility = View.GONE
    }

    private fun captureCurrentFrame() {
        val url = videoUrl
        val position = lastPlaybackPosition
        // Only local sources with a position above 0 are grabbed; http(s) sources are skipped.
        if (url.isBlank() || position <= 0 || url.startsWith("http", ignoreCase = true)) return

        lifecycleScope.launch(Dispatchers.IO) {
            // Any failure yields null, which leaves the overlay unchanged.
            val bitmap = runCatching { getFrameAt(url, position) }.getOrNull()
            withContext(Dispatchers.Main) {
                if (bitmap != null) {
                    binding.libceIvLastFrame.setImageBitmap(bitmap)
                    binding.libceIvLastFrame.visibility = View.VISIBLE
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun getFrameAt(url: String, positionMs: Int): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            val uri = resolveUri(url)
            if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
                retriever.setDataSource(this@CEVideoPlayerActivity, uri)
            } else {
                retriever.setDataSource(uri.path ?: url.removePrefix(ContentResolver.SCHEME_FILE + "://"))
            }
            return retriever.getFrameAtTime(
                positionMs * 1000L,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
        } finally {
            // Released on every path, including when setDataSource throws.
            retriever.release()
        }
    }

    private fun savePlaybackState() {
        if (!isPrepared) return
        val position = binding.libceVvPlayer.currentPosition
        // A reading of 0 is ignored, so an earlier non-zero position survives.
        if (position > 0) {
            lastPlaybackPosition = position
        }
        // Resume on return only if the video was playing at save time.
        shouldResumePlayback = binding.libceVvPlayer.isPlaying
    }

    private fun updateProgress() {
        // During a drag, the label follows the thumb instead of the paused player.
        val position = if (isSeeking) {
            lastPlaybackPosition
        } else {
            binding.libceVvPlayer.currentPosition
        }
        if (position > 0) {
            lastPlaybackPosition = position
        }
        syncPlayState()
        // The bar is not overwritten while the user holds it.
        if (!isSeeking) binding.libceSbProgress.progress = position.coerceAtLeast(0)
        binding.libceTvCurrent.text = formatDuration(position)
    }

    private fun scheduleProgress() {
        handler.removeCallbacks(progressRunnable)
        // Runs once right away, then the runnable reposts itself every 500 ms.
        handler.post(progressRunnable)
    }

    private fun syncPlayState() {
        updatePlayState(isPrepared && binding.libceVvPlayer.isPlaying)
    }

    private fun updatePlayState(isPlaying: Boolean) {
        binding.libceIvPlayState.setImageResource(
            if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    private fun toggleOrientation() {
        requestedOrientation = if (isLandscape()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        updateRotateText()
    }

    private fun isLandscape(): Boolean {
        // Based on the requested orientation, not the device. The initial unspecified value counts
        // as portrait.
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun updateRotateText() {
        binding.libceTvRotate.setImageResource(
            if (isLandscape()) {
                R.mipmap.libce_player_orientation_portrait
            } else {
                R.mipmap.libce_player_orientation_landscape
            }
        )
        binding.libceTvRotate.contentDescription = getString(
            if (isLandscape()) {
                R.string.libce_video_player_exit_landscape
            } else {
                R.string.libce_video_player_landscape
            }
        )
    }

    /**
     * http(s), file and content strings are parsed as they are; anything else is treated as a file
     * path, e.g. "/data/v.mp4" becomes a file URI.
     */
    private fun resolveUri(url: String): Uri {
        return when {
            url.startsWith("http://", ignoreCase = true) ||
                url.startsWith("https://", ignoreCase = true) -> Uri.parse(url)
            url.startsWith(ContentResolver.SCHEME_FILE + "://", ignoreCase = true) ||
                url.startsWith(ContentResolver.SCHEME_CONTENT + "://", ignoreCase = true) -> Uri.parse(url)
            else -> Uri.fromFile(File(url))
        }
    }

    /**
     * Integer division truncates: 3,725,000 ms → 3725 s → "01:02:05", 65,000 ms → "01:05", and -1
     * → "00:00".
     */
    private fun formatDuration(durationMs: Int): String {
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    companion object {
        const val EXTRA_URL = "libce_extra_video_url"
        /**
         * Optional subtitle address read by loadSubtitles.
         */
        const val EXTRA_SUB_TITLES_URL = "subTitlesUrl"
        private const val KEY_PLAYBACK_POSITION = "libce_key_playback_position"
        private const val KEY_SHOULD_RESUME_PLAYBACK = "libce_key_should_resume_playback"

        /** 字幕请求专用的共享客户端。 */
        private val subtitleClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .callTimeout(10, TimeUnit.SECONDS)
            .build()

        @JvmOverloads
        fun createIntent(context: Context, url: String, subTitlesUrl: String? = null): Intent {
            return Intent(context, CEVideoPlayerActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SUB_TITLES_URL, subTitlesUrl)
        }
    }
}
