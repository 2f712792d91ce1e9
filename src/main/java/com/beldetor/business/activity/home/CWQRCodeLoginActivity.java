/*
 * Lets the phone confirm or cancel a desktop QR-code login. initData takes the scanned content
 * from the "result" extra as the login key. bindView reports scan type 1 (scanned) immediately.
 * The confirm and cancel buttons then report type 2 or type 3 through updateScanType. scanRequest
 * builds every request from the same login key.
 */
package com.beldetor.business.activity.home;

import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.user.CWQRCodeScanRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 扫码登录电脑端：打开即上报已扫码(api/QRCodeLogin/QRCodeScan)，
 * 确认或取消登录上报扫码状态(api/QRCodeLogin/UpdateScanType)
 * extra "result"：扫到的二维码内容(含 carwinsloginkey)
 */
public class CWQRCodeLoginActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Values sent as the scan type: 1 when the screen opens, 2 on confirm, 3 on cancel.
     */
    private static final int SCAN_TYPE_SCANNED = 1;
    private static final int SCAN_TYPE_CONFIRM = 2;
    private static final int SCAN_TYPE_CANCEL = 3;

    private CWUserInfoService userInfoService;
    private String loginKey;
    private TextView tvConfirm, tvCancel;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_qrcode_login;
    }

    @Override
    protected void initData() {
        loginKey = Utils.toString(getIntent().getStringExtra("result"));
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("扫码登录", true, null, null, null);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Sent as soon as the screen is bound. Success needs no UI change; a business error shows
        // the message and disables confirm, leaving cancel as the only action.
        userInfoService.qRCodeScan(scanRequest(SCAN_TYPE_SCANNED), new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(context, Utils.toString(errorMessage));
                tvConfirm.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            updateScanType(SCAN_TYPE_CONFIRM);
        } else if (v == tvCancel) {
            updateScanType(SCAN_TYPE_CANCEL);
        }
    }

    /**
     * Builds a new request on each call, so the three reports share only the login key.
     */
    private CWQRCodeScanRequest scanRequest(int scanType) {
        CWQRCodeScanRequest request = new CWQRCodeScanRequest();
        request.setLoginKey(loginKey);
        request.setScanType(scanType);
        return request;
    }

    private void updateScanType(final int scanType) {
        showProgressDialog();
        userInfoService.updateScanType(scanRequest(scanType), new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Success closes the screen for both confirm and cancel; only confirm shows the
                // success toast.
                if (scanType == SCAN_TYPE_CONFIRM) {
                    Utils.toast(context, "登录成功");
                }
                finish();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
                // After an error, a cancel still closes the screen, but a failed confirm keeps it
                // open so the user can retry or cancel.
                if (scanType == SCAN_TYPE_CANCEL) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the progress dialog that updateScanType showed before sending.
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
