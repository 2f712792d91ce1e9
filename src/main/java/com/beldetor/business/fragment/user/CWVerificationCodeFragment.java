/*
 * Shows a dialog in which the user reads a picture code fetched from CWUserInfoService, types it,
 * and hands the code together with the server's key to whoever registered a Callback. bindView
 * gets the service, wires the views in initLayout and then calls loadData, so every field that
 * onClick uses is set before any click can arrive. dataDetail holds the last successful
 * publicCreateCheckCode result. loadData replaces it, and the OK path reads its key from it. The
 * refresh link and the public reset method both request a new picture and reopen the keyboard;
 * reset also clears the typed text first.
 */
package com.beldetor.business.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWPublicCreateCheckCode;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

public class CWVerificationCodeFragment extends CWBaseDialogFragment implements View.OnClickListener {
    private LinearLayout llContent;
    private SimpleDraweeView sdvPic;
    private TextView tvRefresh;
    private EditText etVCode;
    private ImageView ivClearVCode;
    private TextView tvCancel, tvOk;

    /** 服务对象 */
    private CWUserInfoService userInfoService;

    /** 数据对象 */
    private CWPublicCreateCheckCode dataDetail;

    /**
     * Receiver of the key and the typed code. It stays null until setCallback is called, and while
     * null, OK still validates but reports nothing.
     */
    private Callback mCallback;

    public interface Callback {
        /**
         * vKey is the check code key from the loaded picture and vCode is the trimmed user entry;
         * both are non-empty when called from onClick.
         */
        void onResult(String vKey, String vCode);
    }

    public static CWVerificationCodeFragment newInstance() {
        Bundle bundle = new Bundle();
        CWVerificationCodeFragment fragment = new CWVerificationCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_verification_code;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
    }

    @Override
    protected void bindView() {
        //service
        userInfoService = ServiceUtils.getService(getContext(), CWUserInfoService.class);

        this.initLayout();

        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == null){
            return;
        }

        if (v == tvCancel){
            dismiss();
        } else if (v == tvRefresh){
            loadData();
            showKeyBoard();
        } else if (v == ivClearVCode){
            etVCode.setText("");
        } else if(v == tvOk) {
            // The key from the last successful load must exist. Before the first load succeeds, or
            // when that load held no key, OK stops here with a prompt.
            if(dataDetail == null || Utils.stringIsNullOrEmpty(dataDetail.getCheckCodeKey())) {
                Utils.toast(context, "请先获取验证码！");
                return;
            }

            // The entry is trimmed first, so input of only spaces counts as empty: for example "
            // " becomes "" and triggers the prompt below.
            String vCode = etVCode.getText().toString().trim();
            if(Utils.stringIsNullOrEmpty(vCode)) {
                Utils.toast(context, "请输入验证码！");
                return;
            }

            // The dialog is not dismissed here; it stays open with the entered code after
            // reporting.
            if(mCallback != null) {
                mCallback.onResult(dataDetail.getCheckCodeKey(), vCode);
            }
        }
    }
    

    /*
     *  ********************************    Outside method    ********************************
     */
    public void reset() {
        // The entry is cleared before fetching, so the new picture never shows beside a code typed
        // for the old one.
        etVCode.setText("");
        showKeyBoard();
        loadData();
    }

    /*
     * ********************************    UI    ********************************
     */
    private void initLayout(){
        llContent = (LinearLayout) findViewById(R.id.llContent);
        sdvPic = (SimpleDraweeView) findViewById(R.id.sdvPic);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        etVCode = (EditText) findViewById(R.id.etVCode);
        ivClearVCode = (ImageView) findViewById(R.id.ivClearVCode);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);

        etVCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text. When the field is empty it
                // is hidden as INVISIBLE, so it still takes its layout space.
                int visible = (s.toString().length()>0) ? View.VISIBLE : View.INVISIBLE;
                ivClearVCode.setVisibility(visible);
            }
        });

        etVCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same checks as tapping OK. Returning true
                // consumes the action; other actions fall through to default handling.
                if (actionId ==  EditorInfo.IME_ACTION_DONE) {
                    tvOk.performClick();
                    return true;
                }
                return false;
            }
        });


        //视图控制与交互
        llContent.setOnClickListener(CWVerificationCodeFragment.this);

        Utils.isFastDoubleClick(tvRefresh);
        tvRefresh.setOnClickListener(CWVerificationCodeFragment.this);

        ivClearVCode.setOnClickListener(CWVerificationCodeFragment.this);

        Utils.isFastDoubleClick(tvCancel);
        tvCancel.setOnClickListener(CWVerificationCodeFragment.this);

        Utils.isFastDoubleClick(tvOk);
        tvOk.setOnClickListener(CWVerificationCodeFragment.this);

        //弹出键盘(录入验证码)
        showKeyBoard();
    }

    private void showKeyBoard() {
        // The Handler binds to the calling thread's looper. The focus and soft-input request run
        // 300 ms later rather than at once, after the current setup call has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置可获得焦点
                etVCode.setFocusable(true);
                etVCode.setFocusableInTouchMode(true);
                //请求获得焦点
                etVCode.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etVCode, 0);
            }
        }, 300);
    }

    /**
     * Each call shows the progress dialog and requests a fresh picture. onFinish hides the dialog
     * whatever the outcome, while an error only shows the server's description as a toast.
     */
    private void loadData() {
        //加载数据
        showProgressDialog();
        userInfoService.publicCreateCheckCode(new BussinessCallBack<CWPublicCreateCheckCode>() {
            @Override
            public void onBussinessException(int errorCode, String errorDescription) {
                Utils.toast(context, errorDescription);
            }

            @Override
            public void onSuccess(ResponseInfo<CWPublicCreateCheckCode> responseInfo) {
                // A missing response or result leaves dataDetail and the picture from the previous
                // load untouched.
                if(responseInfo == null || responseInfo.result == null) {
                    return;
                }

                dataDetail = responseInfo.result;

                // The value from getImgageBase64 is passed as the URI string to the
                // SimpleDraweeView.
                sdvPic.setImageURI(dataDetail.getImgageBase64());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    public void setCallback(Callback callback){
        this.mCallback = callback;
    }
}
