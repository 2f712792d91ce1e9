/*
 * Answers a web page's file-chooser requests for video by recording with the front camera and
 * handing the resulting Uri back to the page. One of the two recordVideoFor... entry points stores
 * the page's callback, then startRecord either records at once or asks for the camera permission,
 * after which the host calls recordVideo again. The host must forward activity results to
 * receiveH5FaceVerifyResult, which passes the video Uri (or null) through deliver. The shared
 * instance holds at most one pending callback, and deliver clears it so no callback is answered
 * twice.
 */
package com.beldetor.business.activity.user.econtract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 刷脸：网页要求录制视频时，用前置摄像头录制并把视频交回网页。
 * 只处理 accept 类型为 video 的文件选择，其余交由调用方自己处理。
 */
public class WBH5FaceVerifySDK {
    /**
     * Request code matched in receiveH5FaceVerifyResult; results with any other code are left to
     * the host.
     */
    private static final int VIDEO_REQUEST = 0x11;
    /**
     * Request code sent with the camera permission request; the host matches it to the permission
     * answer and then calls recordVideo.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 0x12;

    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    private static WBH5FaceVerifySDK instance;

    /**
     * Pending callback for the single-Uri chooser; at most one of this and filePathCallback is
     * set, because each entry point clears the other.
     */
    private ValueCallback<Uri> uploadMsg;
    private ValueCallback<Uri[]> filePathCallback;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    private WBH5FaceVerifySDK() {
    }

    /**
     * Turns on JavaScript, DOM storage, file access, media playback without a user gesture and
     * mixed content for the given WebView; a null WebView is ignored.
     */
    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * 5.0 以下的文件选择；返回 true 表示已接手（录制视频）
     */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (acceptType == null || !acceptType.contains("video")) return false;
        this.uploadMsg = uploadMsg;
        this.filePathCallback = null;
        startRecord(activity);
        return true;
    }

    /**
     * 5.0 及以上的文件选择；返回 true 表示已接手（录制视频）
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserParams == null || !isVideo(fileChooserParams.getAcceptTypes())) return false;
        this.filePathCallback = filePathCallback;
        this.uploadMsg = null;
        startRecord(activity);
        return true;
    }

    /**
     * 权限申请返回后调用：有待交回的网页回调时开始录制
     */
    public void recordVideo(Activity activity) {
        // With no pending callback there is nobody to give a video to, so a late or repeated call
        // does nothing.
        if (activity == null || (uploadMsg == null && filePathCallback == null)) return;
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 未授权：把空结果交回网页
            deliver(null);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Asks the camera app for the front camera through an intent extra.
        intent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_FRONT);
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (Exception e) {
            // If starting the capture activity throws, for example when no app handles the intent,
            // the page gets a null result instead of waiting.
            deliver(null);
        }
    }

    /**
     * 录制结果；返回 true 表示是本类发起的请求并已交回网页
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) return false;
        // A cancelled recording or a null Intent delivers null; on success data.getData() is the
        // recorded video's Uri.
        deliver(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        return true;
    }

    private void startRecord(Activity activity) {
        // With the permission already granted, recording starts at once; otherwise the callback
        // stays stored until the host calls recordVideo.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            recordVideo(activity);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    private void deliver(Uri uri) {
        if (filePathCallback != null) {
            // The array callback gets a one-element array, or null when there is no video.
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        } else if (uploadMsg != null) {
            uploadMsg.onReceiveValue(uri);
        }
        // Both are cleared after every delivery, so a second result for the same request finds no
        // callback.
        filePathCallback = null;
        uploadMsg = null;
    }

    /**
     * Returns true as soon as any non-null entry contains "video"; a null array or null entries
     * never match.
     */
    private static boolean isVideo(String[] acceptTypes) {
        if (acceptTypes == null) return false;
        for (String type : acceptTypes) {
            if (type != null && type.contains("video")) return true;
        }
        return false;
    }
}
