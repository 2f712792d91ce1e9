/*
 * Shows the merchant's current points and recharges them through WeChat Pay or Alipay. onCreate
 * wires the views, pre-fills the optional "amount" extra, registers wxReceiver and loads the
 * points through getMemberShip. recharge checks the input, creates a server order for the chosen
 * channel and hands it to that channel's SDK helper. The result comes back as a local broadcast
 * for WeChat or as a message on aliPayHandler for Alipay, and a success reloads the points. The
 * point load and recharge requests share one progress dialog, and onDestroy unregisters the
 * receiver and dismisses that dialog.
 */
package com.beldetor.business.activity.treasure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beldetor.business.R;
import com.beldetor.business.dto.pay.AliPayPointTrechargeCreateOrderRequest;
import com.beldetor.business.dto.pay.MemberShipRequest;
import com.beldetor.business.dto.pay.WXPointTrechargeCreateOrderRequest;
import com.beldetor.business.entity.pay.CBSQueryByAliPay;
import com.beldetor.business.entity.pay.MemberShip;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.PreferenceHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 我的积分: 当前积分与积分充值(微信/支付宝); "amount" 为预填的充值金额
 */
public class CWMyIntegralActivity extends AppCompatActivity {

    private TextView tvPoints;
    private EditText etAmount;
    private RadioButton rbWeixinPay;
    private Button btnRecharge;
    private Dialog progressDialog;

