/*
 * Hosts a WebView page for dealer real-name verification and supplies it with images that the user
 * takes or picks. The page's client calls fileChooserCallback(int), which leads to a
 * camera-or-gallery dialog, the camera or the gallery after runtime permission checks.
 * onActivityResult then routes each result, optionally through a system crop (request 40), into
 * toEditPicture, which compresses the file with Luban and passes its Uri to
 * webChromeClient.multiUploadImage. Abandoned or failed picks end in webChromeClient.cancel().
 * imgUri and sdcardTempFile carry state from a crop launch to its result. The host must call
 * setDataDetail before the fragment is shown.
 */
package com.beldetor.business.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.activity.common.photo.CWCommonBasePhotoFragment;
import com.beldetor.business.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.CommonX5WebViewClient;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.util.FileProviderUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the listener interfaces that the X5 clients built in webViewSetting call back into,
 * so both clients report to this fragment.
 */
public class CWUserDealerRealNameAuthFragment extends CWCommonBasePhotoFragment implements X5FileChooserListen, X5WebViewClientListen, View.OnClickListener {

    private ProgressBar progressBar;
    private WebView webView;
    private String url;
    private CallBack mCallBack;
    private File editReturnFile;
    private LoadingDialog progressUploadDialog;
    private Dialog dialogOfCameraAlbum;
    private CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;
    /**
     * Permission request codes tell onRequestPermissionsResult which flow to resume: a gallery
     * pick (10), a camera launch after the storage prompt (11), or a camera launch after the
     * camera prompt (22).
     */
    private static final int P_WRITE_EXTERNAL_STORAGE = 10;
    private static final int P_WRITE_EXTERNAL_STORAGE_CAMERA = 11;
    private static final int PERMISSION_CAMERA = 22;
    /**
     * Read from the "dealerID" argument. newInstance supplies an empty Bundle, so the value stays
     * 0 unless the caller adds that int.
     */
    private int dealerID;
    private int dealerType;

    /**
     * Host-side listener. progress reports a step out of a total, and onComplete reports a result
     * code once the page signals completion.
     */
    public interface CallBack {
        void progress(int step, int stepSum);
        void onComplete(int result);
    }

