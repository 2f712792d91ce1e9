/*
 * Runs the host activity's photo and PDF picking: it shows a chooser dialog, starts camera,
 * gallery, document, crop, edit or multi-select screens, and takes their results back through
 * onActivityResult, which the host activity must forward here. A picked image is copied into the
 * cache dir, then sent through Luban compression and the edit screen, or through the system crop,
 * or straight on, before it is either uploaded with Networks.uploadFile or reported as a local
 * path. Callers get results through OnReport, where (null, null) means cancel or failure, and
 * through OnMultiReport for multi-select. The async steps share state in fields: imgUri and
 * sdcardTempFile link crop to edit, choosingPDF marks a pending PDF pick, and
 * files/index/imgResult drive the one-by-one batch upload. Upload settings, the listener and flags
 * must be set before a pick returns.
 */
package com.beldetor.business.activity.common.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.ArrayMap;

import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.BitmapUtils;
import com.beldetor.library.util.FileProviderUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//调用时必须实现 onActivityResult 方法,传入此方法,以便得到结果
public class PhotoUtil {

    /**
     * Sent as the multipart media type only for PDF uploads; images use
     * Networks.multipartImgMediaType instead.
     */
    private static final MediaType PDF_MEDIA_TYPE = MediaType.parse("application/pdf");

    /**
     * Both fields come from the same reference at construction and are held as strong references
     * from then on; the Activity cast means the constructor throws ClassCastException if the
     * context is not an Activity.
     */
    protected Context mContext;
    protected Activity mActivity;
    private WeakReference<Context> refContext;
    private Dialog dialog;
    private OnReport mOnReportListener;
    private OnMultiReport onMultiReport;
    /**
     * Used as the "Folder" upload param when no paramsMap is set; the value "PurchaseTransfer"
     * also switches the cache key format in storeImageUrlToPath.
     */
    public String folder = "Car";
    /**
     * Last uri passed to toCropPicture; processCropPic edits it when the crop returns extras
     * without a bitmap.
     */
    private Uri imgUri;
    /**
     * Crop output file created by toCropPicture; processCropPic edits it when the crop result
     * carries no data uri. processChoosePic declares a local with the same name, so the gallery
     * copy is never stored here.
     */
    private File sdcardTempFile;
    private File editReturnFile;
    private RealNameImageStore imageStore;
    /**
     * Filled together from a multi-select result, one entry per returned path; files is what
     * uploadPhotos reads by index.
     */
    private Uri[] multiUris;
    private File[] files;


    /**
     * When false, every flow reports the local path through OnReport or OnMultiReport and no
     * request is sent.
     */
    private boolean isNeedUpload = true;
    private String uploadUrl = null;
    private String paramsFileKey = null;
    /**
     * When set, this exact map is used for every upload and the file is put into it under
     * paramsFileKey, so the caller's map is changed; when null, a fresh map with "apifiles" and
     * "Folder" is built per upload.
     */
    private Map<String, Object> paramsMap = null;
    private LoadingDialog progressUploadDialog;
    /**
     * Only read in the gallery flow, and only when the edit step is not chosen: true uploads or
     * reports the copy, false sends it to the crop screen.
     */
    private boolean skipCropPicture = false;
    /**
     * Read by the gallery and camera flows; when true the edit screen is never started there.
     */
    private boolean skipEditPicture = false;
    /**
     * When true, a single-file upload reports the raw response string through the one-argument
     * setOnReport instead of parsing out a url.
     */
    private boolean returnUploadFullResult = false;
    private boolean supportPDF = false;
    /**
     * Set by toChoosePDF and cleared at the end of each processChoosePic and by toChoosePicture;
     * while true, any picked file is handled as a PDF.
     */
    private boolean choosingPDF = false;


    /**
     * The context must be an Activity, because results are started with startActivityForResult on
     * it.
     */
    public PhotoUtil(Context context, boolean isNeedUpload) {
        refContext = new WeakReference<Context>(context);
        mContext = refContext.get();
        mActivity = (Activity) refContext.get();
        this.isNeedUpload = isNeedUpload;
    }

    public void setOnMultiReport(OnMultiReport onMultiReport) {
        this.onMultiReport = onMultiReport;
    }

