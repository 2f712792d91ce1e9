/*
 * Shows a full-screen dialog whose bottom sheet holds a share card: the live room's cover, name
 * and start time beside a QR code for an app download address. The user can save that card to the
 * photo gallery. Loading starts in initLayout: a server request returns the address, a background
 * task turns it into a QR bitmap, and that task's completion fills in the room details. Saving
 * needs media or storage permissions; when they are missing they are requested, and
 * onRequestPermissionsResult resumes the save. The card is drawn into a bitmap, written to a
 * temporary file, decoded again and inserted into MediaStore as JPEG, and then the dialog slides
 * away.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.aliyun.aliinteraction.base.Callback;
import com.aliyun.aliinteraction.uikit.R;
import com.beldetor.library.util.AnimationUtils;
import com.aliyun.auiappserver.AppServerApi;
import com.aliyun.auiappserver.bus.SDKCWUserUtils;
import com.beldetor.business.dto.common.CWInstitutionAppDownloadRequest;
import com.aliyun.auiappserver.model.CWLiveRoom;
import com.beldetor.business.entity.common.InstitutionAppDownloadUrl;
import com.aliyun.auiappserver.model.ResponseData;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class LiveShareFragment extends DialogFragment implements View.OnClickListener {
    public static final int JPEG_QUANLITY = 80;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this fragment's own storage request resumes the save.
     */
    private static final int PERMISSION_REQUEST_READWRITE = 22;

    private View mRootView;
    /**
     * True while the slide-down animation runs, so repeated dismiss calls (an outside tap plus
     * Cancel, for example) start only one animation and reach the real dismiss once.
     */
    private boolean isAnimation = false;

    private RelativeLayout rlContent;
    private SimpleDraweeView sdvPic;
    private TextView tvIntroA;
    private TextView tvIntroB;
    private TextView tvCancel;
    private TextView tvOk;
    private ImageView ivQRPic;
    private OnClickListener mListener;

    /**
     * The argument bundle is empty; all content is fetched after the view is created rather than
     * passed in.
     */
    public static LiveShareFragment newInstance() {
        Bundle args = new Bundle();
        LiveShareFragment fragment = new LiveShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dialog window exists by now. It is made full-size and transparent with bottom gravity so
     * the layout reads as a bottom sheet. The decor view's touch listener only sees touches that
     * no child consumed, so taps outside the clickable card and button row close the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Goes through the animated dismiss override below, not the base implementation.
                dismiss();
                return true;
            }
        });
    }

    /**
     * The title feature must be requested before the dialog's content is set, which happens after
     * this returns. The slide-up animation starts on the freshly inflated root, which is kept in
     * mRootView because dismiss animates the same view down.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.ilr_fragment_live_share, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
    }

    /**
     * Cancel closes the dialog with the animation. OK saves only if permissions are already
     * granted; otherwise the permission result callback does the save. Clicks on rlContent and
     * llBottom also arrive here but match neither id, so they do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvOk) {
            try {
                if (checkReadWriteFilePermissions(true)) {
                    viewSaveToImage(rlContent);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The real DialogFragment.dismiss runs only in the animation's finish callback, and
     * isAnimation blocks re-entry until then.
     */
    @Override
    public void dismiss() {
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                LiveShareFragment.super.dismiss();
            }
        });
    }

    private void initLayout(View rootView) {
        rlContent = rootView.findViewById(R.id.rlContent);
        sdvPic = rootView.findViewById(R.id.sdvPic);
        tvIntroA = rootView.findViewById(R.id.tvIntroA);
        tvIntroB = rootView.findViewById(R.id.tvIntroB);
        ivQRPic = rootView.findViewById(R.id.ivQRPic);

        LinearLayout llBottom = rootView.findViewById(R.id.llBottom);
        tvOk = rootView.findViewById(R.id.tvOk);
        tvCancel = rootView.findViewById(R.id.tvCancel);

        // The load is asynchronous, and the card text and image are filled only when the QR task
        // finishes, so a failed request leaves them empty.
        loadShareData();

        // These listeners make the card and the button row consume touches, which keeps the
        // decor-view listener in onStart from dismissing on taps inside them.
        rlContent.setOnClickListener(this);
        rootView.findViewById(R.id.llBottom).setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    /**
     * Asks the app server for the download address of the current user's group ID. On success it
     * renders the address into a QR bitmap off the main thread. Errors and negative codes are
     * ignored, and in those cases updateDataLayout never runs.
     */
    private void loadShareData() {
        try {

            CWInstitutionAppDownloadRequest requestEntity = new CWInstitutionAppDownloadRequest();
            requestEntity.setInstitutionID(SDKCWUserUtils.getGroupID(getContext()));
            AppServerApi.instance().getInstitutionPublicGelAppDownloadUrl(requestEntity).invoke(new Callback<ResponseData<InstitutionAppDownloadUrl>>() {
                @Override
                public void onSuccess(ResponseData<InstitutionAppDownloadUrl> paramT) {
                    // Only non-negative codes count as success; getData may still be null, which
                    // doInBackground handles by using the fallback content.
                    if (paramT.getCode() >= 0) {
                        InstitutionAppDownloadUrl downloadUrl = paramT.getData();
                        AsyncTask<InstitutionAppDownloadUrl, String, Bitmap> asyncTask = new AsyncTask<InstitutionAppDownloadUrl, String, Bitmap>() {
                            @Override
                            protected Bitmap doInBackground(InstitutionAppDownloadUrl... params) {
                                Bitmap qrBitmap = null;
                                try {
                                    String url = null;
                                    // Guards against an empty varargs array or a null model so a
                                    // missing address falls through to the fallback.
                                    if (params != null && params.length > 0) {
                                        InstitutionAppDownloadUrl model = params[0];
                                        if (model != null) {
                                            url = model.getAppDownloadUrl();
                                            model.getLogoUrl();
                                        }
                                    }

                                    // A missing or blank address falls back to a fixed download
                                    // page string, so an encode is attempted in every case.
                                    String content = (url != null && url.trim().length() > 0 ? url : "http://download.example/AppStore.html");
                                    try {
                                        // CWCodeUtils is tried first at 400 by 400. If it throws
                                        // or yields null, the local ZXing encoder below runs with
                                        // UTF-8, black on white, and empty error-correction and
                                        // margin strings, so those two hints are left at ZXing's
                                        // defaults.
                                        qrBitmap = CWCodeUtils.createImage(content, 400, 400, null);
                                    } catch (Exception ex) {
                                    }
                                    if (qrBitmap == null) {
                                        qrBitmap = createQRCodeBitmap(content, 400, 400, "UTF-8", "", "", Color.BLACK, Color.WHITE);
                                    }
                                } catch (Exception ex) {
                                }
                                // Null only when both encoders failed; onPostExecute then skips
                                // the image but still fills in the text.
                                return qrBitmap;
                            }

                            @Override
                            protected void onPostExecute(Bitmap result) {
                                if (result != null) {
                                    try {
                                        ivQRPic.setImageBitmap(result);
                                    } catch (Exception ex) {
                                    }
                                }
                                // Called even without a bitmap, so the room details appear
                                // whenever the server call itself succeeded.
                                updateDataLayout();
                            }
                        };
                        asyncTask.execute(downloadUrl);
                    }
                }

                @Override
                public void onError(com.aliyun.aliinteraction.base.Error error) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * The room comes from SDKCWUserUtils, not from the server response; with no current room the
     * cover and name are set to empty strings.
     */
    private void updateDataLayout() {
        final CWLiveRoom liveRoom = SDKCWUserUtils.getCurrentLiveRoom(getContext());
        sdvPic.setImageURI((liveRoom != null ? liveRoom.getCoverImg() : ""));
        tvIntroA.setText((liveRoom != null ? liveRoom.getLiveRoomName() : ""));
        String dateStr = null;
        if (liveRoom != null) {
            try {
                // The start time is parsed with the pattern yyyy-MM-dd HH:mm and re-printed as
                // month and day with 月/日 markers plus time, followed by a 开播 suffix. A blank value
                // or a parse failure leaves dateStr null before it reaches Utils.toString.
                if (Utils.stringIsValid(liveRoom.getLiveStartTime())) {
                    @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = format.parse(liveRoom.getLiveStartTime());
                    format = new SimpleDateFormat("MM月dd日 HH:mm");
                    dateStr = format.format(date);
                    dateStr = String.format("%s 开播", dateStr);
                }
            } catch (Exception e) {
            }
        }
        tvIntroB.setText(Utils.toString(dateStr));
    }

    /**
     * Any exception along the way skips the remaining steps, and the dialog is dismissed in every
     * case.
     */
    private void viewSaveToImage(View view) {
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheBackgroundColor(Color.WHITE);

            // 把一个View转换成图片
            Bitmap cachebmp = loadBitmapFromView(view);
            File file = null;

            try {
                FileOutputStream fos = null;
                try {
                    // The temporary file receives PNG data at this step; the gallery copy is
                    // re-encoded later in the bitmap overload of insertImage.
                    file = createTmpFile();
                    fos = new FileOutputStream(file);
                    cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                // Recycled as soon as it is written, because only the file is used from here on.
                try {
                    if (cachebmp != null && !cachebmp.isRecycled()) {
                        cachebmp.recycle();
                    }
                } catch (Exception ex) {
                }
            }
            try {
                view.destroyDrawingCache();
            } catch (Exception ex) {
            }

            // file stays null if createTmpFile threw, in which case savePhoto returns null and no
            // toast is shown. The temporary file is deleted whether or not the insert succeeded.
            String savedUrl = savePhoto(file);
            if (file != null) {
                file.delete();
            }

            // The toast depends only on getting a content URI back from MediaStore.
            if (Utils.stringIsValid(savedUrl)) {
                Utils.toast(getActivity(), "已保存！");
            }
        } catch (Exception e) {
        }
        dismiss();
    }

    /**
     * Draws the view at its current size onto a white ARGB_8888 bitmap, so transparent areas come
     * out white. layout(0, 0, w, h) places it at the origin before drawing. A view with zero width
     * or height makes createBitmap throw; viewSaveToImage catches that and only dismisses.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    /**
     * Returns the content URI string, or null when the file is missing or the insert fails. The
     * file name becomes the image title, and the description is the literal "file".
     */
    private String savePhoto(File file) {
        String url = null;
        try {
            if (file != null && file.exists()) {
                url = insertImage(getActivity().getContentResolver(), file.getPath(), file.getName(), "file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Decodes the whole file into memory and delegates to the bitmap overload. When a URI comes
     * back it broadcasts a media scan for it. Any exception returns null. The decoded bitmap is
     * recycled right after the insert because the compressed copy now lives in MediaStore.
     */
    public String insertImage(ContentResolver cr, String imagePath, String name, String description) {
        FileInputStream fis = null;
        String url = null;
        try {
            fis = new FileInputStream(imagePath);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            url = insertImage(cr, bitmap, name, description);
            bitmap.recycle();

            if (Utils.stringIsValid(url)) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.parse(url);
                mediaScanIntent.setData(uri);
                getActivity().sendBroadcast(mediaScanIntent);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return url;
    }

    /**
     * Creates a row under external images with a title, a description and the JPEG MIME type, then
     * streams the bitmap into it at quality 50. A null bitmap or a failure while writing deletes
     * the just-created row, so no empty gallery entry remains. The result is that row's URI as a
     * string, or null.
     */
    public String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

        Uri url = null;
        String stringUrl = null;

        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
                } finally {
                    imageOut.close();
                }
            } else {
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    public static File createTmpFile() {
        return createTmpFile(".jpg");
    }

    /**
     * Creates the cache directory if needed; a mkdirs failure is only logged, so the later write
     * fails instead. The name is the current time in milliseconds plus the suffix. Only the File
     * object is made here, and the file itself appears when first written; two calls in the same
     * millisecond get the same name.
     */
    public static File createTmpFile(String suffixx) {

        File tempdir = new File(PathConst.tempCachePath);
        if (!tempdir.exists()) {
            //create path directory if not exist
            boolean bMakeDirSucc = tempdir.mkdirs();
            Log.i("PictureActivity", "创建目录 " + tempdir.getAbsolutePath() + " " + (bMakeDirSucc ? "成功" : "失败"));
        }

        return new File(tempdir, System.currentTimeMillis() + suffixx);
    }

    /**
     * 根据二维码内容生成对应的图片
     *
     * @param content         二维码内容
     * @param widthPix        图片宽度
     * @param heightPix       图片高度
     * @param multiFormatStr  字符编码
     * @param errorCorrection 容错等级
     * @param margin          边距
     * @param colorBlack      二维码填充色
     * @param colorWhite      二维码背景色
     * @return 生成的二维码图片, 失败时为 null
     */
    private Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String multiFormatStr, String errorCorrection, String margin, int colorBlack, int colorWhite) {
        try {
            // 判断URL合法性
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            // Only negative sizes are rejected here.
            if (widthPix < 0 || heightPix < 0) {
                return null;
            }

            // Hints are added only for non-empty strings, so empty arguments fall back to ZXing's
            // own defaults.
            Hashtable<EncodeHintType, String> hs = new Hashtable<EncodeHintType, String>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(multiFormatStr)) {
                hs.put(EncodeHintType.CHARACTER_SET, multiFormatStr);
            }
            // 错误等级
            if (!TextUtils.isEmpty(errorCorrection)) {
                hs.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }

            if (!TextUtils.isEmpty(margin)) {
                hs.put(EncodeHintType.MARGIN, margin);
            }

            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is at least the requested size; the loops read only its top-left widthPix
            // by heightPix cells.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hs);
            // Row-major buffer: cell (x, y) goes to index y * widthPix + x, so at width 400 the
            // cell (3, 2) lands at 803.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = colorBlack;
                    } else {
                        pixels[y * widthPix + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * True only when every permission for this SDK level is granted: the three READ_MEDIA
     * permissions on API 33 and above, read and write external storage below. With isRequest,
     * missing ones are requested under PERMISSION_REQUEST_READWRITE, but the method still returns
     * false immediately. Any exception counts as not granted.
     */
    public boolean checkReadWriteFilePermissions(boolean isRequest) {
        try {

            List<String> lstPermission = new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//android 13及以上系统
                lstPermission.add(Manifest.permission.READ_MEDIA_AUDIO);
                lstPermission.add(Manifest.permission.READ_MEDIA_IMAGES);
                lstPermission.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                lstPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                lstPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            List<String> permissions = new ArrayList<>();
            for (String permission : lstPermission) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }

            if (permissions.size() > 0) {
                if (isRequest) {
                    requestPermissions(permissions.toArray(new String[0]), PERMISSION_REQUEST_READWRITE);
                }
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Rechecks without requesting again, so a denial ends here rather than looping. When
     * everything is granted, it performs the save the OK button could not start.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_READWRITE: {
                if (checkReadWriteFilePermissions(false)) {
                    viewSaveToImage(rlContent);
                }
                break;
            }
        }
    }

    public interface OnClickListener {
        void click();
    }
}