    public static CWUserDealerRealNameAuthFragment newInstance() {
        Bundle bundle = new Bundle();
        CWUserDealerRealNameAuthFragment fragment = new CWUserDealerRealNameAuthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * The URL is not loaded here. updateLayout loads it each time the fragment becomes visible, so
     * it must be set before the show.
     */
    public void setDataDetail(String url) {
        this.url = url;
    }

    /**
     * Lets the host activity send a back press into the page history. Returning true means the
     * WebView consumed it, and false means the host should handle it.
     */
    public boolean onBackForward() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void report(String title, String eventListener) {
        if(!Utils.stringIsValid(title)) {
            return;
        }
    }

    /**
     * Runs only on hidden-to-shown transitions, such as a show() after a hide(). Each one reports
     * progress and reloads the URL from scratch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            updateLayout();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_user_dealer_realname_auth;
    }

    /**
     * These flags come from the base photo fragment. With hasMask false, camera() uses
     * ImageUtils.selectPhoto instead of CustomerPhotoActivity. With skipCropPicture true, gallery
     * picks skip the crop step.
     */
    @Override
    protected void initData() {
        hasModel = false;
        hasMask = false;
        skipCropPicture = true;
        if(getArguments() != null) {
            dealerID = getArguments().getInt("dealerID");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindView() {
        initLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }
    }

    /**
     * Looks up the views and configures the WebView. If the layout has no webView, an alert is
     * shown and the host activity is finished once the alert closes.
     */
    private void initLayout() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        webViewSetting();
        if(webView == null) {
            Utils.alert(context, "webView为空，配置失败，请检查代码", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    context.finish();
                }
            });
            return;
        }
    }

    /**
     * Reports step 2 of 4 to the host, then loads url. A null or empty url instead shows an alert
     * and finishes the activity, so the page never opens.
     */
    private void updateLayout() {
        if(mCallBack != null) {
            mCallBack.progress(2, 4);
        }
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
        else {
            Utils.alert(context, "请传正确的URl", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    context.finish();
                }
            });
            return;
        }
    }

    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    /**
     * Routes a chooser request from the page client. 10 opens the camera/gallery dialog, 11 goes
     * straight to the gallery, and 12 goes straight to the camera. Any other value does nothing.
     */
    @Override
    public void fileChooserCallback(int type) {
        if(type == 10) {
            toChoiceCameraAlbum();
        }
        else if(type == 11) {
            toChoosePicture();
        }
        else if(type == 12) {
            toCamera();
        }
    }

    /**
     * Only the "userauthapply" action counts as completion, and only when a host callback is set.
     * The "method" query parameter is read, but onComplete always receives 0.
     */
    @Override
    public void actionCallback(String action, Uri uri) {
        if("userauthapply".equals(action) && mCallBack != null) {
            String method = Utils.toString(uri.getQueryParameter("method")).trim();
            mCallBack.onComplete(0);
        }
    }

    @Override
    public void newPageCallback(WebView webView, String url) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    /**
     * Both clients share progressBar and use this fragment as their listener. The cache is
     * disabled, so every load goes to the network. The JS API object is exposed to page scripts
     * under the name "beldetor".
     */
    private void webViewSetting(){
        webChromeClient = new CommonX5WebChromeClient(this, progressBar);
        webViewClient = new CommonX5WebViewClient(context, this, progressBar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                         //让webview支持JavaScript
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);                         //开启本地DOM存储
        webView.setWebViewClient(webViewClient); //设置WebViewClient
        webView.setWebChromeClient(webChromeClient); //设置ChromeClient
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        final BeldetorJsApi api = new BeldetorJsApi(context);
        webView.addJavascriptInterface(api, "beldetor");

    }

    /**
     * The last Uri passed to toCropPicture. The crop result handler falls back to this original
     * image when the crop returns neither data, a file nor a bitmap.
     */
    private Uri imgUri;
    /**
     * The output target that toCropPicture creates. It is read back when a crop (request 40)
     * returns, and when a gallery result arrives without a data Uri.
     */
    private File sdcardTempFile;
    /**
     * The dialog is built once and reused on later calls. Item 0 launches the camera and item 1
     * the gallery. Cancelling the dialog calls webChromeClient.cancel(), the same call every other
     * abandoned pick uses.
     */
    private void toChoiceCameraAlbum() {
        if(dialogOfCameraAlbum == null) {
            dialogOfCameraAlbum = new AlertDialog.Builder(context)
                    .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    toCamera();
                                    break;
                                case 1:
                                    toChoosePicture();
                                    break;
                            }
                        }
                    }).create();
            dialogOfCameraAlbum.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(webChromeClient != null) {
                        webChromeClient.cancel();
                    }
                }
            });
        }
        dialogOfCameraAlbum.show();
    }

    /**
     * Chains two permission prompts: camera first, then storage. camera() runs directly only when
     * both are already granted. Otherwise the flow continues in onRequestPermissionsResult under
     * PERMISSION_CAMERA or P_WRITE_EXTERNAL_STORAGE_CAMERA.
     */
    private void toCamera(){
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    context,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA);
        }
        else{
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        P_WRITE_EXTERNAL_STORAGE_CAMERA);
            }
            else{
                camera();
            }
        }
    }

    /**
     * Resumes the flow that a permission prompt interrupted. The gallery case re-checks storage
     * permission itself instead of reading grantResults. A denied camera prompt returns without
     * any further call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case P_WRITE_EXTERNAL_STORAGE: {
                if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                toChoosePicture();
                break;
            }
            case P_WRITE_EXTERNAL_STORAGE_CAMERA: {
                camera();
                break;
            }
            case PERMISSION_CAMERA: {
                // When the camera is granted, storage may still be missing. A second prompt is
                // then chained, and its reply arrives back here under
                // P_WRITE_EXTERNAL_STORAGE_CAMERA.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                P_WRITE_EXTERNAL_STORAGE_CAMERA);
                        return;
                    }
                    camera();
                }
                return;
            }
        }
    }

    /**
     * Request 102 returns a photo from the custom camera screen, which onActivityResult sends to
     * the crop. hasScan is inherited from the base fragment.
     */
    private void camera(){
        if(hasMask){
            startActivityForResult(new Intent(context, CustomerPhotoActivity.class)
                    .putExtra("imgDesc", "")
                    .putExtra("hasModel", hasModel)
                    .putExtra("hasScan", hasScan), 102);
        }
        else{
            ImageUtils.selectPhoto(this);
        }
    }

    /**
     * Opens the system picker for external images, and its result comes back under
     * CHOOSE_PIC_REQUEST. Without storage permission it only asks, and the pick restarts from
     * onRequestPermissionsResult once the permission is granted.
     */
    private void toChoosePicture() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CHOOSE_PIC_REQUEST);
        } else {
            //申请权限
            ActivityCompat.requestPermissions(
                    context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    P_WRITE_EXTERNAL_STORAGE);
            return;
        }
    }

    /**
     * Dispatches on request code. The gallery pick goes to compression or crop, request 30 goes to
     * compression, the crop result (40) goes to compression, the custom camera (102) goes to crop,
     * and the edit result (100) goes to uploadFile. Each branch either reaches toEditPicture or
     * toCropPicture, or cancels the page's chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 103: 本地相册选图
        if(requestCode == ValueConst.ACTIVITY_CODES.CHOOSE_PIC_REQUEST) {
            if(resultCode == Activity.RESULT_OK) {
                if (intent != null && intent.getData() != null) {
                    Uri uri = intent.getData();
                    // Resolves the picked content Uri to a filesystem path so it can be checked
                    // with File.exists.
                    String imgPath = ImageUtils.getPathFromUri(context, uri);
                    File imgFile = new File(imgPath);
                    if(imgFile.exists()) {
                        // Because skipCropPicture is true, the condition short-circuits and
                        // getImageScale is not evaluated, so every existing picked file goes
                        // straight to compression.
                        if(skipCropPicture || ImageUtils.getImageScale(imgFile.getAbsolutePath())) {
                            toEditPicture(imgFile);
                        }
                        else {
                            toCropPicture(Uri.fromFile(imgFile));
                        }
                        return;
                    }
                    else {
                        if(webChromeClient != null) {
                            webChromeClient.cancel();
                        }
                        Utils.toast(context, "获取图片失败！");
                        return;
                    }
                }
                else if(sdcardTempFile != null && sdcardTempFile.isFile() && sdcardTempFile.exists()){
                    try {
                        // The file is decoded before the FileOutputStream is opened, because
                        // opening the stream truncates the file. It is then rewritten in place as
                        // JPEG at quality 80 and sent to the crop.
                        Bitmap photoBitmap = BitmapFactory.decodeFile(sdcardTempFile.toString());

                        FileOutputStream b = new FileOutputStream(sdcardTempFile);
                        try {
                            if (photoBitmap != null)
                                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);// 把数据写入文件
                            b.flush();
                        } finally {
                            b.close();
                        }
                        editReturnFile = PictureActivity.createTmpFile();
                        toCropPicture(Uri.fromFile(sdcardTempFile));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else {
                    if(webChromeClient != null) {
                        webChromeClient.cancel();
                    }
                    Utils.toast(context, "获取图片失败！");
                    return;
                }
            }
            // Reached when the result is not RESULT_OK, or when re-encoding threw, so the page's
            // chooser is released.
            if(webChromeClient != null) {
                webChromeClient.cancel();
            }
        }
        else if(requestCode == 30) {
            Uri resultUri = null;
            if(resultCode == 31) {
                resultUri = intent.getParcelableExtra("imgUri");
            }
            if (resultUri != null) {
                toEditPicture(new File(ImageUtils.getPathFromUri(context, resultUri)));
            }
            else {
                if(webChromeClient != null) {
                    webChromeClient.cancel();
                }
            }
            return;
        }
        // 40: 系统裁剪返回
        else if(requestCode == 40) {
            if (resultCode == Activity.RESULT_OK) {
                // There are three sources, tried in order: a Uri returned by the crop app, the
                // file that toCropPicture asked the crop to write to, and finally a bitmap in the
                // "data" extra.
                if(intent != null && intent.getData() != null){
                    Uri resultUri = intent.getData();
                    if(resultUri != null) {
                        toEditPicture(new File(ImageUtils.getPathFromUri(context, resultUri)));
                        return;
                    }
                }
                else if(sdcardTempFile != null && sdcardTempFile.exists()) {
                    toEditPicture(sdcardTempFile);
                    return;
                }
                else {
                    //部分手机处理
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // When no bitmap came back but the original Uri is known, the uncropped
                        // original is used instead.
                        Bitmap resultBitmap = extras.getParcelable("data");
                        if(resultBitmap == null && imgUri != null) {
                            toEditPicture(new File(imgUri.getPath()));
                            return;
                        }
                        // Writes the returned bitmap to a fresh temp file as JPEG at quality 80,
                        // then compresses that file.
                        sdcardTempFile = PictureActivity.createTmpFile();
                        FileOutputStream b = null;
                        try {
                            b = new FileOutputStream(sdcardTempFile);
                            if (resultBitmap != null)
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);// 把数据写入文件
                            b.flush();
                            b.close();
                            Uri resultUri = Uri.fromFile(sdcardTempFile);
                            if(sdcardTempFile != null && sdcardTempFile.exists()) {
                                editReturnFile = PictureActivity.createTmpFile();
                                toEditPicture(sdcardTempFile);
                                return;
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (b != null) {
                                try {
                                    b.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // Reached on a non-OK crop result, or when no usable image could be recovered.
            if(webChromeClient != null) {
                webChromeClient.cancel();
            }
        }
        // 102: 自定义拍照页返回
        else if(requestCode == 102) {
            Uri uri = null;
            // Only CustomerPhotoActivity.RESULT_CODE_PHOTO carries a "uri" extra. That photo is
            // turned into a file Uri and cropped.
            if(resultCode == CustomerPhotoActivity.RESULT_CODE_PHOTO) {
                uri = intent.getParcelableExtra("uri");
            }
            if(uri != null) {
                toCropPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(context, uri))));
            }
            else {
                if(webChromeClient != null) {
                    webChromeClient.cancel();
                }
            }
        }
        // 100: 图片编辑返回
        else if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The edited path must be present and pass Utils.stringIsFormat. Otherwise the chooser
            // is cancelled and a failure toast is shown.
            if(intent != null && intent.hasExtra("editImgPath")) {
                String imgPath = intent.getStringExtra("editImgPath");
                if(Utils.stringIsFormat(imgPath)) {
                    uploadFile(new File(imgPath));
                    return;
                }
            }
            if(webChromeClient != null) {
                webChromeClient.cancel();
            }
            Utils.toast(context, "获取图片失败");
        }
    }

    /**
     * A missing file cancels the page's chooser. An existing file takes the same
     * compression-and-upload path as every other image.
     */
    protected void uploadFile(File imgFile) {
        if(!imgFile.exists()) {
            webChromeClient.cancel();
            return;
        }

        toEditPicture(imgFile);
    }

    /**
     * Compresses asynchronously with Luban. onStart shows a non-cancelable dialog, created once
     * and reused with its message reset. onSuccess passes a one-element Uri array to
     * multiUploadImage. onError cancels the chooser and shows a toast. An exception thrown while
     * building or launching the job is only printed.
     */
    private void toEditPicture(File file) {
        //压缩图片后交给网页上传
        try {
            Luban.with(context).load(file).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    if(progressUploadDialog == null) {
                        progressUploadDialog = Utils.createNotCanceledDialog(context, "提取照片中...");
                    }
                    else {
                        progressUploadDialog.setMessage("提取照片中...");
                    }
                    progressUploadDialog.show();
                }

                @Override
                public void onSuccess(File myCompressFile) {
                    if(progressUploadDialog != null) {
                        progressUploadDialog.dismiss();
                    }
                    Uri uri = Uri.fromFile(myCompressFile);
                    webChromeClient.multiUploadImage(new Uri[]{uri});
                }

                @Override
                public void onError(Throwable e) {
                    if(progressUploadDialog != null) {
                        progressUploadDialog.dismiss();
                    }
                    webChromeClient.cancel();
                    Utils.toast(context, "图片提取异常，请重试！");
                    e.printStackTrace();
                }
            }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the source as imgUri for the crop-result fallback. Every caller in this class passes
     * a file: Uri, whose path is wrapped in a FileProvider content Uri. It requests a 4:3 crop
     * scaled to 1280x960 (1280/960 = 4/3), written to a new temp file. return-data is false, so
     * the crop normally returns a file rather than a bitmap extra.
     */
    @Override
    public void toCropPicture(Uri uri) {
        /**
         * 最简单的Intent调用系统裁剪功能,但不能保证各个设备都有效果
         */
        this.imgUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileProviderUtils.getUriForFile(context, new File(uri.getPath())), "image/*");
        // crop为true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        //将剪切的图片保存到目标Uri中
        this.sdcardTempFile = PictureActivity.createTmpFile();
        Uri outputUri = Uri.fromFile(this.sdcardTempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // From Android N on, the crop app can read the FileProvider Uri only through this read
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The result arrives in onActivityResult as request 40.
        startActivityForResult(intent, 40);
    }

    @Override
    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Creates the dialog once with a default message, and replaces the message only when a valid
     * one is given. Showing is skipped while the activity is null, finishing or destroyed, and any
     * exception is swallowed.
     */
    @Override
    protected void showProgressDialog(String message) {
        try {
            if(progressDialog == null) {
                progressDialog = Utils.createProgressDialog(context, "加载中...");
            }
            if(Utils.stringIsValid(message)) {
                progressDialog.setMessage(message);
            }
            if(context == null || context.isFinishing() || context.isDestroyed() || progressDialog == null) {
                return;
            }
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Uses the same activity-state guard as showProgressDialog, so a dismiss during teardown does
     * nothing instead of throwing.
     */
    @Override
    protected void dismissProgressDialog() {
        try {
            if(context == null || context.isFinishing() || context.isDestroyed() || progressDialog == null) {
                return;
            }
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Hands each download to an external app through ACTION_VIEW on its URL. If no app can handle
     * it, the error is only printed.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //请求外部浏览器
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
