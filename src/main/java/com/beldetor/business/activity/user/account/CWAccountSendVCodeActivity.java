/*
 * Identity-verification step before the payout account can be edited. It shows the user's phone
 * number with its middle digits masked. On tap it asks the server to validate the user and send a
 * code, then opens the code-entry screen with the mobile and code key from the response. When that
 * screen returns RESULT_OK under TO_BANK_ACCOUNT_SEE, this screen also returns RESULT_OK and
 * closes, passing success further back.
 */
package com.beldetor.business.activity.user.account;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUserValidateAndSendCodeParam;
import com.beldetor.business.entity.user.CWUserValidateAndSendCode;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * “发送收款验证码”界面
 */
public class CWAccountSendVCodeActivity extends CWCommonBaseActivity implements View.OnClickListener {
    private CWUserInfoService userInfoService;

    //params
    private String mobile;//手机号码

    private TextView tvPhone;
    private TextView tvSendVCode;


    @Override
    protected void onInsetsChanged(View rootView, Insets insets) {
        // Side and bottom insets become padding, while the top inset is not applied here.
        rootView.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_send_vcode;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        // Matches the navigation bar to the bg2_color background that setTitle also gives the
        // header.
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("mobile")) {
            mobile = intent.getStringExtra("mobile");
        }
    }

    @Override
    protected void bindView() {
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
        if (account == null) account = UserUtils.getCurrUser(this, true);

        setTitle();
        initLayout();
    }

    @Override
    public void onClick(View v) {
        if (v == tvSendVCode) {
            sendVCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setTitle() {
        new CWActivityHeaderHelper(this).initHeader("身份验证", true);
        // The title bar and back icon take the page background and the divider under the title is
        // hidden, so the header blends into the page.
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        ((ImageView) findViewById(R.id.ivTitleBack)).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);

    }

    /**
     * 初始化基础UI内容
     */
    private void initLayout() {
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvSendVCode = (TextView) findViewById(R.id.tvSendVCode);

        // Overwrites the field with a masked form, for example "13812345678" becomes
        // "138****5678". Longer strings keep everything from index 7 onward. Numbers shorter than
        // 11 characters are shown unmasked. The code screen gets its mobile from the server
        // response, not from this field.
        mobile = Utils.stringIsValid(mobile) && mobile.length() >= 11 ? String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7)) : mobile;
        tvPhone.setText(Utils.toString(mobile));

        Utils.isFastDoubleClick(tvSendVCode);
        tvSendVCode.setOnClickListener(this);
    }

    /**
     * 发送验证码
     */
    private void sendVCode() {
        showProgressDialog();

        CWUserValidateAndSendCodeParam param = new CWUserValidateAndSendCodeParam();
        param.setOperateType(1);
        // 0 is sent when no user is loaded.
        param.setUserID(account != null ? account.getUserID() : 0);

        CWParamsRequest<CWUserValidateAndSendCodeParam> request = new CWParamsRequest<>();
        request.setParam(param);
        userInfoService.userValidateAndSendCode(request, new BussinessCallBack<CWUserValidateAndSendCode>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.alert(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<CWUserValidateAndSendCode> responseInfo) {
                super.onSuccess(responseInfo);
                // Any exception while building or starting the intent is dropped, so the user
                // stays on this screen with no message; onFinish still dismisses the dialog.
                try {
                    CWUserValidateAndSendCode result = responseInfo != null ? responseInfo.result : null;
                    // Empty strings are forwarded when the response has no result.
                    Intent intent = new Intent(context, CWAccountVCodeActivity.class)
                            .putExtra("mobile", result != null ? result.getMobile() : "")
                            .putExtra("codeKey", result != null ? result.getCodeKey() : "");
                    startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the dialog opened in sendVCode always
                // closes.
                dismissProgressDialog();
            }
        });
    }
}
