/*
 * Shows a screen for topping up a dealer's auction deposit, which may also buy an SVIP membership,
 * and pays it through either WeChat Pay or Alipay. initData reads the launch extras. bindView
 * binds the views, picks a single payment platform from the client config and, when payType is 3,
 * loads the deposit detail from PayService to fill in the amount sections. Tapping pay submits an
 * order for the chosen platform and passes the returned order to the Alipay or WeChat helper. The
 * outcome comes back through the main-thread handler (Alipay) or the broadcast receiver (WeChat);
 * either one switches to the result page, and the shared paySuccess flag then makes the back key
 * report RESULT_OK.
 */
package com.beldetor.business.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay;
import com.beldetor.business.entity.auction.CWDealerPayDepositGetDetail;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 充值保证金
 */
public class CWCashInsDepositActivity extends CWCommonBaseActivity implements View.OnClickListener {
    /**
     * Values allowed by the PayType annotation. With SOURCE retention the check is done only by
     * lint and the compiler, not at run time.
     */
    public static final int PAY_TYPE_BOTH = 1;
    public static final int PAY_TYPE_WX = 2;
    //保证金的支付支持微信和支付宝，其他支付不支持。
    @IntDef({PAY_TYPE_BOTH, PAY_TYPE_WX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType {
    }

    private TextView tvTitle;
    /**
     * rlPay holds the payment form and rlPayResult the result page; setMainLayout switches between
     * them, and each view here is bound once in bindView.
     */
    private RelativeLayout rlPay;
    private TextView tvDepositInfo;
    /**
     * llDFirst is the SVIP bundle section and llD the plain deposit section; the detail response
     * decides which one is visible.
     */
    private LinearLayout llDFirst;
    private TextView tvDFirstAmount;
    private TextView tvDFirstAmountInfo;
    private TextView stvDFirstSVIPName;
    private TextView tvDFirstSVIPIntro;
    private TextView tvDFirstSVIPIntro2;
    private LinearLayout llD;
    private TextView tvDAmount;

    /**
     * Only one of llWeChat and llAlipay is ever made visible, and the split line between them is
     * always hidden.
     */
    private LinearLayout llPayType;
    private LinearLayout llWeChat;
    private ImageView ivWeChat;
    private View vWeChatAlipaySplit;
    private LinearLayout llAlipay;
    private ImageView ivAlipay;

    private LinearLayout llPay;
    private TextView tvPayTotal;
    private TextView tvPay;

    private RelativeLayout rlPayResult;
    private TextView tvPaySuccessIntro;
    private TextView tvPaySuccess;
    private TextView tvPaySuccessTiCHeMa;

    private int originalPayType = 0;//原来的支付方式
    /**
     * Only the value 3 makes setLayoutOfPaying load details and lets onClick start a payment.
     */
    private int payType = 0;//真实的支付方式
    private int depositType;//获取的保证金类型
    /**
     * Set to 1 by setLayoutOfPaying and sent as depositType in both order requests.
     */
    private int submitDepositType;//获取的保证金类型(提交用)
    /**
     * Set once in bindView from the client config so that it matches the payment option shown;
     * onClick dispatches on it.
     */
    private int paymentPlatformType = 0;//使用哪种支付插件：0微信，1支付宝
    private int auctionItemID = 0;//竞拍车辆ID
    private int auctionSessionID = 0;//拍卖会的ID
    private double ascAmount;
    private boolean canEditAmount = true;//是否可编辑充值金额

    private PayService payService;
    /**
     * Stays null until the detail request succeeds; the pay button, aliPay and weiXinPay all
     * refuse to proceed while it is null.
     */
    private CWDealerPayDepositGetDetail depositDetail;

    /**
     * Set true by setMainLayout(false) and by either payment callback; onBackPressed reads it to
     * decide whether to report success.
     */
    private boolean paySuccess = false;//是否支付成功
    /**
     * Controls whether the pickup-code button appears on the result page, and is echoed back to
     * the caller in onActivityResult.
     */
    private boolean hasTiCheMa = false;//是否已提交提车码


    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // Applies the left, right and bottom insets as padding and zeroes the top, leaving the top
        // edge to the updateStatusBarPadding call in initData.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_cash_ins_deposit;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);

        // Each extra is read only if present, so an absent extra keeps the field default. For
        // example, with no "payType" extra payType stays 0, setLayoutOfPaying does nothing, and
        // both pages stay hidden.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("payType")) {
                // Both fields get the launch value; only payType is consulted afterwards in this
                // class.
                payType = originalPayType = intent.getIntExtra("payType", 0);
            }
            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0);
            }
            if (intent.hasExtra("auctionSessionID")) {
                auctionSessionID = intent.getIntExtra("auctionSessionID", 0);
            }
            if (intent.hasExtra("ascAmount")) {
                ascAmount = intent.getDoubleExtra("ascAmount", 0);
            }
            if (intent.hasExtra("canEditAmount")) {
                canEditAmount = intent.getBooleanExtra("canEditAmount", true);
            }
        }
    }

    @Override
    protected void bindView() {
        setTitle();

        tvTitle = (TextView) findViewById(R.id.tvTitle);

        rlPay = (RelativeLayout) findViewById(R.id.rlPay);

        tvDepositInfo = (TextView) findViewById(R.id.tvDepositInfo);

        llDFirst = (LinearLayout) findViewById(R.id.llDFirst);
        tvDFirstAmount = (TextView) findViewById(R.id.tvDFirstAmount);
        tvDFirstAmountInfo = (TextView) findViewById(R.id.tvDFirstAmountInfo);
        stvDFirstSVIPName = (TextView) findViewById(R.id.stvDFirstSVIPName);
        tvDFirstSVIPIntro = (TextView) findViewById(R.id.tvDFirstSVIPIntro);
        tvDFirstSVIPIntro2 = (TextView) findViewById(R.id.tvDFirstSVIPIntro2);

        llD = (LinearLayout) findViewById(R.id.llD);
        tvDAmount = (TextView) findViewById(R.id.tvDAmount);

        llPayType = (LinearLayout) findViewById(R.id.llPayType);

        llWeChat = (LinearLayout) findViewById(R.id.llWeChat);
        ivWeChat = (ImageView) findViewById(R.id.ivWeChat);
        vWeChatAlipaySplit = findViewById(R.id.vWeChatAlipaySplit);
        llAlipay = (LinearLayout) findViewById(R.id.llAlipay);
        ivAlipay = (ImageView) findViewById(R.id.ivAlipay);

        llPay = (LinearLayout) findViewById(R.id.llPay);
        tvPayTotal = (TextView) findViewById(R.id.tvPayTotal);
        tvPay = (TextView) findViewById(R.id.tvPay);

        rlPayResult = (RelativeLayout) findViewById(R.id.rlPayResult);
        tvPaySuccessIntro = (TextView) findViewById(R.id.tvPaySuccessIntro);
        tvPaySuccess = (TextView) findViewById(R.id.tvPaySuccess);
        tvPaySuccess = (TextView) findViewById(R.id.tvPaySuccess);
        tvPaySuccessTiCHeMa = (TextView) findViewById(R.id.tvPaySuccessTiCHeMa);

        // Hides both the form and the result page and clears paySuccess before any data arrives;
        // setLayoutOfPaying may then reveal the form.
        setMainLayout(null);

        // Must be assigned before setLayoutOfPaying, which calls into payService through
        // getDealerPayDepositDetail.
        payService = ServiceUtils.getService(context, PayService.class);

        boolean weChatPay = CustomizedConfigHelp.whetherSupportWXPayOfAPPClient(context);
        //支持微信支付时只显示微信，否则只显示支付宝
        llWeChat.setVisibility(weChatPay ? View.VISIBLE : View.GONE);
        llAlipay.setVisibility(weChatPay ? View.GONE : View.VISIBLE);
        vWeChatAlipaySplit.setVisibility(View.GONE);

        // 0 when the WeChat option is shown and 1 when Alipay is shown, so the option the user
        // sees is the one onClick will use.
        paymentPlatformType = weChatPay ? 0 : 1;

        setLayoutOfPaying();

        Utils.isFastDoubleClick(tvPay);
        tvPay.setOnClickListener(this);

        Utils.isFastDoubleClick(tvPaySuccess);
        tvPaySuccess.setOnClickListener(this);

        Utils.isFastDoubleClick(tvPaySuccessTiCHeMa);
        tvPaySuccessTiCHeMa.setOnClickListener(this);

        // Listens for the WeChat payment result broadcast handled by wxReceiver; it is
        // unregistered in onDestroy.
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPay) {
            // Without loaded details there is no amount or SVIP data to build an order from.
            if (depositDetail == null) {
                Utils.toast(this, "未获取到支付信息");
                return;
            }
            // Dispatches on the platform chosen in bindView; if payType is not 3 the tap does
            // nothing.
            if (paymentPlatformType == 0) {
                if (payType == 3) {
                    weiXinPay();
                }
            } else if (paymentPlatformType == 1) {
                if (payType == 3) {
                    aliPay();
                }
            }
        } else if (id == R.id.tvPaySuccess) {
            // The success button reports RESULT_OK with no data, then closes the screen.
            setResults();
            finish();
        } else if (id == R.id.tvPaySuccessTiCHeMa) {
            //221：提车码页面的请求码
            startActivityForResult(new Intent(context, CWTiCheMaActivity.class)
                            .putExtra("auctionItemID", auctionItemID)
                    , ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA);
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful payment the back key also reports RESULT_OK so the caller learns of
        // the payment; otherwise the default back behaviour applies.
        if (paySuccess) {
            setResults();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (wxReceiver != null) {
            // Pairs with registerNewReceiver in bindView.
            unregisterReceiver(wxReceiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the pickup-code screen returns OK, this screen closes as well and passes RESULT_OK
        // with the hasTiCheMa flag to its own caller.
        if ((requestCode == ValueConst.ACTIVITY_CODES.TO_TI_CHE_MA) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("hasTiCheMa", hasTiCheMa));
            finish();
        }
    }


    private void setTitle() {
        // Builds the shared header, then recolours the title bar and back icon to the page
        // background and hides the header's bottom line.
        new CWActivityHeaderHelper(context).initHeader("保证金", true);
        //继续定制化
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        ((ImageView) findViewById(R.id.ivTitleBack)).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }


    //isSuccess：null初始状态，true显示支付页面，false显示支付结果页面
    private void setMainLayout(Boolean isSuccess) {
        // Worked cases: null leaves paySuccess false and hides both pages; true shows only the
        // form; false shows only the result page, sets paySuccess true, and shows the pickup-code
        // button only if hasTiCheMa is true.
        paySuccess = isSuccess != null && !isSuccess;

        rlPay.setVisibility(isSuccess == null || !isSuccess ? View.GONE : View.VISIBLE);
        rlPayResult.setVisibility(isSuccess == null || isSuccess ? View.GONE : View.VISIBLE);
        tvPaySuccessTiCHeMa.setVisibility(isSuccess == null || isSuccess || !hasTiCheMa ? View.GONE : View.VISIBLE);
    }

    private void setLayoutOfPaying() {
        // Only payType 3 opens the form: depositType is set to 2, the value submitted is 1, and
        // the detail request fills the sections.
        if (payType == 3) {
            setMainLayout(true);
            this.depositType = 2;
            this.submitDepositType = 1;
            getDealerPayDepositDetail();
        }
    }

    /**
     * 获取保证金支付详情
     */
    private void getDealerPayDepositDetail() {
        // The dialog is dismissed in onFinish, so it closes whether the request succeeds or fails.
        showProgressDialog();
        payService.dealerPayDepositGetDetail(new BussinessCallBack<CWDealerPayDepositGetDetail>() {
            @Override
            public void onBussinessException(int resultCode, String text) {
                // An error only shows a toast; depositDetail keeps its previous value, which on
                // the first load is null, so onFinish hides the payment sections.
                Utils.toast(CWCashInsDepositActivity.this.context, text);
            }

            @Override
            public void onSuccess(ResponseInfo<CWDealerPayDepositGetDetail> info) {
                // A null response stores null, which onFinish treats the same as a failed request.
                CWCashInsDepositActivity.this.depositDetail = info != null ? info.result : null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();

                // With no detail, every section that shows an amount or leads to payment is
                // hidden, so nothing can be paid.
                if (depositDetail == null) {
                    tvDepositInfo.setVisibility(View.GONE);
                    llDFirst.setVisibility(View.GONE);
                    llD.setVisibility(View.GONE);
                    llPayType.setVisibility(View.GONE);
                    llPay.setVisibility(View.GONE);
                    return;
                }

                tvDepositInfo.setVisibility(View.VISIBLE);
                // Shows the required deposit next to the dealer's current balance, each formatted
                // through removeEndZeroOfDecimals.
                tvDepositInfo.setText(String.format("拍卖保证金要求%s元，您的余额%s元。", FloatUtils.removeEndZeroOfDecimals(depositDetail.getDealerDeposit()), FloatUtils.removeEndZeroOfDecimals(depositDetail.getBalance())));

                // Only the value 1 selects the SVIP bundle layout; any other value uses the plain
                // deposit layout.
                boolean isIncludeSVip = depositDetail.getIsIncludeSVip() == 1;
                llDFirst.setVisibility(isIncludeSVip ? View.VISIBLE : View.GONE);
                llD.setVisibility(isIncludeSVip ? View.GONE : View.VISIBLE);
                if (isIncludeSVip) {
                    String amount = FloatUtils.removeEndZeroOfDecimals(depositDetail.getAmount());//充值金额
                    String amountString = String.format("%s元", amount);
                    SpannableString spannableString = new SpannableString(amountString);
                    // The number is drawn at 30sp and the trailing unit character at 14sp. For
                    // "1500", the text "1500元" has length 5: indices 0–3 get the large span and
                    // index 4 the small one. sp2px is needed because AbsoluteSizeSpan(int) takes
                    // pixels.
                    spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWCashInsDepositActivity.this.context, 30)), 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWCashInsDepositActivity.this.context, 14)), amount.length(), amountString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDFirstAmount.setText(spannableString);

                    String svipAmount = FloatUtils.removeEndZeroOfDecimals(depositDetail.getSVipAmount());//SVIP金额
                    String svipName = Utils.toString(depositDetail.getSVipCodeName());//SVip名称
                    // Tells how the total splits between the deposit part and the SVIP part; the
                    // SVIP name is followed directly by its amount.
                    tvDFirstAmountInfo.setText(String.format("含竞拍保证金%s元、%s%s元", FloatUtils.removeEndZeroOfDecimals(depositDetail.getPayDealerDeposit()), svipName, svipAmount));
                    stvDFirstSVIPName.setText(svipName);
                    tvDFirstSVIPIntro.setText(Utils.toString(depositDetail.getSVipLegalRight()));
                    tvDFirstSVIPIntro2.setText("* 尊享会员开通后不支持退款");
                } else {
                    // The plain layout gets the same number and unit sizing as the SVIP branch,
                    // written into tvDAmount instead.
                    String amount = FloatUtils.removeEndZeroOfDecimals(depositDetail.getAmount());
                    String amountString = String.format("%s元", amount);
                    SpannableString spannableString = new SpannableString(amountString);
                    spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWCashInsDepositActivity.this.context, 30)), 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWCashInsDepositActivity.this.context, 14)), amount.length(), amountString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDAmount.setText(spannableString);
                }

                llPayType.setVisibility(View.VISIBLE);

                // The currency sign at index 0 uses 12sp and the rest 22sp. For "￥1500" the spans
                // cover 0–1 and 1–5.
                String totalString = String.format("%s%s", "￥", FloatUtils.removeEndZeroOfDecimals(depositDetail.getAmount()));
                SpannableString total = new SpannableString(totalString);
                total.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWCashInsDepositActivity.this.context, 12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                total.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CWCashInsDepositActivity.this.context, 22)), 1, totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPayTotal.setText(total);

                llPay.setVisibility(View.VISIBLE);
            }
        });
    }

    //阿里支付
    private void aliPay() {
        // When doLoginProcess returns false, no order is submitted.
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        if (depositDetail == null) {
            Utils.toast(context, "支付信息错误！");
            return;
        }

        showProgressDialog();
        CWDealerDepositPayRequest request = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> parameter = new CWParamsRequest<>();
        parameter.setParam(request);

        // The order fields are copied from the loaded detail so the server charges what the screen
        // displayed; dealerID comes from the account held by the base activity.
        request.setDepositType(submitDepositType);
        request.setIsIncludeSVip(depositDetail.getIsIncludeSVip());
        request.setAmount(depositDetail.getAmount());
        request.setsVipCode(depositDetail.getSVipCode());
        request.setDealerID(account.getUserID());

        //提交服务器订单，返回签名和orderString
        payService.dealerDepositValidate(parameter, new BussinessCallBack<CWASDealerDepositAlipay>() {
            @Override
            public void onBussinessException(int resultCode, String text) {
                Utils.toast(CWCashInsDepositActivity.this, text);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASDealerDepositAlipay> info) {
                // Only a non-empty orderStr reaches the Alipay helper, whose result comes back as
                // a message to handler; a missing result or empty string alerts a failure.
                if (info != null && info.result != null) {
                    if (Utils.stringIsValid(info.result.getOrderStr())) {
                        //提交阿里支付宝订单
                        new AliPayHelper(CWCashInsDepositActivity.this).alipayReq(info.result.getOrderStr(), handler);
                    } else {
                        Utils.alert(CWCashInsDepositActivity.this, "支付失败");
                    }
                } else {
                    Utils.alert(CWCashInsDepositActivity.this, "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog for both success and error; the Alipay result itself arrives
                // later through handler.
                dismissProgressDialog();
            }
        });
    }

    //微信支付
    private void weiXinPay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        if (depositDetail == null) {
            Utils.toast(context, "支付信息错误！");
            return;
        }

        showProgressDialog();
        CWDealerDepositPayRequest request = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> parameter = new CWParamsRequest<>();
        parameter.setParam(request);

        request.setDepositType(submitDepositType);
        request.setIsIncludeSVip(depositDetail.getIsIncludeSVip());
        request.setAmount(depositDetail.getAmount());
        request.setsVipCode(depositDetail.getSVipCode());
        request.setDealerID(account.getUserID());

        // The WeChat order also carries the app id from resources, the same id passed to
        // WeiXinPayHelper in callLocalWeiXinPay.
        request.setAppid(getResources().getString(R.string.weixin_app_id));

        //提交服务器订单，返回相关信息
        payService.dealerDepositWxpay(parameter, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int resultCode, String text) {
                Utils.toast(CWCashInsDepositActivity.this, text);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> info) {
                // All handling of the unified-order response, including its status codes, is in
                // onSuccessOfPay.
                onSuccessOfPay(info);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }


    //微信支付回调
    private final BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the action it was registered for, and only when the result extra is
            // present; broadcasts without that extra are ignored.
            if (intent != null && "code_wx_pay_callback".equals(intent.getAction())) {
                if (intent.hasExtra("key_wx_pay_result")) {
                    // A missing or false value leaves paySuccess false and shows the failure
                    // alert.
                    paySuccess = intent.getBooleanExtra("key_wx_pay_result", false);

                    if (paySuccess) {
                        // Switches to the result page and sets the title, intro and button to the
                        // completed texts, as in the Alipay handler and the status-2 branch.
                        setMainLayout(false);
                        tvTitle.setText("支付完成");
                        tvPaySuccessIntro.setText("恭喜您，支付成功");
                        tvPaySuccess.setText("支付完成");
                    } else {
                        Utils.alert(CWCashInsDepositActivity.this, "亲，微信支付失败");
                    }
                }
            }
        }
    };

    /**
     * 拉起微信支付
     */
    private void callLocalWeiXinPay(WXUnifiedOrderResult obj) {
        //调取本地微信接口完成支付
        WeiXinPayReq weixin_pay_objectrequest = new WeiXinPayReq();
        // Maps the server's unified-order fields onto the client request: mch_id becomes partnerId
        // and packageParms becomes packageValue.
        weixin_pay_objectrequest.setAppId(obj.getAppid());
        weixin_pay_objectrequest.setNonceStr(obj.getNonce_str());
        weixin_pay_objectrequest.setPackageValue(obj.getPackageParms());
        weixin_pay_objectrequest.setPartnerId(obj.getMch_id());
        weixin_pay_objectrequest.setPrepayId(obj.getPrepay_id());
        weixin_pay_objectrequest.setSign(obj.getSign());
        weixin_pay_objectrequest.setTimeStamp(obj.getTimestamp());

        WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(this, getString(R.string.weixin_app_id));
        // false means the request could not be handed to WeChat; true means it was, and the
        // outcome arrives later through wxReceiver.
        boolean flag = weiXinPayHelper.payReq(weixin_pay_objectrequest);
        if (!flag) {
            Utils.alert(context, "微信支付失败，请检查您的微信是否正常。");
        }
    }

    private void onSuccessOfPay(ResponseInfo<WXUnifiedOrderResult> info) {
        // Both a null response and a null result are reported as a plain payment failure.
        if (info == null) {
            Utils.alert(this, "支付失败");
            return;
        }

        if (info.result == null) {
            Utils.alert(this, "支付失败");
            return;
        }

        WXUnifiedOrderResult result = info.result;
        // Status codes: 2 shows the result page at once without opening WeChat; 1 opens WeChat
        // with the returned order; 0 alerts the server's error code and description separated by a
        // tab; any other value alerts a generic failure.
        if (result.getSuccess() == 2) {
            setMainLayout(false);
            tvTitle.setText("支付完成");
            tvPaySuccessIntro.setText("恭喜您，支付成功");
            tvPaySuccess.setText("支付完成");
        } else if (result.getSuccess() == 1) {//成功
            callLocalWeiXinPay(result);
        } else if (result.getSuccess() == 0) {//错误
            Utils.alert(this, result.getErr_code() + "\t" + result.getErr_code_des());
        } else {
            Utils.alert(this, "支付失败");
        }
    }

    /**
     * 阿里支付回调句柄
     **/
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //支付宝同步回调
            if (msg.what == 2017) {
                // Only messages whose what is 2017 are handled, and others are ignored. msg.obj is
                // cast to AliPayResult, and a null result counts as unpaid.
                AliPayResult aliPayResult = (AliPayResult) msg.obj;

                // paySuccess is set before the UI update, so the back key reports success as soon
                // as the result page shows.
                paySuccess = aliPayResult != null && aliPayResult.isHasPaid();

                if (paySuccess) {
                    setMainLayout(false);
                    tvTitle.setText("支付完成");
                    tvPaySuccessIntro.setText("恭喜您，支付成功");
                    tvPaySuccess.setText("支付完成");
                } else {
                    Utils.alert(CWCashInsDepositActivity.this, "亲，支付宝支付失败");
                }
            }
        }
    };

    private void setResults() {
        // Sets RESULT_OK with no data; each caller finishes the activity right after this.
        setResult(RESULT_OK);
    }
}