    public void setNeedUpload(boolean needUpload) {
        isNeedUpload = needUpload;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * The map is stored as given, not copied; each upload writes the file into it under
     * paramsFileKey.
     */
    public void setUploadUrl(String uploadUrl, String paramsFileKey, Map<String, Object> paramsMap) {
        this.uploadUrl = uploadUrl;
        this.paramsFileKey = paramsFileKey;
        this.paramsMap = paramsMap;
    }

    public void setSkipCropPicture(boolean skipCropPicture) {
        this.skipCropPicture = skipCropPicture;
    }

    public void setSkipEditPicture(boolean skipEditPicture) {
        this.skipEditPicture = skipEditPicture;
    }

    public void setReturnUploadFullResult(boolean returnUploadFullResult) {
        this.returnUploadFullResult = returnUploadFullResult;
    }

    public void setSupportPDF(boolean supportPDF) {
        this.supportPDF = supportPDF;
    }

    //该方法可根据具体场景,自己调整参数
    public void clickImage() {
        // The order of labels defines the which values in onClick: 0 camera, 1 gallery, 2 PDF, and
        // the third entry exists only when supportPDF is true.
        String[] dialogs = supportPDF
                ? new String[]{"\n\t相\t机\n", "\n\t图\t片\n", "\n\tPDF\n"}
                : new String[]{"\n\t相\t机\n", "\n\t图\t片\n"};
        dialog = new AlertDialog.Builder(mContext)
                .setItems(dialogs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                toCamera();
                                break;
                            case 1:
                                toChoosePicture();
                                break;
                            case 2:
                                if (supportPDF) {
                                    toChoosePDF();
                                }
                                break;
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog reports (null, null) so the caller knows no result
                        // will come.
                        if (mOnReportListener != null) {
                            mOnReportListener.setOnReport(null, null);
                        }
                    }
                }).create();

