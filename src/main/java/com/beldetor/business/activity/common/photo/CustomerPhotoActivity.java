package com.beldetor.business.activity.common.photo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetor.business.util.ImageUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 自定义拍照: 预览上显示说明(imgDesc), hasModel 时显示取景框;
 * 拍照后以结果码 31 返回, "uri" 为照片文件
 */
public class CustomerPhotoActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    public static final int RESULT_CODE_PHOTO = 31;

    private Camera camera;
    private SurfaceView surfaceView;
    private TextView tvTake;
    private boolean taking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imgDesc = getIntent().getStringExtra("imgDesc");
        boolean hasModel = getIntent().getBooleanExtra("hasModel", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (hasModel) {
            //取景框
            View frame = new View(this);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(DisplayUtil.dip2px(this, 2), Color.WHITE);
            border.setCornerRadius(DisplayUtil.dip2px(this, 8));
            frame.setBackground(border);
            int margin = DisplayUtil.dip2px(this, 30);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 220), Gravity.CENTER);
            lp.setMargins(margin, 0, margin, 0);
            root.addView(frame, lp);
        }

        if (Utils.stringIsValid(imgDesc)) {
            TextView tvDesc = new TextView(this);
            tvDesc.setText(imgDesc);
            tvDesc.setTextColor(Color.WHITE);
            tvDesc.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            lp.topMargin = DisplayUtil.dip2px(this, 40);
            root.addView(tvDesc, lp);
        }

        TextView tvCancel = new TextView(this);
        tvCancel.setText("取消");
        tvCancel.setTextColor(Color.WHITE);
        tvCancel.setTextSize(16);
        int pad = DisplayUtil.dip2px(this, 20);
        tvCancel.setPadding(pad, pad, pad, pad);
        tvCancel.setOnClickListener(v -> finish());
        root.addView(tvCancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        tvTake = new TextView(this);
        tvTake.setText("拍照");
        tvTake.setTextColor(Color.WHITE);
        tvTake.setTextSize(16);
        tvTake.setPadding(pad, pad, pad, pad);
        tvTake.setOnClickListener(v -> takePicture());
        FrameLayout.LayoutParams lpTake = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root.addView(tvTake, lpTake);

        setContentView(root);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90);
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            Utils.alert(this, "无法打开相机，请检查相机权限", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    finish();
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        tvTake.setEnabled(false);
        try {
            camera.takePicture(null, null, (data, cam) -> onPictureTaken(data));
        } catch (Exception e) {
            taking = false;
            tvTake.setEnabled(true);
            Utils.toast(this, "拍照失败，请重试");
        }
    }

    private void onPictureTaken(byte[] data) {
        File file = ImageUtils.createTmpFile(this);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            if (camera != null) {
                try {
                    camera.startPreview();
                } catch (Exception ignored) {
                }
            }
            taking = false;
            tvTake.setEnabled(true);
            Utils.toast(this, "照片保存失败，请重试");
            return;
        }
        setResult(RESULT_CODE_PHOTO, new Intent().putExtra("uri", Uri.fromFile(file)));
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
