package com.beldetor.detection.common.utils

import android.content.Context
import com.beldetor.detection.R
import com.beldetor.library.util.Utils

object HtmlUtils {
    /**
     * A report address from the detection server: absolute ones are kept, relative ones are put on
     * the server's host.
     */
    fun formatHtmlUrl(context: Context, url: String?): String {
        val value = Utils.toString(url).trim()
        if (value.isEmpty() || value.startsWith("http://") || value.startsWith("https://")) return value
        return context.getString(R.string.host).trimEnd('/') + "/" + value.trimStart('/')
    }
}
