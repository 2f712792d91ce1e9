/*
 * Hosts a QR scanning fragment and returns its outcome to the caller. onCreate attaches
 * CWCaptureFragment with its camera layout and analyze callback, then reads the current light
 * state into isOpen and labels the toggle to match. Each tap on the toggle switches the light
 * through CWCodeUtils, flips isOpen and relabels. A scanned http link finishes with result_type 1
 * and the text. A failed analysis finishes with result_type 2 and empty text.
 */
package com.beldetor.business.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.R;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.activity.CWCaptureFragment;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;

/**
 * 启动二维码扫描界面
 *
 */
public class CWSecondActivity extends FragmentActivity {

    private CWCaptureFragment captureFragment;
    private ImageView ivTitleBack;
    private LinearLayout llLight;
    private ImageView ivLight;
    private TextView tvLightDesc;
    /**
     * Static, so the value outlives the activity instance; each onCreate reads it again from
     * CWCodeUtils.
     */
    public static boolean isOpen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_qrcode_second);

        captureFragment = new CWCaptureFragment();
        // The layout arguments must be set before the fragment is added by the replace below.
        CWCodeUtils.setFragmentArgs(captureFragment, R.layout.cw_camera_my_qrcode);

        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, captureFragment).commit();

        initView();

        // Runs after initView, because setTvLightDesc needs tvLightDesc to be bound.
        isOpen= CWCodeUtils.isLightOpen();
        setTvLightDesc();
    }

    private void initView(){
        ivTitleBack = (ImageView)findViewById(R.id.ivTitleBack);
        llLight = (LinearLayout)findViewById(R.id.llLight);
        ivLight = (ImageView)findViewById(R.id.ivLight);
        tvLightDesc = (TextView)findViewById(R.id.tvLightDesc);

        tvLightDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The light and the flag change together so that the label keeps matching the
                // light.
                if(!isOpen){
                    CWCodeUtils.isLightEnable(true);
                    isOpen=true;
                    setTvLightDesc();
                }else{
                    CWCodeUtils.isLightEnable(false);
                    isOpen=false;
                    setTvLightDesc();
                }
            }
        });

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setTvLightDesc(){
        // The label names the action the next tap performs: "open" while the light is off and
        // "close" while it is on.
        if(!isOpen){
            tvLightDesc.setText("打开");
        }else{
            tvLightDesc.setText("关闭");
        }
    }

    CWCodeUtils.AnalyzeCallback analyzeCallback = new CWCodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            if(Utils.stringIsNullOrEmpty(result) || !result.startsWith("http")){
                return;
            }

            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            CWSecondActivity.this.setResult(RESULT_OK, resultIntent);
            CWSecondActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // A failure is also returned with RESULT_OK, so the caller has to read result_type to
            // tell the two apart.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            CWSecondActivity.this.setResult(RESULT_OK, resultIntent);
            CWSecondActivity.this.finish();
        }
    };
}
