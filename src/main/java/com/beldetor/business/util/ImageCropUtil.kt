/*
 * Decodes an image file into a Bitmap, keeping only the top rows of tall images so that memory
 * stays bounded. It reads the bounds first without decoding pixels, then uses either a region
 * decoder or a plain full decode.
 */
package com.beldetor.business.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import java.io.FileInputStream

object ImageCropUtil {
    /**
     * 图片高度超过maxHeight时，使用BitmapRegionDecoder裁剪出顶部maxHeight高度的区域；
     * 否则直接解码原图。失败返回null。
     */
    fun cropImageWithBitmapRegionDecoder(filePath: String, maxHeight: Int = 1000): Bitmap? {
        try {
            // 获取位图的宽度和高度（不加载整张图片到内存）
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // This bounds-only pass allocates no pixels. If the file cannot be decoded, outHeight
            // is -1, so the crop branch is skipped and decodeFile is tried.
            FileInputStream(filePath).use {
                BitmapFactory.decodeStream(it, null, options)
            }
            val width = options.outWidth
            val height = options.outHeight

            // 如果图片高度大于maxHeight，则裁剪图片
            if (height > maxHeight) {
                // Example: with maxHeight 1000 and height 3000, cropHeight is 1000 and rect is (0,
                // 0, width, 1000).
                val cropHeight = maxHeight.coerceAtMost(height) // 确保不超过图片高度

                // 创建裁剪区域
                val rect = Rect(0, 0, width, cropHeight)

                // 解码裁剪区域
                return FileInputStream(filePath).use { fis ->
                    // 创建BitmapRegionDecoder
                    val decoder = BitmapRegionDecoder.newInstance(fis, false)

                    // RGB_565 uses 2 bytes per pixel and drops alpha, so a 1080×1000 region takes
                    // about 2.1 MB.
                    val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }
                    val result = decoder?.decodeRegion(rect, options)
                    // The decoder is recycled before the decoded bitmap is returned.
                    decoder?.recycle() // 释放资源

                    result
                }
            } else {
                // 如果不需要裁剪，直接返回原图
                return BitmapFactory.decodeFile(filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception, such as a missing file, is printed and ends here with null.
        return null
    }
}
