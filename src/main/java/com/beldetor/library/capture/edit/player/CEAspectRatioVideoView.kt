package com.beldetor.library.capture.edit.player

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * VideoView that keeps the video's own proportions: once the video size is known it measures to
 * the largest box of that aspect ratio that fits the space it is given.
 */
class CEAspectRatioVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        if (width == videoWidth && height == videoHeight) return
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        var width = maxWidth
        var height = (maxWidth.toLong() * videoHeight / videoWidth).toInt()
        if (maxHeight in 1 until height) {
            height = maxHeight
            width = (maxHeight.toLong() * videoWidth / videoHeight).toInt()
        }
        setMeasuredDimension(width, height)
    }
}
