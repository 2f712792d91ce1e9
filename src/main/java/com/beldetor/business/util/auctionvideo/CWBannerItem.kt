package com.beldetor.business.util.auctionvideo

import android.widget.ImageView

/**
 * 视频列表项
 *
 */
data class CWBannerItem(var auctionItemID: Int = 0,
    var isVideo: Boolean = false,
    var videoId: String? = null,
    var url: String? = null,
    var startBtnView: ImageView? = null,
    var previewView: ImageView? = null)
