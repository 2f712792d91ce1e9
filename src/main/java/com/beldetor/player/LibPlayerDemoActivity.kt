/*
 * Opens a screen that plays one video address passed in the start intent. When no address is
 * passed, a built-in default is used. It also drives the player view's pause, resume and release
 * calls from the activity lifecycle.
 */
package com.beldetor.player

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.beldetor.player.databinding.LibplayerActivityDemoBinding

/**
 * 独立 Demo 页：播放传入的视频地址，未传入时使用默认地址。
 */
class LibPlayerDemoActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_VIDEO_URL = "extra_video_url"
        private const val DEFAULT_VIDEO_URL =
            "https://video.example/uat/2026/04/03/4d88a627-1837dff3db7.mp4"

        @JvmStatic
        fun start(context: Context, videoUrl: String = DEFAULT_VIDEO_URL) {
            context.startActivity(
                Intent(context, LibPlayerDemoActivity::class.java)
                    .putExtra(EXTRA_VIDEO_URL, videoUrl)
            )
        }
    }

    private lateinit var binding: LibplayerActivityDemoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LibplayerActivityDemoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // orEmpty turns a missing extra into an empty string and ifBlank then swaps empty or
        // whitespace-only values for the default address.
        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL).orEmpty().ifBlank { DEFAULT_VIDEO_URL }
        binding.tvVideoUrl.text = videoUrl
        binding.playerView.setVideoPath(videoUrl, true)

        binding.btnBack.setOnClickListener { finish() }
        // Reload reuses the address resolved in onCreate, so it replays the same video.
        binding.btnReload.setOnClickListener {
            binding.playerView.setVideoPath(videoUrl, true)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.resumePlayer()
    }

    /**
     * The player is released before super.onDestroy, while the binding and its views are still in
     * use.
     */
    override fun onDestroy() {
        binding.playerView.releasePlayerCompletely()
        super.onDestroy()
    }
}
