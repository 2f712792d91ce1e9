/*
 * Provides image helpers: launching the gallery picker, turning a picked Uri into a readable file
 * path, checking an aspect ratio, reading the image address from an upload response, and
 * normalizing image addresses. selectPhoto starts the picker with REQUEST_CODE_SELECT_PHOTO. The
 * returned Uri goes to getPathFromUri, which may copy the content into a file named by
 * createTmpFile. format strips trailing display parameters through removeParams and can also cut
 * off the query string.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：相册选图、Uri 转路径、上传结果解析、图片地址规整（上传与本地缓存共用）
 */
public class ImageUtils {

    /**
     * 相册选图的请求码，选图页面在 onActivityResult 中按 103 处理
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 103;

    /**
     * 车辆图片站点地址，其下 car/pc/、car/mobile/ 为电脑端、手机端图片目录
     */
    private static final String IMG_SITE_URL = "http://v4.api.vendor.example/images/";

    /**
     * 车辆图片站点地址：type 为 1 时取电脑端目录，2 时取手机端目录，否则取站点根地址（以 / 结尾）
     */
    public static String getImgLocalHost(int type) {
        return type == 1 ? IMG_SITE_URL + "car/pc/" : type == 2 ? IMG_SITE_URL + "car/mobile/" : IMG_SITE_URL;
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType sets both values together; calling setType on its own would clear the
        // data Uri passed to the constructor.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static void selectPhoto(Activity activity) {
        activity.startActivityForResult(pickIntent(), REQUEST_CODE_SELECT_PHOTO);
    }

    public static void selectPhoto(Fragment fragment) {
        // When started from the Fragment, the result is delivered to that Fragment's
        // onActivityResult.
        fragment.startActivityForResult(pickIntent(), REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * file:// 直接取路径；content:// 先查媒体库的 DATA 列，查不到时把内容复制到缓存文件
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    // The DATA path is used only if that file really exists; a missing column or a
                    // stale path falls through to copying.
                    if (Utils.stringIsValid(path) && new File(path).exists()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As a fallback, the content stream is copied into a new temp file and that file's path is
        // returned; a null stream gives null.
        File file = createTmpFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 应用临时目录中的新 jpg 文件（不创建文件本身）
     */
    public static File createTmpFile(Context context) {
        // If the temp directory can neither be found nor created, the app cache directory is used
        // instead. The name is the current time in milliseconds, so two calls in the same
        // millisecond yield the same File.
        File dir = new File(PathConst.tempCachePath);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 宽高比在 4:3 与 3:4 之间（含）时为 true，无需裁剪
     */
    public static boolean getImageScale(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no bitmap is allocated and only outWidth and outHeight
        // are filled. An undecodable file leaves them non-positive, which gives false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        // For example, 1200x900 gives exactly 4/3, so the result is true; 1920x1080 gives about
        // 1.78, so the result is false.
        float scale = (float) options.outWidth / options.outHeight;
        return scale >= 3f / 4f && scale <= 4f / 3f;
    }

    /**
     * 上传接口返回 {code, data}：code 为负或 data 为空时返回 null，否则返回 data
     */
    public static String parseImageUrl(String result) {
        if (Utils.stringIsValid(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // data is read before code; a missing key or a non-numeric code throws
                // JSONException, and the method returns null. For example,
                // {"code":0,"data":"a.jpg"} returns a.jpg, while code -1 returns null.
                String data = jsonObject.getString("data");
                int code = jsonObject.getInt("code");
                if (code < 0 || "".equals(data)) {
                    return null;
                }
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String format(Context context, String url) {
        return format(context, url, true);
    }

    /**
     * 去掉图片地址上为显示追加的服务端图片参数（PC/手机），得到原图地址
     *
     * @param trimQuery 为 true 时同时去掉其余查询参数（作本地缓存名）
     */
    public static String format(Context context, String url, boolean trimQuery) {
        String result = Utils.toString(url).trim();
        // PC parameters are stripped first, then mobile ones, each only when it forms the exact
        // end of the string.
        result = removeParams(result, Utils.serverImageTypePCParams);
        result = removeParams(result, Utils.serverImageTypeMobileParams);
        if (trimQuery && result.contains("?")) {
            // Cuts at the first '?', so a.jpg?v=2 becomes a.jpg.
            result = result.substring(0, result.indexOf('?'));
        }
        return result;
    }

    /**
     * 过户资料（PurchaseTransfer）目录的图片：缓存名带目录前缀，与其他目录的同名图片区分
     */
    public static String formatPurchaseTransfer(Context context, String url) {
        return "PurchaseTransfer/" + format(context, url, true);
    }

    private static String removeParams(String url, String params) {
        // An invalid params value, or a url that does not end with it, leaves the url unchanged;
        // only one trailing copy is removed.
        if (Utils.stringIsValid(params) && url.endsWith(params)) {
            return url.substring(0, url.length() - params.length());
        }
        return url;
    }
}
