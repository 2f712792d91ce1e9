/*
 * Checks whether an image file has landscape 4:3 proportions once its EXIF rotation is applied.
 */
package com.beldetor.library.util;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 图片是否为4:3(横向, as shown after its EXIF rotation), within one percent.
     */
    public static boolean getImageScale(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header dimensions without allocating pixels; a file that cannot be
        // decoded gives no positive size and the method returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // A 90° or 270° rotation swaps the sides; unreadable EXIF leaves them as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                int tmp = width;
                width = height;
                height = tmp;
            }
        } catch (Exception ignored) {
        }
        // Compares 3w with 4h, allowing 3% of the longer side: 4000x3030 gives |12000-12120| = 120
        // ≤ 120, so true; a portrait 3000x4000 fails.
        return Math.abs(width * 3 - height * 4) <= Math.max(width, height) * 3 / 100;
    }
}
