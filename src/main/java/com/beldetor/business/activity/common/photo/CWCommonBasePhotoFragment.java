/*
 * Shared base for fragments that let the user take or pick a photo, optionally crop and edit it,
 * then upload it and hand the result to the subclass. A chooser dialog routes to the camera or the
 * gallery. Each source answers through onActivityResult, which dispatches on the request code.
 * Gallery images are copied into a cache file, framed camera shots come back from
 * CustomerPhotoActivity, and the system cropper returns on 40; the gallery and crop paths lead to
 * toEditPicture, which compresses with Luban and opens EditPictureActivity on 100, whose result is
 * uploaded by uploadFile2 and passed through storeImageUrlToPath to report. The fields imgUri,
 * sdcardTempFile, intent and progressUploadDialog carry state between these asynchronous steps.
 */
package com.beldetor.business.activity.common.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.entity.common.CWImageEntity;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.FileProviderUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片处理共通的Fragment
 */
public abstract class CWCommonBasePhotoFragment extends CWCommontBaseFragment implements DialogInterface.OnClickListener {
    /**
     * Host activity, captured in onCreate and null before it; used for dialogs, the content
     * resolver, file URIs and uploads.
     */
    protected FragmentActivity mContext;
    /**
     * 存放拍照的零时照片路径
     */
    private File sdcardTempFile;
    /**
     * Source image of the latest crop request; the crop-result branch falls back to it when the
     * cropper returns no data URI, no output file and no bitmap.
     */
    private Uri imgUri;
    /**
     * Upload folder passed to Networks.uploadFile; clickImage replaces it only with a valid name,
     * and the value PurchaseTransfer switches storeImageUrlToPath to a different name format.
     */
    protected String folder = "Car";
    /**
     * 调转意图
     */
    private Intent intent = null;
    /**
     * Description passed to CustomerPhotoActivity, set by either clickImage overload before the
     * camera can open.
     */
    private String imgDesc;
    /*是否加照相机照片框*/
    protected boolean hasMask = true;
    private CWCommonService commonService;
    /**
     * 图片上传进度条
     */
    private LoadingDialog progressUploadDialog;
    private RealNameImageStore imageStore;
    private File editReturnFile;
    /**
     * When true, a photo returned from CustomerPhotoActivity is uploaded at once, skipping crop
     * and edit; the flag is also passed on to that activity.
     */
    protected boolean hasScan = false;
    /*是否显示模板*/
    protected boolean hasModel = true;
    //跳过裁剪图片
    protected boolean skipCropPicture = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registers the camera and storage permission handlers here, so they are in place before
        // toCamera and toChoosePicture call takePhoto and takeStorage.
        registerTakePhoto();
        registerStorage();
    }

    /**
     * 照相/选择图片事件<br>
     */
    protected void clickImage(String folderName, String imgDesc, boolean manualStart, boolean hasScan) {
        // Stores the description and scan flag for the camera step; with manualStart false no
        // dialog is shown and only these fields change.
        this.imgDesc = imgDesc;
        this.hasScan = hasScan;
        if (Utils.stringIsValid(folderName)) {
            this.folder = folderName;
        }
        if (manualStart) {
            // Item 0 is camera and item 1 is gallery; this fragment is the listener, so onClick
            // maps the index to toCamera or toChoosePicture.
            CharSequence[] items = {"\n\t相\t机\n", "\n\t图\t片\n"};
            new AlertDialog.Builder(mContext).setItems(items, this).create().show();
        }
    }

    /**
     * 图片集合<br>
     * 照相/选择图片事件<br>
     *
     * @param images         图片集合
     * @param id             图片的位置
     * @param imgDes         图片描述
     * @param deleteCallBack 删除回调
     */
    protected void clickImage(final List<ImageInfo> images, final int id, final String imgDes, PhotoDeleteCallBack deleteCallBack) {
        // id must be a valid index into images, since images.get(id) is called directly; the
        // four-item menu appears only when that entry has a URL, otherwise the plain
        // camera/gallery chooser is shown.
        this.imgDesc = imgDes;
        if (Utils.listIsValid(images) && images.get(id) != null && Utils.stringIsValid(images.get(id).getUrl())) {
            new AlertDialog.Builder(getActivity())
                    .setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    browserPhotos(images, images.get(id).getUrl());
                                    break;
                                case 1:
                                    toCamera();
                                    break;
                                case 2:
                                    toChoosePicture();
                                    break;
                                case 3:
                                    // Deletion is left to the callback; with no callback the item
                                    // does nothing, and the list is not changed here.
                                    if (deleteCallBack != null) {
                                        deleteCallBack.delete(id);
                                    }
                                    break;
                            }
                        }
                    }).create().show();
        } else {
            CharSequence[] items = {"\n\t相\t机\n", "\n\t图\t片\n"};
            new AlertDialog.Builder(getActivity()).setItems(items, this).create().show();
        }
    }

    /**
     * Builds the pipe-separated URL string that PhotoBrowserActivity receives, normalising each
     * entry and the selected URL with getValidImagePath so indexOf compares like with like.
     */
    private void browserPhotos(List<ImageInfo> images, String url) {
        List<String> imgUrlList = new ArrayList<String>();
        for (ImageInfo imageInfo : images) {
            // Null entries and entries without a URL are left out, so the browser index can differ
            // from the caller's id.
            if (imageInfo != null && Utils.stringIsValid(imageInfo.getUrl())) {
                String validUrl = com.beldetor.library.util.Utils.getValidImagePath(getActivity(), imageInfo.getUrl(), 1);
                imgUrlList.add(validUrl);
            }
        }

        String selecteUrl = com.beldetor.library.util.Utils.getValidImagePath(getActivity(), url, 1);
        int selectedIndex = imgUrlList.indexOf(selecteUrl);

        StringBuffer sb = new StringBuffer();
        // If the selected URL is not in the normalised list, only the raw URL is sent with index
        // 0. For example, with valid URLs a, b, c and selection b, the extras are "a|b|c" and 1.
        if (selectedIndex < 0) {
            selectedIndex = 0;
            sb.append(url);
        } else {
            int length = imgUrlList.size();
            for (int i = 0; i < length; i++) {
                if (i == length - 1) {
                    sb.append(imgUrlList.get(i));
                } else {
                    sb.append(imgUrlList.get(i) + "|");
                }
            }
        }

        startActivity(new Intent(getActivity(), PhotoBrowserActivity.class)
                .putExtra("imgUrls", sb.toString())
                .putExtra("selectedIndex", selectedIndex)
        );
        sb.setLength(0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes other than 0 and 1 are ignored.
        switch (which) {
            case 0:
                toCamera();
                break;
            case 1:
                toChoosePicture();
                break;
        }
    }

    /**
     * Compresses the image with Luban and, on success, opens EditPictureActivity with the original
     * URI and the compressed file path under request code 100, whose result onActivityResult
     * uploads.
     */
    private void toEditPicture(Uri imgUri) {
        try {
            // Reads only the path component of the URI as a file, so callers pass file URIs built
            // with Uri.fromFile.
            Luban.with(getActivity())
                    .load(new File(imgUri.getPath())).setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                            // The loading dialog is created once and reused here and by
                            // uploadFile2; this step sets its message each time before showing it.
                            if (progressUploadDialog == null) {
                                progressUploadDialog = Utils.createNotCanceledDialog(getActivity(), "提取照片中...");
                            } else {
                                progressUploadDialog.setMessage("提取照片中...");
                            }
                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();
                            //选择修改图片
                            intent = new Intent(CWCommonBasePhotoFragment.this.getActivity(), EditPictureActivity.class);
                            intent.putExtra("uri", imgUri);
                            intent.putExtra("FilePath", file.getAbsolutePath());
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();
                            Utils.toast(getActivity(), "图片提取异常，请重试！");
                            e.printStackTrace();
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用相机取得照片<br>
     */
    private void toCamera() {
        // The callback runs once the camera permission is granted; cancel and denial do nothing.
        takePhoto(new PermissionCallback() {
            @Override
            public void agreed() {
                // With hasMask the framed camera screen is opened and answers on request 102;
                // otherwise ImageUtils.selectPhoto handles the capture.
                if (hasMask) {
                    intent = new Intent(CWCommonBasePhotoFragment.this.getActivity(), CustomerPhotoActivity.class);
                    intent.putExtra("imgDesc", imgDesc);
                    intent.putExtra("hasModel", hasModel);
                    intent.putExtra("hasScan", hasScan);
                    startActivityForResult(intent, 102);
                }else {
                    ImageUtils.selectPhoto(CWCommonBasePhotoFragment.this);
                }
            }

            @Override
            public void cancel() {

            }

            @Override
            public void denied() {

            }
        });
    }

    /**
     * 让用户选择图片<br>
     */
    private void toChoosePicture() {
        // Runs only after storage permission is granted; cancel and denial do nothing.
        takeStorage(new PermissionCallback() {
            @Override
            public void agreed() {
                Intent intent = null;
                // Android 13 and later use the system photo picker, Android 10 to 12 the generic
                // content chooser, and older versions the media store picker; each answers on
                // REQUEST_CODE_SELECT_PHOTO.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {  // Android 13 或更高
                    // 使用新的Photo Picker API
                    intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    intent.setType("image/*");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  // Android 10-12
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    // 旧版本使用原方式
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }
                startActivityForResult(intent, ImageUtils.REQUEST_CODE_SELECT_PHOTO);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void denied() {

            }
        });
    }

    /**
     * Starts the system crop action on request 40, asking for a 4:3 crop scaled to 1280x960 and
     * written as JPEG into a fresh temp file that the result handler checks.
     */
    public void toCropPicture(Uri imgUri) {
        this.imgUri = imgUri;
        // 裁剪图片意图
        intent = new Intent("com.android.camera.action.CROP");
        // The source file is shared through FileProviderUtils, and the read grant below lets the
        // cropper open it on Android 7 and later.
        intent.setDataAndType(FileProviderUtils.getUriForFile(mContext, new File(imgUri.getPath())), "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，4：3
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        // Replaced on every crop, so only the latest crop output is looked for on return.
        sdcardTempFile = PictureActivity.createTmpFile();
        // 裁剪输出文件及图片格式
        intent.putExtra("output", Uri.fromFile(sdcardTempFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 40);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Holds a user-facing error that the finally block toasts, so branches set it instead of
        // showing messages themselves.
        String failedMessage = null;
        try {
            if (requestCode == ImageUtils.REQUEST_CODE_SELECT_PHOTO
                    && resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri fileUri = data.getData();
                    try {
                        // The MIME type decides between decoding HEIC/HEIF and a straight byte
                        // copy; a null type takes the copy path.
                        String mimeType = mContext.getContentResolver().getType(fileUri);

                        // 创建一个临时的 JPEG 文件
                        File cacheDir = mContext.getCacheDir();
                        // Each pick gets a new cache file named by the current time in
                        // milliseconds.
                        File tempFile = new File(cacheDir, String.format("temp_%s.jpg", System.currentTimeMillis()));

                        // 判断是否需要转换 HEIC/HEIF 图片
                        boolean isHeic = "image/heic".equalsIgnoreCase(mimeType) || "image/heif".equalsIgnoreCase(mimeType);
                        if (isHeic) {
                            // 将 HEIC/HEIF 图片转换为 JPEG
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // First pass reads only the dimensions, so no pixels are allocated.
                            options.inJustDecodeBounds = true;

                            // 获取图片的尺寸
                            try (InputStream inputStream = mContext.getContentResolver().openInputStream(fileUri)) {
                                BitmapFactory.decodeStream(inputStream, null, options);
                            }
                            int imgWidth = options.outWidth;
                            int imgHeight = options.outHeight;

                            // 定义最大宽度和高度
                            int maxWidth = 1080;
                            int maxHeight = 1920;
                            int inSampleSize = 1;

                            // 计算缩放比例
                            if (imgHeight > maxHeight || imgWidth > maxWidth) {
                                int halfHeight = imgHeight / 2;
                                int halfWidth = imgWidth / 2;

                                while ((halfHeight / inSampleSize) >= maxHeight
                                        && (halfWidth / inSampleSize) >= maxWidth) {
                                    inSampleSize *= 2; // 每次缩放比例乘以 2
                                }
                            }

                            // 解码缩小后的图片
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = inSampleSize;

                            Bitmap bitmap;
                            // A second stream is opened because the bounds pass has already
                            // consumed the first.
                            try (InputStream inputStream = mContext.getContentResolver().openInputStream(fileUri)) {
                                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                            }

                            // 如果成功解码位图，压缩它并保存到临时文件
                            if (bitmap != null) {
                                try (OutputStream out = new FileOutputStream(tempFile)) {
                                    // Re-encodes as JPEG at quality 90 and frees the bitmap once
                                    // the file is written.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                }
                                bitmap.recycle();
                            } else {
                                // A failed decode becomes an exception, so the catch below sets
                                // the parse-failure message.
                                throw new IOException("HEIC 解码失败");
                            }
                        }
                        else {
                            // 如果不是 HEIC/HEIF 格式，直接将流复制到临时文件
                            try (InputStream inputStream = mContext.getContentResolver().openInputStream(fileUri);
                                 OutputStream out = new FileOutputStream(tempFile)) {
                                // Other formats are copied byte for byte in 4 KB chunks without
                                // re-encoding.
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                            }
                        }

                        // 如果临时文件存在，根据需要进行处理
                        if (tempFile.exists()) {
                            // If skipCropPicture is set or ImageUtils.getImageScale returns true
                            // for the file, it goes straight to compression and editing; otherwise
                            // it is cropped first.
                            if (skipCropPicture || ImageUtils.getImageScale(tempFile.getAbsolutePath())) { // 直接返回不裁剪
                                toEditPicture(Uri.fromFile(tempFile));
                            } else { // 裁剪图片
                                toCropPicture(Uri.fromFile(tempFile));
                            }
                        } else {
                            failedMessage = "获取图片失败！";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        failedMessage = "解析图片失败！";
                    }
                } else {
                    failedMessage = "未获取到图片！";
                }
            } else if (requestCode == 30 && resultCode == 31) {
                // Result code 31 on request 30 carries the image under the imgUri extra; its path
                // is resolved to a file before editing.
                Uri imgUri = data.getParcelableExtra("imgUri");
                if (imgUri != null) {
                    String selectedImagePath = ImageUtils.getPathFromUri(mContext, imgUri);
                    toEditPicture(Uri.fromFile(new File(selectedImagePath)));
                }
            } else if (requestCode == 40
                    && resultCode == Activity.RESULT_OK) {
                // When the cropper returns a data URI, it is resolved to a file path and sent to
                // editing.
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // 直接裁剪的图片
                        String selectedImagePath = ImageUtils.getPathFromUri(mContext, selectedImage);
                        selectedImage = Uri.fromFile(new File(selectedImagePath));
                        toEditPicture(selectedImage);
                    }
                } else {
                    // Without a data URI the fallbacks run in order: the crop output file, then
                    // the original imgUri when there are no extras or no bitmap, and finally a
                    // bitmap in the data extra.
                    File temp = sdcardTempFile;
                    if (temp != null && temp.exists()) {
                        toEditPicture(Uri.fromFile(temp));
                        return;
                    }
                    Bundle bundle = data != null ? data.getExtras() : null;
                    if (bundle == null) {
                        if (imgUri != null) {
                            toEditPicture(imgUri);
                        }
                        return;
                    }
                    if (bundle != null) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        if (bitmap == null) {
                            if (imgUri != null) {
                                toEditPicture(imgUri);
                            }
                            return;
                        }
                        // The returned bitmap is written as JPEG quality 80 into a new temp file,
                        // which then goes to editing.
                        sdcardTempFile = PictureActivity.createTmpFile();
                        try {
                            FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                            try {
                                if (bitmap != null) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                }
                                fos.flush();
                            } finally {
                                // Closing in finally releases the file even when compress or flush
                                // throws.
                                fos.close();
                            }
                            Uri.fromFile(sdcardTempFile);
                            if (sdcardTempFile != null && sdcardTempFile.exists()) {
                                //将压缩后的存入截图临时图并放入return文件
                                editReturnFile = PictureActivity.createTmpFile();
                                toEditPicture(Uri.fromFile(sdcardTempFile));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else if (requestCode == 102
                    && resultCode == CustomerPhotoActivity.RESULT_CODE_PHOTO) {
                // The camera result's URI is resolved to a file path; with hasScan set the file is
                // uploaded as is, otherwise it is cropped first.
                Uri imgUri = data.getParcelableExtra("uri");
                if (imgUri != null) {
                    String selectedImagePath = ImageUtils.getPathFromUri(mContext, imgUri);
                    imgUri = Uri.fromFile(new File(selectedImagePath));
                    if (hasScan) {
                        uploadFile2(new File(imgUri.getPath()));
                    } else {
                        toCropPicture(imgUri);
                    }
                }
            } else if (requestCode == 100
                    && resultCode == Activity.RESULT_OK) {
                //修改返回
                if (data != null && data.hasExtra("editImgPath")) {
                    // The editor returns the final image path; only a path accepted by
                    // Utils.stringIsFormat is uploaded, anything else shows a toast.
                    String photoPath = data.getStringExtra("editImgPath");
                    if (Utils.stringIsFormat(photoPath)) {
                        File file = new File(photoPath);
                        uploadFile2(file);
                    } else {
                        Utils.toast(mContext, "获取图片失败");
                    }
                } else {
                    Utils.toast(mContext, "获取图片失败");
                }
            }
        } catch (Exception e) {
            // Any exception escaping the branches replaces an earlier message with the generic
            // failure text.
            e.printStackTrace();
            failedMessage = "获取图片失败！";
        } finally {
            // A message set by the gallery branch or by a failure caught above is shown, through
            // the inherited context.
            try {
                if (com.beldetor.library.util.Utils.stringIsValid(failedMessage)) {
                    com.beldetor.library.util.Utils.toast(context, failedMessage);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uploads the file to folder and, when the response yields an image path, caches the local
     * file and reports both paths; onFinish dismisses the dialog whatever the outcome.
     */
    private void uploadFile2(final File file) {
        if (progressUploadDialog == null) {
            progressUploadDialog = Utils.createNotCanceledDialog(mContext, "照片上传中...");
        }
        progressUploadDialog.show();
        Networks.uploadFile(mContext, file, folder, null, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                // On a business error the subclass is told with null for both paths before the
                // toast appears.
                report(null, null);
                Utils.toast(mContext, "上传图片失败,请重新选择...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The extracted result is itself JSON, read into CWImageEntity below to get the
                // stored image path.
                String url = ImageUtils.parseImageUrl(responseInfo.result);
                if (com.beldetor.library.util.Utils.stringIsNullOrEmpty(url)) {
                    Utils.alert(context, "图片上传失败");
                    progressUploadDialog.dismiss();
                    return;
                }
                CWImageEntity imageEntity = JSON.parseObject(url, CWImageEntity.class);
                if (imageEntity != null && (imageEntity == null || !Utils.stringIsNullOrEmpty(imageEntity.getImagePath()))) {
                    // Only a non-empty image path reaches storeImageUrlToPath, with the uploaded
                    // file used as the local copy.
                    storeImageUrlToPath(imageEntity.getImagePath(), file);
                } else {//其他情况
                    Utils.alert(context, "图片上传失败");
                    progressUploadDialog.dismiss();
                }
            }

            /**
             * 例行调用的（不管是成功还是失败）<br/>
             */
            @Override
            public void onFinish() {
                super.onFinish();
                if (progressUploadDialog != null) {
                    progressUploadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps the server path to a local name, stores the file's bytes under that name when the store
     * has nothing for it yet, then reports both paths to the subclass.
     */
    protected void storeImageUrlToPath(final String url, File editReturnFile) {
        if (imageStore == null) {
            imageStore = new RealNameImageStore(context);
        }
        String realName = "";
        // PurchaseTransfer uses its own name format, so the same URL can map to different cache
        // names depending on folder.
        if ("PurchaseTransfer".equals(folder)) {
            realName = ImageUtils.formatPurchaseTransfer(context, url);
        } else {
            realName = ImageUtils.format(context, url);
        }
        InputStream inputStream = imageStore.load(realName);

        // An existing entry is only closed, so an image already cached under this name is kept
        // rather than overwritten.
        if (inputStream != null) {
            Utils.safeClose(inputStream);
        } else if (editReturnFile != null && !editReturnFile.isDirectory() && editReturnFile.exists()) {
            //本地没有存储该图片，将本地图片以字节流存入图片缓存
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            InputStream input = null;
            try {
                input = new FileInputStream(editReturnFile);
                // Reads the whole file into memory in chunks sized by available(), then stores the
                // collected bytes through a byte stream.
                byte[] data = new byte[input.available()];
                int len = 0;
                while ((len = input.read(data)) > 0) {
                    os.write(data, 0, len);
                }

                data = os.toByteArray();
                ByteArrayInputStream b = new ByteArrayInputStream(data);
                b.mark(0);
                imageStore.store(realName, b);
                b.reset();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.safeClose(input);
            }

        }
        // Reached whether or not storing succeeded, since read errors above are only logged.
        report(url, editReturnFile.getAbsolutePath());
    }

    /**
     * Lets the owner remove the image at the given index when Delete is chosen from the menu.
     */
    public interface PhotoDeleteCallBack {
        void delete(int index);
    }

    /**
     * 图片处理操作后报告
     *
     * @param filePath
     * @param localFilePath
     */
    protected abstract void report(String filePath, String localFilePath);

    protected abstract void initView();
}
