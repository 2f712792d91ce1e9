// Stand-in for BigImageViewPager (not served by any registry): the settings of the image preview
// (one at a time, as a singleton) and start(), which opens ImagePreviewActivity on them. The
// stand-in has no zoom or drag gestures, so the zoom and drag-close settings are only kept.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnCustomLayoutCallback;
import cc.shinichi.library.view.listener.OnDownloadClickListener;
import cc.shinichi.library.view.listener.OnDownloadListener;
import cc.shinichi.library.view.listener.OnPageFinishListener;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {

    /** Default: the original image is shown (the thumbnail when there is no original). */
    public enum LoadStrategy {
        Default
    }

    /** FillWidth: a long image fills the width and scrolls. */
    public enum LongPicDisplayMode {
        FillWidth
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private LongPicDisplayMode longPicDisplayMode = LongPicDisplayMode.FillWidth;
    private String folderName = "Download";
    private int zoomTransitionDuration;
    private boolean showErrorToast;
    private boolean enableClickClose = true;
    private boolean enableDragClose;
    private boolean enableUpDragClose;
    private boolean enableDragCloseIgnoreScale;
    private boolean showCloseButton;
    private int closeIconResId;
    private boolean showDownButton = true;
    private int downIconResId;
    private boolean showIndicator = true;
    private int indicatorShapeResId;
    private int errorPlaceHolder;
    private OnBigImagePageChangeListener bigImagePageChangeListener;
    private OnDownloadClickListener downloadClickListener;
    private OnDownloadListener downloadListener;
    private OnPageFinishListener onPageFinishListener;
    private int previewLayoutResId;
    private OnCustomLayoutCallback onCustomLayoutCallback;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList == null ? new ArrayList<ImageInfo>() : imageInfoList;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setLongPicDisplayMode(LongPicDisplayMode longPicDisplayMode) {
        this.longPicDisplayMode = longPicDisplayMode;
        return this;
    }

    /** Downloads go to the app's Pictures folder under this name. */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    public ImagePreview setEnableDragCloseIgnoreScale(boolean enableDragCloseIgnoreScale) {
        this.enableDragCloseIgnoreScale = enableDragCloseIgnoreScale;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImagePreview setIndicatorShapeResId(int indicatorShapeResId) {
        this.indicatorShapeResId = indicatorShapeResId;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener listener) {
        this.bigImagePageChangeListener = listener;
        return this;
    }

    public ImagePreview setDownloadClickListener(OnDownloadClickListener listener) {
        this.downloadClickListener = listener;
        return this;
    }

    public ImagePreview setDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    public ImagePreview setOnPageFinishListener(OnPageFinishListener listener) {
        this.onPageFinishListener = listener;
        return this;
    }

    /** The caller's layout is inflated and handed to the callback; the preview keeps its own views. */
    public ImagePreview setPreviewLayoutResId(int previewLayoutResId, OnCustomLayoutCallback callback) {
        this.previewLayoutResId = previewLayoutResId;
        this.onCustomLayoutCallback = callback;
        return this;
    }

    public void start() {
        if (context == null) {
            throw new IllegalStateException("ImagePreview: setContext first");
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Drops the settings and listeners once the preview has closed. */
    public void reset() {
        // Only the context, index, image list, listeners and custom layout are cleared here, so
        // the display flags, icons, folder name and load strategy carry into the next preview
        // unless they are set again; the library's reset() also returns those settings to their
        // defaults.
        context = null;
        index = 0;
        imageInfoList = new ArrayList<>();
        bigImagePageChangeListener = null;
        downloadClickListener = null;
        downloadListener = null;
        onPageFinishListener = null;
        onCustomLayoutCallback = null;
        previewLayoutResId = 0;
    }

    public int getIndex() {
        return index;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public LoadStrategy getLoadStrategy() {
        return loadStrategy;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    public boolean isEnableClickClose() {
        return enableClickClose;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public int getCloseIconResId() {
        return closeIconResId;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public int getDownIconResId() {
        return downIconResId;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public int getIndicatorShapeResId() {
        return indicatorShapeResId;
    }

    public int getErrorPlaceHolder() {
        return errorPlaceHolder;
    }

    public OnBigImagePageChangeListener getBigImagePageChangeListener() {
        return bigImagePageChangeListener;
    }

    public OnDownloadClickListener getDownloadClickListener() {
        return downloadClickListener;
    }

    public OnDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public OnPageFinishListener getOnPageFinishListener() {
        return onPageFinishListener;
    }

    public int getPreviewLayoutResId() {
        return previewLayoutResId;
    }

    public OnCustomLayoutCallback getOnCustomLayoutCallback() {
        return onCustomLayoutCallback;
    }
}