    private PayService payService;
    /**
     * Taken from the current user's BeldetorPersonMerchantID. When it is null or empty, both
     * loading and recharging stop with a toast.
     */
    private String memberShipID;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only handles callbacks while
     * this screen exists.
     */
    private final BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 微信回调只在最近一次发起支付的是本界面时处理
            String source = new PreferenceHelper(CWMyIntegralActivity.this, "beldetor_wx_pay").getPrefString("source", "");
            // Only callbacks with source "integral", which callWeiXinPay writes, and with the
            // result extra present are handled; any other source value is ignored.
            if (!"integral".equals(source) || !intent.hasExtra("key_wx_pay_result")) {
                return;
            }
            if (intent.getBooleanExtra("key_wx_pay_result", false)) {
                Utils.toast(CWMyIntegralActivity.this, "亲，微信支付成功");
                getMemberShip();
            } else {
                Utils.alert(CWMyIntegralActivity.this, "亲，微信支付失败");
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler aliPayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AliPayHelper.SDK_ALIPAY_FLAG) {
                AliPayResult result = (AliPayResult) msg.obj;
                // A null result and a result not marked as paid both count as failure.
                if (result != null && result.isHasPaid()) {
                    Utils.toast(CWMyIntegralActivity.this, "亲，支付宝支付成功");
                    getMemberShip();
                } else {
                    Utils.alert(CWMyIntegralActivity.this, "亲，支付宝支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_my_integral);

        tvPoints = findViewById(R.id.tvPoints);
        etAmount = findViewById(R.id.etAmount);
        rbWeixinPay = findViewById(R.id.rbWeixinPay);
        btnRecharge = findViewById(R.id.btnRecharge);
        findViewById(R.id.ivTitleBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvIntegralDetail).setOnClickListener(v -> startActivity(new Intent(this, CWIntegralDetailActivity.class)));
        btnRecharge.setOnClickListener(v -> recharge());

        // A missing, zero or negative extra leaves the amount field empty.
        float amount = getIntent().getFloatExtra("amount", 0f);
        if (amount > 0) {
            etAmount.setText(FloatUtils.removeEndZeroOfDecimals(amount));
        }

        // One dialog shared by every request, created before getMemberShip first shows it.
        progressDialog = Utils.createProgressDialog(this, "加载中...");
        payService = ServiceUtils.getService(this, PayService.class);
        // Registered before any recharge can start, so no WeChat result is missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(wxReceiver, new IntentFilter("code_wx_pay_callback"));

        CWAccount account = UserUtils.getCurrUser(this);
        memberShipID = account != null ? account.getBeldetorPersonMerchantID() : null;
        getMemberShip();
    }

    /**
     * 查询当前积分
     */
    private void getMemberShip() {
        if (!Utils.stringIsValid(memberShipID)) {
            Utils.toast(this, "商户id为空");
            return;
        }
        progressDialog.show();
        payService.getMemberShipByMemberShipID(new MemberShipRequest(memberShipID), new BussinessCallBack<MemberShip>() {
            @Override
            public void onSuccess(ResponseInfo<MemberShip> responseInfo) {
                // A null response or result leaves the points text unchanged; the dialog is still
                // dismissed in onFinish.
                if (responseInfo != null && responseInfo.result != null) {
                    tvPoints.setText(Utils.floatIsNull(responseInfo.result.getCurrentPoint()));
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(CWMyIntegralActivity.this, Utils.toString(errorMsg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void recharge() {
        String amount = etAmount.getText().toString().trim();
        // Rejects both non-numeric text and values of 0 or below; for example "abc" and "0" each
        // show the toast. The trimmed string, not the parsed float, is what gets sent as the
        // amount.
        if (!Utils.isNumeric(amount) || Utils.toFloat(amount) <= 0) {
            Utils.toast(this, "请输入充值金额");
            return;
        }
        if (!Utils.stringIsValid(memberShipID)) {
            Utils.toast(this, "商户id为空");
            return;
        }
        progressDialog.show();
        // The button stays disabled until onFinish, so repeated taps can't create several orders
        // at once.
        btnRecharge.setEnabled(false);
        // WeChat is used when its radio button is checked; otherwise the order goes to Alipay.
        if (rbWeixinPay.isChecked()) {
            WXPointTrechargeCreateOrderRequest request = new WXPointTrechargeCreateOrderRequest();
            request.setMemberShipID(memberShipID);
            request.setAmount(amount);
            request.setAppid(getString(R.string.weixin_app_id));
            request.setPayType("1202");
            payService.pointTrechargeCreateOrder(request, new BussinessCallBack<WXUnifiedOrderResult>() {
                @Override
                public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                    WXUnifiedOrderResult result = responseInfo != null ? responseInfo.result : null;
                    // getSuccess 1 starts the WeChat payment, 0 shows the error code and
                    // description, and any other value or a null result shows the generic failure.
                    if (result != null && result.getSuccess() == 1) {
                        callWeiXinPay(result);
                    } else if (result != null && result.getSuccess() == 0) {
                        Utils.alert(CWMyIntegralActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
                    } else {
                        Utils.alert(CWMyIntegralActivity.this, "支付失败");
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMsg) {
                    Utils.toast(CWMyIntegralActivity.this, Utils.toString(errorMsg));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                    // The button is re-enabled here, so success and error both restore it.
                    btnRecharge.setEnabled(true);
                }
            });
        } else {
            AliPayPointTrechargeCreateOrderRequest request = new AliPayPointTrechargeCreateOrderRequest();
            request.setMemberShipID(memberShipID);
            request.setAmount(amount);
            payService.aliPayPointTrechargeCreateOrder(request, new BussinessCallBack<CBSQueryByAliPay>() {
                @Override
                public void onSuccess(ResponseInfo<CBSQueryByAliPay> responseInfo) {
                    CBSQueryByAliPay result = responseInfo != null ? responseInfo.result : null;
                    // Alipay is launched only when there is no error and the order string is
                    // non-empty; an error shows the server message, and anything else shows the
                    // generic failure.
                    if (result != null && !result.isError() && Utils.stringIsValid(result.getOrderStr())) {
                        // The Alipay outcome arrives later on aliPayHandler, not in this callback.
                        new AliPayHelper(CWMyIntegralActivity.this).alipayReq(result.getOrderStr(), aliPayHandler);
                    } else if (result != null && result.isError()) {
                        Utils.alert(CWMyIntegralActivity.this, result.getMessage());
                    } else {
                        Utils.alert(CWMyIntegralActivity.this, "支付失败");
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMsg) {
                    Utils.toast(CWMyIntegralActivity.this, Utils.toString(errorMsg));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                    btnRecharge.setEnabled(true);
                }
            });
        }
    }

    private void callWeiXinPay(WXUnifiedOrderResult result) {
        WeiXinPayHelper helper = new WeiXinPayHelper(this, getString(R.string.weixin_app_id));
        // This check runs before the source marker is written, so a missing WeChat app leaves the
        // marker unchanged.
        if (!helper.getMsgApi().isWXAppInstalled()) {
            Utils.toast(this, "亲，未检测到您安装微信客户端，请换其他支付方式！");
            return;
        }
        // Marks this screen as the payment source, so wxReceiver accepts the next WeChat callback.
        new PreferenceHelper(this, "beldetor_wx_pay").setPrefString("source", "integral");
        WeiXinPayReq request = new WeiXinPayReq();
        // Copies the server's order fields into the SDK request: mch_id becomes the partner ID and
        // packageParms the package value.
        request.setAppId(result.getAppid());
        request.setNonceStr(result.getNonce_str());
        request.setPackageValue(result.getPackageParms());
        request.setPartnerId(result.getMch_id());
        request.setPrepayId(result.getPrepay_id());
        request.setSign(result.getSign());
        request.setTimeStamp(result.getTimestamp());
        // A false return means the request never reached WeChat. Otherwise the outcome is expected
        // later through the code_wx_pay_callback broadcast.
        if (!helper.payReq(request)) {
            Utils.toast(this, "亲，调用微信支付失败~请重试");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and closes the dialog so neither outlives the window.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