        dialog.show();
    }

    //该方法可根据具体场景,自己调整参数
    public void clickImage(List<ImageInfo> imageInfoList, int position, PhotoDeleteCallBack deleteCallBack) {
        // Falls back to the plain chooser when there is no valid list, the position is out of
        // range, or the item at position has no usable url.
        if (!Utils.listIsValid(imageInfoList) || position < 0 || position >= imageInfoList.size() || imageInfoList.get(position) == null || !Utils.stringIsValid(imageInfoList.get(position).getUrl())) {
            clickImage();
            return;
        }
        // Four label sets; index 3 means PDF when supportPDF is on, otherwise delete. Example:
        // supportPDF true with a delete callback gives five entries and delete at 4; supportPDF
        // false with a callback gives four and delete at 3.
        String[] dialogs = supportPDF
                ? deleteCallBack != null
                ? new String[]{"查看", "重新拍照", "重新选择图片", "重新选择PDF", "删除"}
                : new String[]{"查看", "重新拍照", "重新选择图片", "重新选择PDF"}
                : deleteCallBack != null
                ? new String[]{"查看", "重新拍照", "重新选择图片", "删除"}
                : new String[]{"查看", "重新拍照", "重新选择图片"};
        dialog = new AlertDialog.Builder(mContext)
                .setItems(dialogs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                browserPhotos(imageInfoList, imageInfoList.get(position).getUrl());
                                break;
                            case 1:
                                toCamera();
                                break;
                            case 2:
                                toChoosePicture();
                                break;
                            case 3:
                                if (supportPDF) {
                                    toChoosePDF();
                                } else if (deleteCallBack != null) {
                                    deleteCallBack.delete(position);
                                }
                                break;
                            case 4:
                                // Index 4 exists only in the five-label set, which needs both PDF
                                // support and a delete callback.
                                if (supportPDF && deleteCallBack != null) {
                                    deleteCallBack.delete(position);
                                }
                                break;
                        }
                    }
                }).create();

        dialog.show();
    }


    //拍照
    public void toCamera() {
        // Delegates to ImageUtils, which starts the camera from the host activity.
        ImageUtils.selectPhoto(mActivity);
    }

    //相册获取图片
    public void toChoosePicture() {
        // Cleared so a file picked here is handled as a PDF only if its MIME type or name says so.
        choosingPDF = false;
        Intent intent;
        // Chooses the picker by API level: the system photo picker on 33+, ACTION_GET_CONTENT on
        // 29 to 32, and ACTION_PICK on the MediaStore images table below that; all three use the
        // same request code so processChoosePic handles each.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("image/*");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        mActivity.startActivityForResult(intent, ImageUtils.REQUEST_CODE_SELECT_PHOTO);
    }

    public void toChoosePDF() {
        // choosingPDF stays true until processChoosePic or toChoosePicture clears it.
        choosingPDF = true;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        // Asks for read access to the returned document uri so the content resolver can open it
        // later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, 103);
    }

    /**
     * Builds a pipe-joined list of normalized urls and the index of the tapped one for
     * PhotoBrowserActivity. Example: three valid items a, b, c with b tapped gives "a|b|c" and
     * index 1.
     */
    private void browserPhotos(List<ImageInfo> imageInfoList, String imgUrl) {
        List<String> imageInfoUrls = new ArrayList<>();
        for (ImageInfo item : imageInfoList) {
            if (item != null && Utils.stringIsValid(item.getUrl())) {
                imageInfoUrls.add(Utils.getValidImagePath(mContext, item.getUrl(), 1));
            }
        }
        // The tapped url is normalized with the same call as the list items so indexOf compares
        // the same form.
        int index = imageInfoUrls.indexOf(Utils.getValidImagePath(mContext, imgUrl, 1));
        StringBuffer sbf = new StringBuffer();
        // If the tapped url is not in the list, only that url is shown, at index 0.
        if (index < 0) {
            sbf.append(imgUrl);
            index = 0;
        } else {
            int count = imageInfoUrls.size();

            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    sbf.append(imageInfoUrls.get(i));
                } else {
                    sbf.append(imageInfoUrls.get(i) + "|");
                }
            }
        }

        mActivity.startActivity(new Intent(mContext, PhotoBrowserActivity.class).putExtra("imgUrls", sbf.toString()).putExtra("selectedIndex", index));
        sbf.setLength(0);
    }


    /**
     * Dispatches on request code: the gallery constant, 30 camera, 102 mask camera, 40 crop
     * (started by toCropPicture), 100 edit (started by toEditPicture), and the multi-select
     * constant. Any exception in a handler is printed and turned into a (null, null) report.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == ImageUtils.REQUEST_CODE_SELECT_PHOTO) {//选择相册照片
                processChoosePic(requestCode, resultCode, data);
            } else if (requestCode == 30) {//拍照
                processCamera(requestCode, resultCode, data);
            } else if (requestCode == 102) {//带蒙版的拍照
                processMaskCamera(requestCode, resultCode, data);
            } else if (requestCode == 40) {//拍照后有截屏
                processCropPic(requestCode, resultCode, data);
            } else if (requestCode == 100) {//编辑照片
                processEditPic(requestCode, resultCode, data);
            } else if (requestCode == MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR) {//多选图片
                if (resultCode == Activity.RESULT_OK) {
                    // Reset so a cancelled or empty result does not keep the previous batch's
                    // uris.
                    multiUris = new Uri[]{};
                    ArrayList<String> paths = new ArrayList<>();

                    if (data != null && data.hasExtra("imagePaths")) {
                        paths = data.getStringArrayListExtra("imagePaths");
                        if (paths == null) {
                            paths = new ArrayList<>();
                        }

                        // Both arrays are sized to the path count; with an empty list they are
                        // zero-length, uploadPhotos returns at once and no report is sent.
                        multiUris = new Uri[paths.size()];
                        files = new File[paths.size()];

                        int i = 0;
                        for (String path : paths) {
                            files[i] = new File(path);
                            multiUris[i] = Uri.fromFile(files[i]);
                            i++;
                        }

                        // index and imgResult carry over between batches, so both are reset before
                        // the new batch starts.
                        index = 0; // 从第一张图片开始
                        imgResult = ""; // 清空之前的结果

                        // Uploading reports the joined urls through mOnReportListener; not
                        // uploading hands the raw paths to onMultiReport.
                        if (isNeedUpload) {
                            uploadPhotos();
                        } else {
                            if (onMultiReport != null) {
                                onMultiReport.setOnReport(paths);
                            }
                        }
                    } else {
                        // A result with no "imagePaths" extra is reported as null.
                        if (onMultiReport != null) {
                            onMultiReport.setOnReport(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnReportListener != null) {
                mOnReportListener.setOnReport(null, null);
            }
        }
    }

    /**
     * Shared batch state for uploadPhotos: index is the file being uploaded, imgResult the urls
     * collected so far, each with a leading "|".
     */
    private int index = 0;
    private String imgResult = "";

    /**
     * Uploads files[index]; its success callback appends the url, advances index and calls this
     * method again, so files go up one after another and never in parallel. Example: two files
     * returning u1 and u2 build "|u1|u2", which is reported as "u1|u2".
     */
    private void uploadPhotos() {
        if (files == null) return;
        if (files.length <= 0) return;
        if (index >= 0 && index < files.length) {

            if (progressUploadDialog == null) {
                // Only the first dialog of a batch shows the photo number; later calls reuse it
                // with a general message.
                progressUploadDialog = Utils.createNotCanceledDialog(mActivity, "正在上传第" + (index + 1) + "照片...");
            } else {
                progressUploadDialog.setMessage("照片上传中...");
            }

            progressUploadDialog.show();

            // A caller map is reused for every file, so each upload overwrites the previous file
            // under paramsFileKey.
            Map<String, Object> params = paramsMap;
            if (params == null) {
                params = new ArrayMap<>();
                params.put("apifiles", files[index]);
                params.put("Folder", folder);

            } else {
                if (params != null && Utils.stringIsValid(paramsFileKey)) {
                    params.put(paramsFileKey, files[index]);
                }
            }

            Networks.uploadFile(mActivity, uploadUrl, params, Networks.multipartImgMediaType, new BussinessCallBack<String>() {
                @Override
                public void onBussinessException(int bussinessCode, String error) {
                    // A failed file stops the batch; urls already gathered are not reported.
                    if (mOnReportListener != null) {
                        mOnReportListener.setOnReport(null, null);
                    }
                    Utils.toast(mActivity, "上传图片失败,请重新选择...");
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    // parseImageUrl returns null on an empty, non-JSON or negative-code response,
                    // which also ends the batch.
                    String imgUrl = parseImageUrl(info.result);
                    if (imgUrl == null) {
                        if (mOnReportListener != null) {
                            mOnReportListener.setOnReport(null, null);
                        }
                        Utils.alert(mActivity, "图片上传失败");
                        return;
                    }

                    // 拼接上传结果
                    imgResult = imgResult + "|" + imgUrl;

                    // 如果未完成所有图片上传，继续上传下一张
                    if (index < files.length - 1) {
                        index++;
                        uploadPhotos(); // 递归上传下一张
                    } else {
                        // 全部图片上传完成，进行回调
                        if (mOnReportListener != null) {
                            // Drops the leading "|" added by the first append.
                            imgResult = imgResult.startsWith("|") ? imgResult.substring(1, imgResult.length()) : imgResult;
                            mOnReportListener.setOnReport(imgResult, null);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish closes the dialog after each file; the next upload shows it again.
                    if (progressUploadDialog != null) progressUploadDialog.dismiss();

                }
            });
        }
    }

    /**
     * 多图片处理
     */
    private void processMultiChoosePic(int requestCode, int resultCode, Intent data) {
        // Reports the selector's "imagePaths" list through onMultiReport, or null with a toast
        // when the list is empty or missing, and null without a toast when cancelled.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("imagePaths");
                if (Utils.listIsValid(paths)) {
                    if (mOnReportListener != null)
                        onMultiReport.setOnReport(paths);
                } else {
                    if (mOnReportListener != null)
                        onMultiReport.setOnReport(null);
                    Utils.toast(mContext, "获取图片失败！");
                }
            } else {
                if (mOnReportListener != null)
                    onMultiReport.setOnReport(null);
                Utils.toast(mContext, "获取图片失败！");
            }
        } else {
            if (mOnReportListener != null)
                onMultiReport.setOnReport(null);
        }
    }

    /**
     * 选择相册照片
     *
     */
    private void processChoosePic(int requestCode, int resultCode, Intent data) {
        // errorMsg collects one toast text and handled records whether a later step took over;
        // together they make every exit end with either a handled flow or a (null, null) report.
        String errorMsg = null;
        boolean handled = false;

        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri sourceUri = data.getData();
                try {
                    String mimeType = mActivity.getContentResolver().getType(sourceUri);
                    String displayName = getDisplayName(sourceUri);
                    // A file counts as PDF if a PDF pick is pending, the resolver reports
                    // application/pdf, or the display name ends in ".pdf" in any case.
                    boolean isPdf = choosingPDF || "application/pdf".equalsIgnoreCase(mimeType)
                            || (displayName != null && displayName.toLowerCase().endsWith(".pdf"));

                    if (isPdf) {
                        if (!supportPDF) {
                            errorMsg = "当前不支持选择PDF！";
                        } else if (!hasPDFHeader(sourceUri)) {
                            errorMsg = "PDF文件格式无效！";
                        } else {
                            File pdfFile = copyPDFToCache(sourceUri, displayName);
                            if (isNeedUpload) {
                                // cacheAsImage false: a PDF upload reports url and path directly
                                // and skips the image cache.
                                uploadFile(pdfFile, PDF_MEDIA_TYPE, false);
                            } else if (mOnReportListener != null) {
                                mOnReportListener.setOnReport(null, pdfFile.getAbsolutePath());
                            }
                            handled = true;
                        }
                    } else {
                        // Each pick gets a new cache file named by the current milliseconds.
                        File sdcardTempFile = new File(mActivity.getCacheDir(), String.format("temp_%s.jpg", System.currentTimeMillis()));
                        // HEIC/HEIF input is decoded and re-encoded as JPEG at quality 90; every
                        // other type is copied byte for byte.
                        boolean isHeic = "image/heic".equalsIgnoreCase(mimeType)
                                || "image/heif".equalsIgnoreCase(mimeType);
                        if (isHeic) {
                            // 先判断图片尺寸，避免直接加载大图导致OOM
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // First pass reads only width and height so a large image is not
                            // loaded in full.
                            options.inJustDecodeBounds = true;
                            try (InputStream input = mActivity.getContentResolver().openInputStream(sourceUri)) {
                                BitmapFactory.decodeStream(input, null, options);
                            }
                            int imageWidth = options.outWidth;
                            int imageHeight = options.outHeight;
                            int maxWidth = 1080;
                            int maxHeight = 1920;
                            int inSampleSize = 1;
                            // inSampleSize doubles while both halved sides stay at or above 1920
                            // by 1080. Example: 4000 wide by 6000 high gives halves 2000 and 3000;
                            // at 1 both pass, so 2; at 2, 1500 is below 1920, so decoding uses 2
                            // and yields about 2000 by 3000.
                            if (imageHeight > maxHeight || imageWidth > maxWidth) {
                                final int halfHeight = imageHeight / 2;
                                final int halfWidth = imageWidth / 2;
                                while ((halfHeight / inSampleSize) >= maxHeight && (halfWidth / inSampleSize) >= maxWidth) {
                                    inSampleSize *= 2;
                                }
                            }

                            // 再解码图片
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = inSampleSize; // 根据实际大小缩小采样
                            Bitmap bitmap;
                            try (InputStream input2 = mActivity.getContentResolver().openInputStream(sourceUri)) {
                                bitmap = BitmapFactory.decodeStream(input2, null, options);
                            }

                            // decodeStream returns null for data it cannot decode, which the catch
                            // below turns into an error toast.
                            if (bitmap == null) {
                                throw new IOException("HEIC 解码失败");
                            }
                            try (FileOutputStream out = new FileOutputStream(sdcardTempFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            }
                            // The bitmap is freed once its JPEG is on disk; later steps read only
                            // the file.
                            bitmap.recycle();
                        } else {
                            try (InputStream in = mActivity.getContentResolver().openInputStream(sourceUri);
                                 OutputStream out = new FileOutputStream(sdcardTempFile)) {
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                            }
                        }

                        // A missing copy means nothing was read, so the pick is treated as failed.
                        if (!sdcardTempFile.exists()) {
                            errorMsg = "获取图片失败！";
                        } else {
                            // The edit step runs when editing is allowed and
                            // BitmapUtils.getImageScale returns true for the file; otherwise
                            // skipCropPicture decides between direct upload/report and the crop
                            // screen.
                            boolean needEdit = !skipEditPicture && BitmapUtils.getImageScale(sdcardTempFile.getAbsolutePath());
                            // Marked handled before dispatch because each branch below sends its
                            // own report later.
                            handled = true;
                            if (needEdit) {
                                toEditPicture(Uri.fromFile(sdcardTempFile));
                            } else if (skipCropPicture) {
                                if (isNeedUpload) {
                                    uploadFile(sdcardTempFile);
                                } else if (mOnReportListener != null) {
                                    mOnReportListener.setOnReport(null, sdcardTempFile.getAbsolutePath());
                                }
                            } else {
                                toCropPicture(Uri.fromFile(sdcardTempFile));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The message depends on whether a PDF pick was pending, not on what the file
                    // turned out to be.
                    errorMsg = choosingPDF ? "读取PDF失败！" : "解析图片失败！";
                }
            } else {
                errorMsg = choosingPDF ? "未获取到PDF！" : "未获取到图片！";
            }
        }

        // Cleared on every path, so the next gallery pick does not count as PDF by default.
        choosingPDF = false;
        if (Utils.stringIsValid(errorMsg)) {
            Utils.toast(mContext, errorMsg);
        }

        if (!handled && mOnReportListener != null) {
            mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * Returns the provider's display name, or null when the uri is null, the query fails, returns
     * no row or lacks the column.
     */
    private String getDisplayName(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = mActivity.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Makes one read of up to 1024 bytes and looks for "%PDF-" at any offset within it. On an
     * empty stream read is -1, the loop bound is negative and the result is false.
     */
    private boolean hasPDFHeader(Uri uri) throws IOException {
        byte[] header = new byte[1024];
        int read;
        try (InputStream input = mActivity.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                return false;
            }
            read = input.read(header);
        }
        byte[] pdfMagic = new byte[]{'%', 'P', 'D', 'F', '-'};
        for (int offset = 0; offset <= read - pdfMagic.length; offset++) {
            boolean match = true;
            for (int i = 0; i < pdfMagic.length; i++) {
                if (header[offset + i] != pdfMagic[i]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    private File copyPDFToCache(Uri uri, String displayName) throws IOException {
        long timestamp = System.currentTimeMillis();
        // Replaces backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe
        // and control characters with "_". Example: "a/b:c" becomes "a_b_c" and then "a_b_c.pdf".
        String safeName = displayName == null ? "" : displayName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        // An empty name or a bare ".pdf" gets a timestamp name instead.
        if (safeName.length() == 0 || ".pdf".equalsIgnoreCase(safeName)) {
            safeName = String.format("temp_%s.pdf", timestamp);
        } else if (!safeName.toLowerCase().endsWith(".pdf")) {
            safeName = safeName + ".pdf";
        }
        // A directory per timestamp keeps two picks with the same name from overwriting each
        // other.
        File dir = new File(mActivity.getCacheDir(), "pdf_uploads" + File.separator + timestamp);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("创建PDF缓存目录失败");
        }
        File target = new File(dir, safeName);
        try (InputStream input = mActivity.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(target)) {
            // The FileOutputStream has already created the target by this point, so a null input
            // leaves an empty file behind the exception.
            if (input == null) {
                throw new IOException("无法读取PDF文件");
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        }
        return target;
    }

    /**
     * Takes the crop result from the first source that has one: the data uri, then the output file
     * set by toCropPicture, then a "data" bitmap in the extras; every route ends in toEditPicture
     * or a (null, null) report.
     */
    private void processCropPic(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The content uri is turned into a file path because Luban and the edit screen
                    // work on files.
                    toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(mActivity, uri))));
                } else {
                    if (mOnReportListener != null) {
                        mOnReportListener.setOnReport(null, null);
                    }
                }
            } else if (sdcardTempFile != null && sdcardTempFile.exists()) {
                toEditPicture(Uri.fromFile(sdcardTempFile));
            } else {
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    // With extras but no bitmap, the uri last sent to the crop screen is edited
                    // instead.
                    Bitmap bitmap = extras.getParcelable("data");
                    if (bitmap == null && imgUri != null) {
                        toEditPicture(imgUri);
                        return;
                    }

                    try {
                        sdcardTempFile = PictureActivity.createTmpFile();
                        // The returned bitmap is written as JPEG at quality 80 into a fresh temp
                        // file, which then goes to the edit screen.
                        FileOutputStream out = new FileOutputStream(sdcardTempFile);
                        try {
                            if (bitmap != null)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                        } finally {
                            out.close();
                        }

                        if (sdcardTempFile != null && sdcardTempFile.exists()) {
                            editReturnFile = PictureActivity.createTmpFile();
                            toEditPicture(Uri.fromFile(sdcardTempFile));
                        } else {
                            if (mOnReportListener != null)
                                mOnReportListener.setOnReport(null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mOnReportListener != null)
                            mOnReportListener.setOnReport(null, null);
                    }
                } else {
                    if (mOnReportListener != null)
                        mOnReportListener.setOnReport(null, null);
                }
            }
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * Success needs RESULT_OK and an "editImgPath" extra that Utils.stringIsFormat accepts; that
     * path is then uploaded or reported, and any other OK result reports (null, null) with a
     * toast.
     */
    private void processEditPic(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String editImgPath = null;
            if (data != null && data.hasExtra("editImgPath")) {
                editImgPath = data.getStringExtra("editImgPath");
                if (Utils.stringIsFormat(editImgPath)) {
                    if (isNeedUpload) {
                        uploadFile(new File(editImgPath));
                    } else {
                        if (mOnReportListener != null) {
                            mOnReportListener.setOnReport(null, editImgPath);
                        }
                    }
                    return;
                }
            }

            if (mOnReportListener != null) {
                mOnReportListener.setOnReport(null, null);
            }
            Utils.toast(mContext, "获取图片失败");

        } else {
            if (mOnReportListener != null) {
                mOnReportListener.setOnReport(null, null);
            }
        }
    }

    /**
     * The camera screen signals success with result code 31, not RESULT_OK, and returns the photo
     * under "imgUri". Camera photos skip the crop step and go to edit unless skipEditPicture is
     * set.
     */
    private void processCamera(int requestCode, int resultCode, Intent data) {
        if (resultCode == 31) {
            Uri uri = data.getParcelableExtra("imgUri");
            if (uri != null) {
                if (skipEditPicture) {
                    if (isNeedUpload) {
                        uploadFile(new File(ImageUtils.getPathFromUri(mActivity, uri)));
                    } else {
                        if (mOnReportListener != null) {
                            mOnReportListener.setOnReport(null, ImageUtils.getPathFromUri(mActivity, uri));
                        }
                    }
                } else {
                    toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(mActivity, uri))));
                }

            } else {
                if (mOnReportListener != null)
                    mOnReportListener.setOnReport(null, null);
            }
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * The mask camera returns its photo under "uri"; the photo goes to the crop screen first, and
     * the crop result then goes to edit through processCropPic.
     */
    private void processMaskCamera(int requestCode, int resultCode, Intent data) {
        if (resultCode == CustomerPhotoActivity.RESULT_CODE_PHOTO) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                toCropPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(mActivity, uri))));
            } else {
                if (mOnReportListener != null)
                    mOnReportListener.setOnReport(null, null);
            }
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * 照片截屏
     */
    public void toCropPicture(Uri uri) {
        // Stores the source uri and creates a new output file, both of which processCropPic reads
        // when the crop returns.
        imgUri = uri;
        sdcardTempFile = PictureActivity.createTmpFile();
        //打开自带的裁剪图片的intent
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置Uri和类型
        intent.setDataAndType(FileProviderUtils.getUriForFile(mContext, new File(uri.getPath())), "image/*");
        //设置可裁剪
        intent.putExtra("crop", "true");
        // Asks for a 4:3 crop scaled to 1280 by 960, written as JPEG to sdcardTempFile with
        // return-data false, so the result is expected in the file rather than the intent.
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        intent.putExtra("output", Uri.fromFile(sdcardTempFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android7.0以上授予读取Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        mActivity.startActivityForResult(intent, 40);
    }

    public void toMultiChoosePicture() {
        Intent intent = new Intent(mActivity, MultiPhotoSelectorActivity.class);
        intent.putExtra("select_photo_key", 1);
        // The selected paths come back under the multi-select request code and are handled inline
        // in onActivityResult.
        mActivity.startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
    }

    /**
     * Compresses the file with Luban, showing a dialog meanwhile, then opens EditPictureActivity
     * with the source uri and the compressed file path under request code 100. A compression error
     * only dismisses the dialog and toasts; no report is sent.
     */
    private void toEditPicture(final Uri uri) {
        try {
            Luban.with(mActivity)
                    .load(new File(uri.getPath()))
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            if (progressUploadDialog == null) {
                                progressUploadDialog = Utils.createNotCanceledDialog(mContext,
                                        "提取照片中...");
                            } else {
                                progressUploadDialog.setMessage("提取照片中...");
                            }

                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (progressUploadDialog != null) progressUploadDialog.dismiss();
                            Intent editIntent = new Intent(mContext, EditPictureActivity.class);
                            editIntent.putExtra("uri", uri);
                            editIntent.putExtra("FilePath", file.getAbsolutePath());
                            mActivity.startActivityForResult(editIntent, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressUploadDialog != null) progressUploadDialog.dismiss();
                            Utils.toast(mActivity, "图片提取异常，请重试！");
                            e.printStackTrace();
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void uploadFile(File file) {
        // Image upload: uses the image media type and stores the file in the local image cache on
        // success.
        uploadFile(file, Networks.multipartImgMediaType, true);
    }

    //file2Url
    private void uploadFile(File file, MediaType mediaType, boolean cacheAsImage) {
        // cacheAsImage chooses the dialog and error texts and whether a success goes through
        // storeImageUrlToPath or straight to the listener.
        String message = cacheAsImage ? "照片上传中..." : "PDF上传中...";
        if (progressUploadDialog == null) {
            progressUploadDialog = Utils.createNotCanceledDialog(mContext, message);
        } else {
            progressUploadDialog.setMessage(message);
        }

        progressUploadDialog.show();

        // Same param rules as uploadPhotos: default map with "apifiles" and "Folder", or the
        // caller's map with the file under paramsFileKey.
        Map<String, Object> params = paramsMap;
        if (params == null) {
            params = new ArrayMap<>();
            params.put("apifiles", file);
            params.put("Folder", folder);

        } else {
            if (params != null && Utils.stringIsValid(paramsFileKey)) {
                params.put(paramsFileKey, file);
            }
        }

        Networks.uploadFile(mContext, uploadUrl, params, mediaType, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int bussinessCode, String error) {
                if (mOnReportListener != null) {
                    mOnReportListener.setOnReport(null, null);
                }
                Utils.toast(mContext, cacheAsImage ? "上传图片失败,请重新选择..." : "上传PDF失败,请重新选择...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // Full-result mode reports the raw body through the one-argument setOnReport, or
                // "" when info is null, and skips url parsing.
                if (returnUploadFullResult) {
                    if (mOnReportListener != null) {
                        mOnReportListener.setOnReport(info == null ? "" : Utils.toString(info.result));
                    }
                    return;
                }

                String imgUrl = parseImageUrl(info.result);
                if (imgUrl == null) {
                    if (mOnReportListener != null) {
                        mOnReportListener.setOnReport(null, null);
                    }
                    Utils.alert(mContext, "图片上传失败");
                    return;
                }

                // Images go through the cache, which then reports; PDFs report url and local path
                // at once.
                if (cacheAsImage) {
                    storeImageUrlToPath(imgUrl, file);
                } else if (mOnReportListener != null) {
                    mOnReportListener.setOnReport(imgUrl, file.getAbsolutePath());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressUploadDialog != null) progressUploadDialog.dismiss();
            }
        });
    }


    /**
     * Expects a JSON object with a string "data" and an int "code". Example:
     * {"code":0,"data":"a.jpg"} returns "a.jpg"; a negative code, an empty data string, a missing
     * key or non-JSON text all return null.
     */
    public String parseImageUrl(String result) {
        if (!Utils.stringIsValid(result)) return null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String imageUrl = jsonObject.getString("data");
            int code = jsonObject.getInt("code");
            if (code >= 0 && !"".equals(imageUrl)) {
                return imageUrl;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a cache key from the url, using a separate format when folder is "PurchaseTransfer".
     * If the store already has that key the stream is only closed; otherwise the file is read
     * fully into memory and stored under the key. The listener gets (url, path) in both cases, and
     * also if the cache write throws.
     */
    protected void storeImageUrlToPath(String imgUrl, File file) {
        if (imageStore == null)
            imageStore = new RealNameImageStore(mContext);
        // 先检查是否已经存在
        String imageUrlKey = "";
        // The key format must match the one used when the image is looked up later, so this check
        // has to agree with folder.
        if ("PurchaseTransfer".equals(folder)) {
            imageUrlKey = ImageUtils.formatPurchaseTransfer(mContext, imgUrl);
        } else {
            imageUrlKey = ImageUtils.format(mContext, imgUrl);
        }
        InputStream openStream = imageStore.load(imageUrlKey);
        if (openStream != null) {
            Utils.safeClose(openStream);
        } else {
            if (file != null && !file.isDirectory() && file.exists()) {
                InputStream inputStream = null;
                byte[] read = null;

                try {
                    // The whole file is read into memory so the store gets a single in-memory
                    // stream.
                    ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
                    int rc = 0;
                    inputStream = new FileInputStream(file);
                    read = new byte[inputStream.available()];
                    while ((rc = inputStream.read(read)) > 0) {
                        swapStream.write(read, 0, rc);
                    }
                    read = swapStream.toByteArray();

                    ByteArrayInputStream bais = new ByteArrayInputStream(read);
                    bais.mark(0); // 记住01的位置，手动控制
                    imageStore.store(imageUrlKey, bais);// 本地缓存
                    bais.reset();// 01的位置开始
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Utils.safeClose(inputStream);
                }
            }
        }
        if (mOnReportListener != null) {
            mOnReportListener.setOnReport(imgUrl, file.getAbsolutePath());
        }
    }

    /**
     * Two report forms: setOnReport(String) only for the raw response in full-result mode;
     * setOnReport(url, path) otherwise, where both null means cancel or failure and a null url
     * with a path means a local-only result.
     */
    public interface OnReport {
        public void setOnReport(String path);

        public void setOnReport(String url, String path);
    }

    /**
     * Gets the selected paths when not uploading, or null when the result had no paths extra or
     * none were found.
     */
    public interface OnMultiReport {
        void setOnReport(ArrayList<String> paths);
    }

    /**
     * Needed before a pick starts; with no listener, every result and failure is dropped silently.
     */
    public void setOnReportListener(OnReport onReportListener) {
        this.mOnReportListener = onReportListener;
    }

    /**
     * Gets the position that was passed to clickImage with the list when the delete entry is
     * chosen.
     */
    public interface PhotoDeleteCallBack {
        public void delete(int pos);
    }
}
