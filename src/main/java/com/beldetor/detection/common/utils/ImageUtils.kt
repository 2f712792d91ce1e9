package com.beldetor.detection.common.utils

import android.content.Context
import java.io.File

object ImageUtils {
    /** A new temporary picture file in the detection module's own cache folder. */
    fun createTmpFile(context: Context): File {
        val dir = File(context.cacheDir, "detection")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, "tmp_${System.currentTimeMillis()}.jpg")
    }
}
