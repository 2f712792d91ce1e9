/*
 * Shows a web page in an X5 WebView and serves that page's image-upload requests with the device
 * camera or gallery. The URL comes from setDataDetail and is loaded in updateLayout each time the
 * fragment turns visible, which also reports progress(3, 4) to the CallBack. When the page sends
 * the action "usercontractsign", onComplete(0) fires. An image request enters through
 * fileChooserCallback(int), then runs through the permission checks, the camera or gallery
 * activity and the crop activity. Luban then compresses the picture, and its Uri goes to
 * webChromeClient.multiUploadImage. Every failure path ends in webChromeClient.cancel(). The steps
 * share imgUri and sdcardTempFile across activity results.
 */
package com.beldetor.business.fragment.user;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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

public class CWUserDealerCreateContractFragment extends CWCommonBasePhotoFragment
        implements X5FileChooserListen, X5WebViewClientListen, View.OnClickListener {
    /**
     * 获取文件写入权限代码
     */
    private static final int P_WRITE_EXTERNAL_STORAGE = 10;
    /**
     * Used when write-storage permission is asked on the camera path, so that
     * onRequestPermissionsResult goes on to camera(). P_WRITE_EXTERNAL_STORAGE is the same request
     * on the gallery path and leads back to toChoosePicture().
     */
    private static final int P_WRITE_EXTERNAL_STORAGE_CAMERA = 11;
    /**
     * First request on the camera path; if it is granted, the write-storage request follows.
     */
    private static final int PERMISSION_CAMERA = 22;

    /**
     * Read only in updateLayout, so it must be set before the fragment is shown.
     */
    private String url;
    private Dialog dialogOfCameraAlbum;
    /**
     * Source of the last crop. Result 40 falls back to it when the crop app returns neither a Uri,
     * an output file nor a bitmap.
     */
    private Uri imgUri;
    private File editReturnFile;
    /**
     * Created afresh by toCropPicture as the crop output target; the result handlers read the
     * picture back from it.
     */
    private File sdcardTempFile;
    /**
     * Created on the first compression start and reused after that, with its message reset.
     */
    private LoadingDialog progressUploadDialog;
    private CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;
    /**
     * Read from the "dealerID" argument. newInstance puts no such key, so Bundle.getInt gives 0
     * unless a caller adds it.
     */
    private int dealerID;
    private int dealerType;

    private ProgressBar progressBar;
    private WebView webView;

    public CWUserDealerCreateContractFragment() {
    }

    /**
     * Starts with an empty Bundle, so the caller still has to call setDataDetail before the
     * fragment is shown.
     */
    public static CWUserDealerCreateContractFragment newInstance() {
        Bundle args = new Bundle();
        CWUserDealerCreateContractFragment fragment = new CWUserDealerCreateContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * progress(3, 4) is sent each time the page is loaded. onComplete(0) is sent when the page
     * reports the signing action.
     */
    public interface CallBack {
        void progress(int current, int total);

        void onComplete(final int total);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only stores the URL; nothing loads until the next updateLayout call.
     */
    public void setDataDetail(String url) {
        this.url = url;
    }

    /**
     * Returns true when the WebView history took the back press. On false the host should run its
     * own back handling.
     */
    public boolean onBackForward() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void report(String EventID, String EventDesc) {
        if (!Utils.stringIsValid(EventID)) return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same mode is set again in updateLayout each time the fragment is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Android calls onHiddenChanged only when the hidden state changes. The page therefore
        // loads when the fragment is shown after being hidden, not when it is first created.
        if (!hidden) updateLayout();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_user_dealer_realname_auth;
    }

    @Override
    protected void initData() {
        // These flags come from the base class. With hasMask false, camera() uses
        // ImageUtils.selectPhoto. With skipCropPicture true, gallery images skip cropping and go
        // straight to compression.
        hasModel = false;
        hasMask = false;
        skipCropPicture = true;

        if (getArguments() != null) {
            dealerID = getArguments().getInt("dealerID");
        }
    }

    @Override
    protected void bindView() {
        initLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * webViewSetting needs both views looked up first, because the clients receive progressBar and
     * the settings come from webView.
     */
    private void initLayout() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);

        webViewSetting();

        if (webView == null) {
            Utils.alert(context, "webView为空，配置失败，请检查代码", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    context.finish();
                }
            });
        }
    }

    private void updateLayout() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Reported before the load, so the host sees step 3 of 4 even if the URL is then rejected.
        if (mCallBack != null) mCallBack.progress(3, 4);

        // A null or empty url shows an alert, and closing it finishes the host activity.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            Utils.alert(context, "请传正确的URL", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    context.finish();
                }
            });
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @SuppressLint("JavascriptInterface")
    private void webViewSetting() {
        // Both clients share the progress bar. They get this fragment as the listener for
        // file-chooser, title, page and action callbacks.
        webChromeClient = new CommonX5WebChromeClient(this, progressBar);
        webViewClient = new CommonX5WebViewClient(context, this, progressBar);
        WebSettings websettings = webView.getSettings();
        // JavaScript is needed for the "beldetor" bridge and for the header-hiding script in
        // newPageCallback. With LOAD_NO_CACHE, every load fetches the page again.
        websettings.setJavaScriptEnabled(true);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        websettings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Downloads leave the WebView; see MyWebViewDownLoadListener.
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        BeldetorJsApi jsApi = new BeldetorJsApi(context);
        // Scripts in the page reach jsApi under the global name "beldetor".
        webView.addJavascriptInterface(jsApi, "beldetor");
    }

    /**
     * 文件选择代码
     */
    @Override
    public void fileChooserCallback(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
    }

    @Override
    public void fileChooserCallback(int type) {
        // Type 10 asks whether to use the camera or the gallery, 11 goes straight to the gallery
        // and 12 straight to the camera. Any other value does nothing, and cancel is not called.
        if (type == 10) {
            toChoiceCameraAlbum();
        } else if (type == 11) {
            toChoosePicture();
        } else if (type == 12) {
            toCamera();
        }

    }

    private void toChoiceCameraAlbum() {
        // The dialog is built once and reused. Picking an item starts that path. Cancelling with
        // back or an outside touch cancels the web chooser request.
        if (dialogOfCameraAlbum == null) {
            dialogOfCameraAlbum = new AlertDialog.Builder(context).setItems(
                    new String[]{"\n\t相\t机\n", "\n\t图\t片\n"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            switch (which) {
                                case 0:
                                    toCamera();
                                    break;
                                case 1:
                                    toChoosePicture();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).create();
            dialogOfCameraAlbum.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface arg0) {
                            if (webChromeClient != null)
                                webChromeClient.cancel();
                        }
                    });
        }
        dialogOfCameraAlbum.show();
    }

    /**
     * Camera permission is checked first, then write storage. Each denied check ends here, and
     * onRequestPermissionsResult resumes the chain with the matching request code.
     */
    private void toCamera() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA);
        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        P_WRITE_EXTERNAL_STORAGE_CAMERA);
            } else {
                camera();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case P_WRITE_EXTERNAL_STORAGE:
                // The permission is checked again directly rather than read from grantResults. On
                // denial the web chooser request is cancelled.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    toChoosePicture();
                } else if (webChromeClient != null) {
                    webChromeClient.cancel();
                }
                break;

            case P_WRITE_EXTERNAL_STORAGE_CAMERA:
                camera();
                break;

            case PERMISSION_CAMERA:
                // Camera granted: the write-storage step of toCamera is repeated before camera()
                // runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被允许的时候，拿到相关操作
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                P_WRITE_EXTERNAL_STORAGE_CAMERA);
                    } else {
                        camera();
                    }
                } else if (webChromeClient != null) {
                    webChromeClient.cancel();
                }
                break;
        }
    }

    private void camera() {
        // Request 102 goes to CustomerPhotoActivity, whose result is cropped in onActivityResult.
        // Since initData sets hasMask false, the selectPhoto branch is the one this fragment
        // takes.
        if (hasMask) startActivityForResult(new Intent(context, CustomerPhotoActivity.class)
                        .putExtra("imgDesc", "")
                        .putExtra("hasModel", hasModel)
                        .putExtra("hasScan", hasScan)
                , 102);
        else ImageUtils.selectPhoto(this);
    }

    /**
     * 从相册获取
     *
     */
    private void toChoosePicture() {
        // The gallery pick starts only with write-storage permission. Otherwise the request
        // returns as P_WRITE_EXTERNAL_STORAGE and comes back here.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickIntent, ValueConst.ACTIVITY_CODES.CHOOSE_PIC_REQUEST);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, P_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code. Each branch either passes a file on toward upload or
        // calls webChromeClient.cancel(), and some branches also show a toast.
        if (requestCode == ValueConst.ACTIVITY_CODES.CHOOSE_PIC_REQUEST) {//选择照片
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The content Uri is resolved to a file path so that the existence check and
                    // the Luban input work on a plain File.
                    File imgFile = new File(ImageUtils.getPathFromUri(context, uri));
                    if (imgFile.exists()) {
                        // With skipCropPicture true, the condition is always true, so the crop
                        // branch is not reached from here.
                        if (skipCropPicture || ImageUtils.getImageScale(imgFile.getAbsolutePath())) {
                            toEditPicture(imgFile);
                        } else {
                            toCropPicture(Uri.fromFile(imgFile));
                        }
                    } else {
                        if (webChromeClient != null)
                            webChromeClient.cancel();
                        Utils.toast(context, "获取图片失败！");
                    }
                } else if (sdcardTempFile != null && sdcardTempFile.isFile() && sdcardTempFile.exists()) {
                    try {
                        Bitmap bt = BitmapFactory.decodeFile(sdcardTempFile.toString());
                        // The bitmap is decoded before this stream opens. Opening the stream
                        // truncates the file, so the order matters.
                        FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                        try {
                            if (bt != null) {
                                bt.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            }
                            fos.flush();
                        } finally {
                            fos.close();
                        }

                        editReturnFile = PictureActivity.createTmpFile();
                        toCropPicture(Uri.fromFile(sdcardTempFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (webChromeClient != null)
                            webChromeClient.cancel();
                    }
                } else {
                    if (webChromeClient != null)
                        webChromeClient.cancel();
                    Utils.toast(context, "获取图片失败！");
                }
            } else {
                if (webChromeClient != null)
                    webChromeClient.cancel();
            }
        } else if (requestCode == 30) {
            Uri uri = null;
            if (resultCode == 31)
                uri = data.getParcelableExtra("imgUri");

            if (uri != null)
                toEditPicture(new File(ImageUtils.getPathFromUri(context, uri)));
            else {
                if (webChromeClient != null)
                    webChromeClient.cancel();
            }
        } else if (requestCode == 40) {//截取拍照后的图片
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        File imgFile = new File(ImageUtils.getPathFromUri(context, uri));
                        toEditPicture(imgFile);
                        return;
                    }
                } else if (sdcardTempFile != null && sdcardTempFile.exists()) {
                    toEditPicture(sdcardTempFile);
                    return;
                } else if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        // No bitmap was returned, but the crop source is known, so the uncropped
                        // source image is used.
                        if (photo == null && imgUri != null) {
                            File imgFile = new File(imgUri.getPath());
                            toEditPicture(imgFile);
                            return;
                        }

                        // The returned bitmap is written to a new temporary JPEG at quality 80,
                        // which then goes to compression.
                        sdcardTempFile = PictureActivity.createTmpFile();
                        try {
                            FileOutputStream outputStream = new FileOutputStream(sdcardTempFile);
                            try {
                                if (photo != null) {
                                    photo.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                                }
                                outputStream.flush();
                            } finally {
                                outputStream.close();
                            }

                            Uri.fromFile(sdcardTempFile);
                            if (sdcardTempFile != null && sdcardTempFile.exists()) {
                                editReturnFile = PictureActivity.createTmpFile();
                                toEditPicture(sdcardTempFile);
                                return;
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Reached only when no branch above returned, whether from a cancelled crop or from
            // missing data.
            if (webChromeClient != null) {
                webChromeClient.cancel();
            }
        } else if (requestCode == 100) {//图片编辑后返回
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("editImgPath")) {
                    String editImgPath = data.getStringExtra("editImgPath");
                    if (Utils.stringIsFormat(editImgPath)) {
                        uploadFile(new File(editImgPath));
                        return;
                    }
                }
                if (webChromeClient != null)
                    webChromeClient.cancel();
                Utils.toast(context, "获取图片失败");
            }
        } else if (requestCode == 102) {
            Uri uri = null;
            if (resultCode == CustomerPhotoActivity.RESULT_CODE_PHOTO)
                uri = data.getParcelableExtra("uri");

            if (uri != null)
                toCropPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(context, uri))));
            else {
                if (webChromeClient != null)
                    webChromeClient.cancel();
            }
        }
    }

    /**
     * 上传文件
     */
    protected void uploadFile(File imgFile) {
        // A missing file cancels the request. Otherwise the file goes through the same compression
        // as every other path.
        if (!imgFile.exists()) {
            webChromeClient.cancel();
            return;
        }

        toEditPicture(imgFile);
    }

    /**
     * Luban compresses the picture and reports through the listener. onStart shows a dialog that
     * cannot be cancelled. onSuccess sends the compressed file's Uri to the page as a one-element
     * array. onError cancels the request and shows a toast.
     */
    private void toEditPicture(File imgFile) {
        try {
            Luban.with(context)
                    .load(imgFile)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (progressUploadDialog == null)
                                progressUploadDialog = Utils.createNotCanceledDialog(context, "提取照片中...");
                            else
                                progressUploadDialog.setMessage("提取照片中...");

                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(final File file) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();

                            Uri uri = Uri.fromFile(file);
                            webChromeClient.multiUploadImage(new Uri[]{uri});//选择照片
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();

                            webChromeClient.cancel();
                            Utils.toast(context, "图片提取异常，请重试！");
                            e.printStackTrace();
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toCropPicture(Uri srcUri) {
        // Kept for the fallback in the request-40 handler of onActivityResult.
        imgUri = srcUri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileProviderUtils.getUriForFile(context, new File(srcUri.getPath())), "image/*");
        intent.putExtra("crop", "true");
        // The 4:3 aspect matches the 1280x960 output (1280 / 4 = 320 = 960 / 3), so the crop is
        // scaled without distortion.
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);

        // Each crop writes to a new temp file. With return-data false, the result comes back
        // through this file rather than as a bitmap extra.
        sdcardTempFile = PictureActivity.createTmpFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        startActivityForResult(intent, 40);
    }

    @Override
    public void actionCallback(String action, Uri uri) {
        // Only this action is handled, and it only reports completion; the Uri is ignored.
        if ("usercontractsign".equals(action)) {
            if (mCallBack != null) mCallBack.onComplete(0);
        }
    }

    /**
     * 页面加载后循环隐藏页面自带的header
     */
    @Override
    public void newPageCallback(WebView view, String url) {
        // Runs on every new page. Every 500 ms the script hides the first header element if it is
        // visible. The next tick finds it already hidden and stops the timer, and a page without a
        // header stops at once. A page with a header therefore takes two ticks.
        view.loadUrl("javascript:let timer=null;\ntimer=setInterval(()=>{\nif(document.getElementsByTagName(\"header\")&&document.getElementsByTagName(\"header\")[0]){\nif(document.getElementsByTagName(\"header\")[0].style.display!='none'){\ndocument.getElementsByTagName(\"header\")[0].style.display='none';\n}else{\nclearInterval(timer);\n}\n}else{\nclearInterval(timer);\n}\n},500);");
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is handed to any app that can view it. If none exists, the
            // exception is only printed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void showProgressDialog() {
        // A null message keeps the default loading text.
        showProgressDialog(null);
    }

    @Override
    protected void showProgressDialog(String msg) {
        try {
            // The dialog is created once with default text, and the message is replaced only when
            // msg is valid.
            if (progressDialog == null)
                progressDialog = Utils.createProgressDialog(context, "加载中...");
            if (Utils.stringIsValid(msg))
                progressDialog.setMessage(msg);

            // The dialog is shown only while the activity is alive and the dialog is not already
            // showing. Any exception is swallowed.
            if (context != null
                    && !context.isFinishing() && !context.isDestroyed()
                    && progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void dismissProgressDialog() {
        try {
            // The same liveness check guards dismiss, so a call after the activity finishes does
            // nothing.
            if (context != null
                    && !context.isFinishing() && !context.isDestroyed()
                    && progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
