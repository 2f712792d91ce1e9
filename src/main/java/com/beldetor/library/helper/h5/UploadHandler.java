package com.beldetor.library.helper.h5;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 网页文件上传: builds the system file chooser for the page's request and reads the files the
 * user chose from its answer.
 */
public class UploadHandler {

    private final Activity activity;
    private ValueCallback<Uri[]> uploadMessage;

    public UploadHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return the chooser to start for a result, or null when the request cannot be shown
     */
    public Intent openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessage = filePathCallback;
        Intent intent = null;
        try {
            intent = fileChooserParams.createIntent();
        } catch (Exception ignored) {
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        return Intent.createChooser(intent, "选择文件");
    }

    /**
     * 兼容读取选择结果: the chosen files from the chooser's answer (one or several), or null.
     */
    public Uri[] onResultOnJianRong(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            Uri[] results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < results.length; i++) {
                results[i] = clipData.getItemAt(i).getUri();
            }
            return results;
        }
        return data.getData() != null ? new Uri[]{data.getData()} : null;
    }

    public void clearUploadMessage() {
        uploadMessage = null;
    }
}
