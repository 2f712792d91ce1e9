/*
 * Lets a subclass activity get an image from the camera or the gallery, crop and edit it, upload
 * it, and keep a local copy keyed by the path the server returns. The clickImage overloads show a
 * dialog whose choices lead to toCamera, toChoosePicture, the photo browser or a delete callback.
 * Results come back through onActivityResult by request code. Gallery picks are copied to a cache
 * file, images go through cropping (40) and EditPictureActivity (100), and the edited file is
 * passed to uploadFile. A successful upload feeds storeImageUrlToPath, which hands the server path
 * and the local file path to the subclass through report. Fields such as imgDesc, hasScan,
 * sdcardTempFile and imgUri carry state from the launch of one activity to the handling of its
 * result, so they must be set before the matching launch.
 */
package com.beldetor.business.activity.common.photo;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.entity.common.CWImageEntity;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.business.view.uploadfileview.UploadFile;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.BitmapUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 封装调用相机/相册，图片浏览，以及上传图片
 */
public abstract class CWBasePhotoActivity extends CWCommonBaseActivity implements DialogInterface.OnClickListener {
    /**
     * Upload folder passed to Networks.uploadFile; the value "PurchaseTransfer" also switches
     * storeImageUrlToPath to ImageUtils.formatPurchaseTransfer.
     */
    protected String folder = "Car";
    /**
     * Description forwarded to CustomerPhotoActivity as "imgDesc"; set by the clickImage overloads
     * that take it and kept until the next such call.
     */
    private String imgDesc;
    /**
     * Reused for the edit, crop and custom camera launches; each launch overwrites it.
     */
    private Intent intent = null;
    /**
     * One dialog shared by toEditPicture and uploadFile, created lazily by whichever of them runs
     * first.
     */
    private LoadingDialog progressUploadDialog;
    /**
     * Created on first use in storeImageUrlToPath.
     */
    private RealNameImageStore imageStore;
    private CWCommonService commonService;
    /**
     * Crop output file; onActivityResult for request 40 falls back to it when the crop result
     * carries no data Uri.
     */
    private File sdcardTempFile;
    /**
     * Source of the last crop, edited unchanged when the crop returns neither a Uri, an existing
     * output file nor a bitmap.
     */
    private Uri imgUri;
    private File editReturnFile;
    /**
     * When true the camera path opens CustomerPhotoActivity; when false it calls
     * ImageUtils.selectPhoto instead.
     */
    protected boolean hasMask = true;
    /**
     * When true, a photo from CustomerPhotoActivity is uploaded at once, skipping crop and edit;
     * only the four-argument clickImage overload changes it.
     */
    private boolean hasScan = false;   //扫描请求
    /**
     * Forwarded to CustomerPhotoActivity as "hasModel".
     */
    protected boolean hasModel = true;   //是否显示摄像框
    /**
     * Checked only for gallery picks; camera photos are cropped unless hasScan is set.
     */
    protected boolean skipCropPicture = false; //是否跳过图片裁剪

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both registrations run in onCreate, so they are in place before takePhoto or takeStorage
        // can be reached from a dialog click.
        registerTakePhoto();
        registerStorage();

    }

    /**
     * imgDesc is stored even when hasDialog is false, so a later camera launch still carries it.
     */
    protected void clickImage(String imageUrl, String imgDesc, boolean hasDialog) {
        this.imgDesc = imgDesc;

        //弹出提示对话框
        if (hasDialog) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this)
                    .create().show();
        }
    }

    protected void clickImage() {
        //弹出提示对话框
        new AlertDialog.Builder(this)
                .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this)
                .create().show();
    }

    /**
     * Unlike the other overloads this also sets hasScan, and the value stays in effect for later
     * camera results.
     */
    protected void clickImage(String imageUrl, String imgDesc, boolean hasDialog, boolean hasScan) {
        this.imgDesc = imgDesc;
        this.hasScan = hasScan;
        //弹出提示对话框
        if (hasDialog) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this)
                    .create().show();
        }
    }


    /**
     * The index order matches the two-item camera/picture dialog: 0 opens the camera, 1 opens the
     * gallery.
     */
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

    /**
     * The four-action menu appears only when the entry at position exists and has a usable url;
     * otherwise the plain camera/picture dialog is shown. Delete only hands position to the
     * callback, and the list is not changed here.
     */
    protected void clickImage(final List<ImageInfo> imageList, final int position, String imgDesc, final PhotoDeleteCallBack callBack) {
        this.imgDesc = imgDesc;

        //网络图片
        if (Utils.listIsValid(imageList) && imageList.get(position) != null && Utils.stringIsValid(imageList.get(position).getUrl())) {
            //弹出提示对话框
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    browserPhotos(imageList, imageList.get(position).getUrl());
                                    break;
                                case 1:
                                    toCamera();
                                    break;
                                case 2:
                                    toChoosePicture();
                                    break;
                                case 3:
                                    if (callBack != null) {
                                        callBack.delete(position);
                                    }
                                    break;
                            }
                        }
                    })
                    .create().show();
        } else {
            // 无图片，弹出相机/图片选择
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this)
                    .create().show();
        }
    }

    protected void clickImage(final List<UploadFile> uploadFileList, final int position, final PhotoDeleteCallBack callBack) {
        //弹出提示对话框
        new AlertDialog.Builder(this)
                .setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                if (Utils.listIsValid(uploadFileList)) {
                                    // An out-of-range position falls back to the first entry; for
                                    // example, position 5 in a two-item list browses from item 0's
                                    // url.
                                    String imageUrl = (position >= 0 && position < uploadFileList.size()) ? uploadFileList.get(position).getUrl() :
                                            uploadFileList.get(0).getUrl();

                                    browserPhotoList(uploadFileList, imageUrl);
                                }
                                break;
                            case 1:
                                toCamera();
                                break;
                            case 2:
                                toChoosePicture();
                                break;
                            case 3:
                                if (callBack != null) {
                                    callBack.delete(position);
                                }
                                break;
                        }
                    }
                })
                .create().show();

    }

    /**
     * Wraps a single url in a one-entry list, so the list overload with position 0 handles view,
     * retake, reselect and delete.
     */
    protected void clickImage(String imageUrl, final PhotoDeleteCallBack callBack) {
        List<UploadFile> uploadFileList = new ArrayList<>();
        UploadFile uploadFile = new UploadFile();
        uploadFile.setUrl(imageUrl);
        uploadFileList.add(uploadFile);

        clickImage(uploadFileList, 0, callBack);
    }

    /**
     * Implemented by callers that own the image list; receives the position chosen for deletion.
     */
    public interface PhotoDeleteCallBack {
        void delete(int position);
    }

    /*@param imageList: 所有图片的url
     * @param firstImageUrl: 打开图片浏览时首先显示的图片
     * */
    protected void browserPhotos(List<ImageInfo> imageList, String firstImageUrl) {
        //得到图片的路径
        List<String> imagePathList = new ArrayList<>();
        // Null entries and blank urls are skipped, so indices here follow the filtered list, not
        // imageList.
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i) != null && Utils.stringIsValid(imageList.get(i).getUrl())) {
                String imageUrl = imageList.get(i).getUrl();

                imagePathList.add(Utils.getValidImagePath(this, imageUrl, 1));
            }
        }

        //返回选中索引
        int selectedIndex = imagePathList.indexOf(Utils.getValidImagePath(this, firstImageUrl, 1));
        //由于前面会检查图片合法性，这里不再检查
        StringBuffer imgUrls = new StringBuffer();
        // If the first image is not in the list, only its raw url is sent with index 0, so the
        // browser shows that single image.
        if (selectedIndex < 0) {
            //列表中找不到首张图片时，直接打开该图片url；
            selectedIndex = 0;
            imgUrls.append(firstImageUrl);
        } else {
            for (int i = 0, len = imagePathList.size(); i < len; i++) {
                if (i == len - 1) {
                    imgUrls.append(imagePathList.get(i));
                } else {
                    imgUrls.append(imagePathList.get(i)).append("|");
                }
            }
        }

        // PhotoBrowserActivity receives the pipe-joined list in "imgUrls" and the start position
        // in "selectedIndex".
        Intent intent = new Intent(this, PhotoBrowserActivity.class)
                .putExtra("imgUrls", imgUrls.toString())
                .putExtra("selectedIndex", selectedIndex);
        startActivity(intent);

        //清空拼接的图片地址
        imgUrls.setLength(0);
    }

    /*@param imageList: 所有图片的url
     * @param firstImageUrl: 打开图片浏览时首先显示的图片
     * */
    private void browserPhotoList(List<UploadFile> imageList, String firstImageUrl) {
        //得到图片的路径
        List<String> imagePathList = new ArrayList<>();
        // Same filtering as browserPhotos but over UploadFile entries; a null entry or a blank url
        // is left out.
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i) != null && Utils.stringIsValid(imageList.get(i).getUrl())) {
                String imageUrl = imageList.get(i).getUrl();

                imagePathList.add(Utils.getValidImagePath(this, imageUrl, 1));
            }
        }

        //返回选中索引
        int selectedIndex = imagePathList.indexOf(Utils.getValidImagePath(this, firstImageUrl, 1));
        //由于前面会检查图片合法性，这里不再检查
        StringBuffer imgUrls = new StringBuffer();
        // Same fallback as browserPhotos: an unmatched first url is shown alone at index 0.
        if (selectedIndex < 0) {
            //列表中找不到首张图片时，直接打开该图片url；
            selectedIndex = 0;
            imgUrls.append(firstImageUrl);
        } else {
            for (int i = 0, len = imagePathList.size(); i < len; i++) {
                if (i == len - 1) {
                    imgUrls.append(imagePathList.get(i));
                } else {
                    imgUrls.append(imagePathList.get(i)).append("|");
                }
            }
        }

        Intent intent = new Intent(this, PhotoBrowserActivity.class)
                .putExtra("imgUrls", imgUrls.toString())
                .putExtra("selectedIndex", selectedIndex);
        startActivity(intent);

        //清空拼接的图片地址
        imgUrls.setLength(0);
    }


    /**
     * 跳至图片编辑
     *
     * @param uri
     */
    private void toEditPicture(final Uri uri) {
        try {
            // Luban compresses the file behind the uri's path, and ignoreBy(800) leaves smaller
            // files uncompressed (Luban measures this threshold in KB). The compressed path goes
            // to EditPictureActivity as "FilePath", alongside the original "uri".
            Luban.with(CWBasePhotoActivity.this)
                    .load(new File(uri.getPath()))
                    .ignoreBy(800)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // Reuses the dialog left by uploadFile if there is one and switches
                            // its message.
                            if (progressUploadDialog == null) {
                                progressUploadDialog = Utils.createNotCanceledDialog(CWBasePhotoActivity.this, "提取照片中...");
                            } else {
                                progressUploadDialog.setMessage("提取照片中...");
                            }
                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (progressUploadDialog != null) {
                                progressUploadDialog.dismiss();
                            }

                            intent = new Intent(CWBasePhotoActivity.this, EditPictureActivity.class);
                            intent.putExtra("uri", uri);
                            intent.putExtra("FilePath", file.getAbsolutePath());
                            // The edit result returns as request 100, where the "editImgPath"
                            // extra is uploaded.
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressUploadDialog != null) {
                                progressUploadDialog.dismiss();
                            }
                            Utils.toast(CWBasePhotoActivity.this, "图片提取异常，请重试！");
                            e.printStackTrace();
                        }
                    }).launch();
        } catch (Exception e) {
            // Exceptions thrown while setting up compression are only logged, so the user sees no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * 跳至图片裁剪
     *
     * @param uri
     */
    public void toCropPicture(Uri uri) {
        // 图片裁剪
        imgUri = uri;
        // The system crop action uses a 4:3 frame and 1280x960 output, and writes to a fresh temp
        // file instead of returning the image inline.
        intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileProviderUtils.getUriForFile(this, new File(uri.getPath())), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);// 裁剪框比例
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);// 输出图片大小
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);

        //给定的输出名称
        sdcardTempFile = PictureActivity.createTmpFile();

        // Output goes to sdcardTempFile through a content Uri; request 40 reads it back when the
        // result has no data Uri.
        Uri outputUri = FileProviderUtils.getUriForFile(this, sdcardTempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // The source and output Uris come from FileProviderUtils, and from API 24 the cropping app
        // needs this grant to open them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // Request code 40 is handled in onActivityResult, which sends the cropped image on to
        // toEditPicture.
        startActivityForResult(intent, 40);
    }

    private void toCamera() {
        // Nothing happens on denial or cancel; the dialog choice is dropped.
        takePhoto(new PermissionCallback() {
            @Override
            public void agreed() {
                if (hasMask) {
                    // The result arrives as request 102 with
                    // CustomerPhotoActivity.RESULT_CODE_PHOTO and a "uri" extra.
                    intent = new Intent(context, CustomerPhotoActivity.class)
                            .putExtra("imgDesc", imgDesc)
                            .putExtra("hasModel", hasModel)
                            .putExtra("hasScan", hasScan);
                    startActivityForResult(intent, 102);
                } else {
                    ImageUtils.selectPhoto(context);
                }
            }

            @Override
            public void denied() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 调用相册获取图片
     */
    private void toChoosePicture() {
        takeStorage(new PermissionCallback() {
            @Override
            public void agreed() {
                final Intent intent;
                // API 33 and up use the system photo picker, API 29 to 32 a content chooser, and
                // older versions the MediaStore image list; all of them return on
                // ImageUtils.REQUEST_CODE_SELECT_PHOTO.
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
                startActivityForResult(intent, ImageUtils.REQUEST_CODE_SELECT_PHOTO);
            }

            @Override
            public void denied() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception in this method is caught and reported with a toast.
        try {
            // Set only by the gallery branch and shown once at the end; the other branches toast
            // directly or stay silent.
            String msg = "";
            if (requestCode == ImageUtils.REQUEST_CODE_SELECT_PHOTO && resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri originalUri = data.getData();
                    try {
                        // The picked content is always copied into the app cache first, so later
                        // steps work on a plain file Uri.
                        String mimeType = getContentResolver().getType(originalUri);
                        // The name always ends in .jpg, but content that is not HEIC or HEIF is
                        // copied byte for byte, so the file keeps the source's encoding.
                        File tempFile = new File(getCacheDir(), String.format("temp_%s.jpg", System.currentTimeMillis()));
                        // 判断是否为 HEIC/HEIF 格式
                        boolean isHeicHeif = "image/heic".equalsIgnoreCase(mimeType) || "image/heif".equalsIgnoreCase(mimeType);
                        if (isHeicHeif) {
                            // 解码 HEIC → Bitmap（降采样防爆内存）
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the dimensions; it consumes the stream, so
                            // a second stream is opened for the real decode.
                            options.inJustDecodeBounds = true;
                            try (InputStream optionsStream = getContentResolver().openInputStream(originalUri)) {
                                BitmapFactory.decodeStream(optionsStream, null, options);
                            }

                            int sampleSize = 1;

                            // 如果图片很大，才需要缩小
                            if (options.outWidth > 1080 || options.outHeight > 1920) {
                                int halfWidth = options.outWidth / 2;
                                int halfHeight = options.outHeight / 2;
                                while (halfHeight / sampleSize >= 1920 && halfWidth / sampleSize >= 1080) {
                                    sampleSize *= 2;
                                }
                            }
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = sampleSize;

                            Bitmap bitmap;
                            try (InputStream bitmapStream = getContentResolver().openInputStream(originalUri)) {
                                bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
                            }
                            // decodeStream returns null when it cannot decode; throwing here sends
                            // the case to the catch below, which reports a parse failure.
                            if (bitmap == null) {
                                throw new IOException("HEIC 解码失败");
                            }

                            // 写入最终文件
                            try (OutputStream outputStream = new FileOutputStream(tempFile)) {
                                // Written as quality 90 JPEG; the bitmap is recycled only after
                                // the file is written.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                            }
                            bitmap.recycle();
                        } else {
                            // 复制图片到缓存文件
                            try (InputStream inputStream = getContentResolver().openInputStream(originalUri);
                                 OutputStream outputStream = new FileOutputStream(tempFile)) {
                                // Plain copy loop in 4 KB chunks until the end of the stream.
                                byte[] buffer = new byte[4096];
                                int len;
                                while ((len = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, len);
                                }
                            }
                        }
                        if (tempFile.exists()) {
                            // A gallery image goes to crop only when skipCropPicture is false and
                            // the scale check fails; otherwise it goes straight to the
                            // compress-then-edit step.
                            if (!skipCropPicture && !BitmapUtils.getImageScale(tempFile.getAbsolutePath())) {
                                //当图片不为4：3比例时，进行剪裁
                                toCropPicture(Uri.fromFile(tempFile));
                            } else {
                                //图片比例为4：3或不剪裁图片时，直接编辑图片
                                toEditPicture(Uri.fromFile(tempFile));
                            }
                        } else {
                            msg = "获取图片失败！";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = "解析图片失败！";
                    }
                } else {
                    msg = "未获取到图片！";
                }
            } else if (requestCode == 30 && resultCode == 31) {
                Uri uri = data.getParcelableExtra("imgUri");
                if (uri != null) {
                    //编辑图片
                    String mPath = ImageUtils.getPathFromUri(this, uri);
                    toEditPicture(Uri.fromFile(new File(mPath)));
                }
            } else if (requestCode == 40 && resultCode == RESULT_OK) { // 图片裁剪返回
                if (data != null && data.getData() != null) {
                    Uri originalUri = data.getData();        //获得图片的uri
                    if (originalUri != null) {
                        String mPath = ImageUtils.getPathFromUri(this, originalUri);
                        toEditPicture(Uri.fromFile(new File(mPath)));
                    }
                } else if (sdcardTempFile != null && sdcardTempFile.exists()) {
                    toEditPicture(Uri.fromFile(sdcardTempFile));
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        if (bitmap == null) {
                            //编辑图片
                            if (imgUri != null) {
                                toEditPicture(imgUri);
                            }
                        } else {
                            // An inline bitmap is saved as quality 80 JPEG into a new temp file,
                            // which replaces sdcardTempFile before editing.
                            sdcardTempFile = PictureActivity.createTmpFile();
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(
                                        sdcardTempFile);
                                if (bitmap != null) {
                                    bitmap.compress(
                                            Bitmap.CompressFormat.JPEG, 80,
                                            fos);
                                }
                                fos.flush();
                                fos.close();
                                //图片剪裁后返回的uri
                                Uri uri = Uri.fromFile(sdcardTempFile);
                                //编辑裁剪后的图片
                                if (sdcardTempFile != null && sdcardTempFile.exists()) {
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
                }
            } else if (requestCode == 102 && resultCode == CustomerPhotoActivity.RESULT_CODE_PHOTO) {//自定义拍照完成
                Uri uri = data.getParcelableExtra("uri");
                if (uri != null) {
                    String mPath = ImageUtils.getPathFromUri(this, uri);
                    //需要扫描时，不进行裁剪
                    Uri u = Uri.fromFile(new File(mPath));

                    // With hasScan the photo is uploaded unedited; otherwise it goes through crop
                    // (40) and then edit (100) first.
                    if (hasScan) {
                        //直接上传
                        String path = u.getPath();
                        uploadFile(new File(path));
                    } else {
                        //进行剪裁
                        toCropPicture(u);
                    }
                }
            } else if (requestCode == 100 && resultCode == RESULT_OK) {
                // EditPictureActivity hands back the edited file path in "editImgPath"; only a
                // path that passes Utils.stringIsFormat is uploaded.
                if (data != null && data.hasExtra("editImgPath")) {
                    String imgPath = data.getStringExtra("editImgPath");
                    if (Utils.stringIsFormat(imgPath)) {
                        uploadFile(new File(imgPath));
                    } else {
                        Utils.toast(this, "获取图片失败");
                    }
                } else {
                    Utils.toast(this, "获取图片失败");
                }
            }
            // Toasts only when a gallery step set a message.
            if (Utils.stringIsValid(msg)) {
                Utils.toast(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(context, "获取图片失败");
        }
    }

    /**
     * Shows the shared dialog, uploads the file to folder, and on success passes the server path
     * to storeImageUrlToPath; onFinish also dismisses the dialog.
     */
    protected void uploadFile(final File file) {
        // An existing dialog is reused without changing its message, so any text set earlier by
        // toEditPicture stays.
        if (progressUploadDialog == null) {
            progressUploadDialog = Utils.createNotCanceledDialog(this, "照片上传中...");
        }
        progressUploadDialog.show();
        Networks.uploadFile(this, file, folder, null, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int code, String msg) {
                // Null arguments tell the subclass that the upload failed at the business level.
                report(null, null);

                Utils.toast(CWBasePhotoActivity.this, "上传图片失败,请重新选择...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //图片上传成功，并将图片Url转换成本地图片,提供给调用者使用
                String responseInfoResult = parseImageUrl(responseInfo.result);
                if (Utils.stringIsNullOrEmpty(responseInfoResult)) {
                    // This failure is shown as an alert, and report is not called.
                    Utils.alert(CWBasePhotoActivity.this, "图片上传失败");

                    progressUploadDialog.dismiss();

                    return;
                }

                CWImageEntity entity = JSON.parseObject(responseInfoResult, CWImageEntity.class);
                if (entity != null && !Utils.stringIsNullOrEmpty(entity.getImagePath())) {
                    // This is the only path that reaches report with a server path, through
                    // storeImageUrlToPath.
                    storeImageUrlToPath(entity.getImagePath(), file);
                } else {
                    Utils.alert(CWBasePhotoActivity.this, "图片上传失败");

                    progressUploadDialog.dismiss();
                }
            }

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
     * Subclass hook: receives the server image path and the local file path after a successful
     * upload, or (null, null) after a business error from the upload.
     */
    protected abstract void report(String imageUrl, String localImagePath);

    /**
     * Expects {"code": int, "data": string}. For example, {"code":0,"data":"{...}"} returns the
     * data text, while code -1 or data "" returns null. A missing key throws JSONException, which
     * is logged and mapped to null.
     */
    protected String parseImageUrl(final String result) {
        // 返回结构: String data, int code
        if (Utils.stringIsValid(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String jsonObjectString = jsonObject.getString("data");
                int jsonCode = jsonObject.getInt("code");
                if (jsonCode < 0 || "".equals(jsonObjectString)) {
                    return null;
                } else {
                    return jsonObjectString;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Caches sourceFile under the local path derived from imageUrl unless an entry already exists,
     * then reports imageUrl and the source path. Every branch ends in report, including one that
     * hits an IOException while reading or storing.
     */
    protected void storeImageUrlToPath(String imageUrl, File sourceFile) {
        if (imageStore == null) {
            imageStore = new RealNameImageStore(this);
        }
        // The cache key depends on folder: "PurchaseTransfer" uses formatPurchaseTransfer, and any
        // other value uses ImageUtils.format.
        String imagePath = "PurchaseTransfer".equals(folder) ? ImageUtils.formatPurchaseTransfer(this, imageUrl) : ImageUtils.format(this, imageUrl);
        InputStream inputStream = imageStore.load(imagePath);

        // A non-null stream means the image is already cached; it is closed without reading and
        // nothing is stored.
        if (inputStream != null) {
            Utils.safeClose(inputStream);
        } else {
            // Directories and missing files are not stored, but report still runs with their path.
            if (sourceFile != null && !sourceFile.isDirectory() && sourceFile.exists()) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    //建立本地输入流
                    inputStream = new FileInputStream(sourceFile);
                    // 把文件内容先缓存到内存，再转为字节流存储
                    byte[] buffer = new byte[inputStream.available()];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) > 0) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    InputStream input = new ByteArrayInputStream(bytes);
                    // 使用mark和reset重置输入流
                    input.mark(0);

                    imageStore.store(imagePath, input);
                    // 重置输入流
                    input.reset();

                } catch (IOException e) {
                    e.printStackTrace();
                    // On a read or store failure the file stream is closed, and report still
                    // receives the server path and source path, since the upload itself has
                    // already succeeded.
                    if (inputStream != null) {
                        Utils.safeClose(inputStream);
                    }
                    //返回
                    report(imageUrl, sourceFile.getAbsolutePath());
                    return;
                }
                Utils.safeClose(inputStream);
            }
            //返回
            report(imageUrl, sourceFile.getAbsolutePath());
            return;
        }
        //返回
        report(imageUrl, sourceFile.getAbsolutePath());
    }
}
