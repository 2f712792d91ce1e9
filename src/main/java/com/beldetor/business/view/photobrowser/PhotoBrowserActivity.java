/*
 * Shows a list of image URLs in a full-screen preview once the watermark settings have loaded.
 * onCreate splits the "imgUrls" extra on "|", reads the start index, shows a loading dialog and
 * requests the public config. Its callback takes the watermark parameter from the reply, builds
 * one ImageInfo per URL with a thumbnail and an original address, and only then calls start. start
 * configures the shared ImagePreview instance and launches it, and this activity finishes when the
 * preview closes. The same loading dialog also covers image downloads.
 */
package com.beldetor.business.view.photobrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnCustomLayoutCallback;
import cc.shinichi.library.view.listener.OnDownloadClickListener;
import cc.shinichi.library.view.listener.OnDownloadListener;
import cc.shinichi.library.view.listener.OnPageFinishListener;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoBrowserActivity extends AppCompatActivity {
    private static final String TAG = "PhotoBrowserActivity";
    private List<String> items;
    /**
     * Filled in the config callback in the order of items, so selectedIndex points at the same
     * images.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int selectedIndex = 0;
    private ImagePreview.LoadStrategy loadStrategy = ImagePreview.LoadStrategy.Default;
    private LoadingDialog loadingDialog;
    /**
     * Null until the config callback runs; a value that fails Utils.stringIsValid makes
     * getWaterMark fall back to a built-in constant.
     */
    private String watermark;
    /**
     * Only URLs containing this image-processing parameter name get a watermark.
     */
    private final String OSS_FLAG = "x-oss-process";
    private final String WATER_MARK = "watermark,image_d2F0ZXJtYXJrL2NhcndpbnNfd2F0ZXJtYXJrLnBuZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSxQXzIw,x_10,y_10";//默认水印
    private final String WATER_MARK_DCH = "watermark,image_d2F0ZXJtYXJrL2RhY2hhbmdoYW5nX3dhdGVybWFyay5wbmc_eC1vc3MtcHJvY2Vzcz1pbWFnZS9yZXNpemUsUF8yMA,x_10,y_10";//定制版水印

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);

        Intent intent = getIntent();
        if (intent.hasExtra("imgUrls")) {
            String urls = intent.getStringExtra("imgUrls");
            if (Utils.stringIsValid(urls)) {
                items = Arrays.asList(urls.split("\\u007C"));
            }
        }
        if (intent.hasExtra("selectedIndex")) {
            // Not checked against the number of items.
            selectedIndex = intent.getIntExtra("selectedIndex", 0);
        }

        loadingDialog = Utils.createProgressDialog(this, "加载中...");
        // Covers the config request and is dismissed in its callback.
        loadingDialog.show();
        CommonInfoHelper helper = new CommonInfoHelper(this);
        helper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                // The reply can arrive after the activity has started closing; returning here
                // means nothing is built or launched on it.
                if (PhotoBrowserActivity.this == null || PhotoBrowserActivity.this.isFinishing() || PhotoBrowserActivity.this.isDestroyed()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // A missing response or a missing result both leave watermark null, which later
                // selects a built-in watermark.
                watermark = responseInfo != null && responseInfo.result != null
                        ? responseInfo.result.getAppWatermarkParam() : null;

                if (items != null) {
                    for (String url : items) {
                        ImageInfo imageInfo = new ImageInfo();

                        imageInfo.setThumbnailUrl(getThumbnailImgUrl(Utils.toString(url)));
                        imageInfo.setOriginUrl(getOriginalImgUrl(Utils.toString(url)));
                        imageInfoList.add(imageInfo);
                    }
                }
                // start runs only after the config reply, because both URLs depend on watermark.
                start();
            }
        });
    }

    private void start() {
        // Configures the library's shared instance with every setting on each call; the
        // page-change and download-click listeners here only log.
        ImagePreview.getInstance()
                // 上下文，必须是activity
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(selectedIndex)
                .setImageInfoList(imageInfoList)
                //设置加载策略
                .setLoadStrategy(loadStrategy)
                //长图显示模式
                .setLongPicDisplayMode(ImagePreview.LongPicDisplayMode.FillWidth)
                //下载文件夹名
                .setFolderName("BeldeTor")
                //设置放大缩放动画时间，单位ms
                .setZoomTransitionDuration(300)
                //下载失败的时候，是否显示失败吐司
                .setShowErrorToast(false)
                //单击关闭
                .setEnableClickClose(true)
                //是否启用上拉/下拉关闭
                .setEnableDragClose(false)
                //是否启用上拉关闭
                .setEnableUpDragClose(false)
                //设置空白处是否可以拖动关闭
                .setEnableDragCloseIgnoreScale(false)
                //是否显示关闭按钮
                .setShowCloseButton(true)
                //设置关闭按钮的图片资源
                .setCloseIconResId(R.drawable.ic_action_close)
                //是否显示下载按钮
                .setShowDownButton(true)
                //设置下载按钮的图片资源
                .setDownIconResId(R.drawable.icon_download_new)
                //是否显示顶部进度指示器
                .setShowIndicator(true)
                //设置自定义指示器资源
                .setIndicatorShapeResId(R.drawable.shape_indicator_bg)
                //设置图片加载失败的占位图片
                .setErrorPlaceHolder(R.drawable.load_failed)
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        Log.d(TAG, "onPageScrolled: ");

                    }

                    @Override
                    public void onPageSelected(int position) {

                        Log.d(TAG, "onPageSelected: ");


                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                        Log.d(TAG, "onPageScrollStateChanged: ");

                    }
                })

                //******************** 监听下载点击 ********************
                .setDownloadClickListener(new OnDownloadClickListener() {
                    @Override
                    public void onClick(Activity activity, View view, int position) {
                        Log.d(TAG, "onDownloadClick: position = " + position);
                    }

                    @Override
                    public boolean isInterceptDownload() {
                        return false;
                    }
                })

                //******************** 监听下载状态 ********************
                .setDownloadListener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(Activity activity, int position) {
                        try {
                            // Shows the dialog only when it is not already loading, so several
                            // download starts do not show it again.
                            if (loadingDialog != null && !loadingDialog.isLoading()) {
                                loadingDialog.show();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onDownloadSuccess(Activity activity, int position) {
                        try {
                            // Dismisses only a dialog that is loading; exceptions from the dialog
                            // are ignored so the toast still appears.
                            if (loadingDialog != null && loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }

                        Utils.toast(PhotoBrowserActivity.this, "已下载");
                    }

                    @Override
                    public void onDownloadFailed(Activity activity, int position) {
                        try {
                            if (loadingDialog != null && loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }

                        Utils.toast(PhotoBrowserActivity.this, "下载失败！");
                    }
                })
                .setOnPageFinishListener(new OnPageFinishListener() {
                    @Override
                    public void onFinish(Activity activity) {
                        Log.d(TAG, "onFinish: ");
                        // Closing the preview also finishes this host activity.
                        finish();
                    }
                })

                //自定义预览布局
                .setPreviewLayoutResId(R.layout.layout_photo_browser_preview, new OnCustomLayoutCallback() {
                    @Override
                    public void onLayout(final View customLayoutView) {
                    }
                })

                //显示图片查看器
                .start();
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from the dialog is ignored so that super.onDestroy always runs.
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    private String getThumbnailImgUrl(String url) {
        // When the URL carries the processing parameter (matched case-insensitively) and a query,
        // the watermark is appended as one more step after "/":
        // "p.jpg?x-oss-process=image/resize,w_100" becomes
        // "p.jpg?x-oss-process=image/resize,w_100/" followed by the watermark. Other URLs are
        // returned as they are.
        String temp = Utils.toString(url);
        int flagIndex = temp.indexOf("?");
        if (temp.toLowerCase().contains(OSS_FLAG.toLowerCase()) && flagIndex >= 0) {
            return String.format("%s/%s", temp, getWaterMark());
        }

        return temp;
    }

    private String getOriginalImgUrl(String url) {
        // The whole query is replaced with a watermark-only processing step, so earlier steps are
        // not kept: "p.jpg?x-oss-process=image/resize,w_100" becomes "p.jpg?x-oss-process=image/"
        // followed by the watermark. A URL without both the parameter name and a "?" is returned
        // as it is.
        String temp = Utils.toString(url);
        int flagIndex = temp.indexOf("?");
        if (temp.toLowerCase().contains(OSS_FLAG.toLowerCase()) && flagIndex >= 0) {
            return String.format("%s?%s=image/%s", temp.substring(0, flagIndex), OSS_FLAG, getWaterMark());
        }

        return temp;
    }

    private String getWaterMark() {
        // The configured value comes first; otherwise the customization check chooses between the
        // two built-in constants.
        return Utils.stringIsValid(watermark) ? watermark :
                CustomizedConfigHelp.isDaChangHang2Customization(this) ? WATER_MARK_DCH : WATER_MARK;
    }
}
