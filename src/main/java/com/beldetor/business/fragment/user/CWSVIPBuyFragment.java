/*
 * Shows a bottom-sheet dialog for buying a membership plan, given as a code, name and price
 * through newInstance arguments, and runs its payment. onViewCreated reads the arguments, then
 * bindLayout fills the views, builds the clickable agreement text, picks WeChat Pay or Alipay from
 * app configuration and registers a broadcast receiver. The pay button runs buySVIP, which needs a
 * login and a ticked agreement before it submits an order through PayService. The response either
 * reports the order as already paid, hands off to the Alipay or WeChat helper, or raises an alert.
 * Alipay results return through the main-thread handler and WeChat results through the receiver,
 * and each success is reported to the OnListener.
 */
package com.beldetor.business.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerSVipOrderPaySubmitRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWDealerSVipOrderPaySubmit;
import com.beldetor.business.entity.auction.CombinedPaySubmitAliPay;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.base.CWBaseDialogFragment;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Bottom-aligned, full-window dialog whose entry and exit are animated slides; success is only
 * reported to the listener, and the dialog does not close itself after payment.
 */
public class CWSVIPBuyFragment extends CWBaseDialogFragment implements
        View.OnClickListener {

    private View mRootView;

    private RelativeLayout rlContent;
    private TextView tvSVIPTitle;
    private ImageView ivSVIPClose;
    private TextView tvSVIPName;
    private TextView tvSVIPAmount;
    private TextView tvSVIPAmountIntro;
    private LinearLayout llAgreement;
    private CheckBox chAgreement;
    private TextView tvAgreementInto;
    private TextView tvPay;

    /**
     * Current user, read once in bindLayout; when it is null, the order is submitted with dealer
     * ID 0.
     */
    private CWAccount account;

    /**
     * Receives onPaySuccess from four paths: an Alipay or WeChat response already marked paid, the
     * Alipay handler, and the WeChat broadcast. It may be null, so every call site checks it
     * first.
     */
    private OnListener mListener;
    private String sVipCode;
    private String sVipCodeName;
    private Double sVipAmount;
    /**
     * Stays 0 until bindLayout sets it to 3 when the WeChat label is shown, or 2 when the Alipay
     * label is shown; buySVIP sends it as the payment type.
     */
    private int payType = 0;

    private PayService payService;
    /**
     * Set while the slide-down animation runs, so repeated dismiss calls during it are ignored.
     */
    private boolean isAnimation = false;

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onViewCreated reads them
     * back. A null sVipAmount would fail when it is unboxed for putDouble.
     */
    public static CWSVIPBuyFragment newInstance(String sVipCode, String sVipCodeName, Double sVipAmount) {
        Bundle bundle = new Bundle();
        bundle.putString("sVipCode", sVipCode);
        bundle.putString("sVipCodeName", sVipCodeName);
        bundle.putDouble("sVipAmount", sVipAmount);

        CWSVIPBuyFragment fragment = new CWSVIPBuyFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setListener(OnListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here rather than in onCreateView because the dialog window only
        // takes these attributes once the dialog is started.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background lets the layout draw its own dimmed area and panel
        // without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The decor view only gets touches that no child consumed, so taps outside clickable
        // content reach this listener and start the animated dismiss.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be requested before the content is set, so it comes before the
        // layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_svip_buy, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must be read before bindLayout, which formats sVipAmount and shows
        // sVipCodeName.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("sVipCode"))
                sVipCode = bundle.getString("sVipCode");
            if (bundle.containsKey("sVipCodeName"))
                sVipCodeName = bundle.getString("sVipCodeName");
            if (bundle.containsKey("sVipAmount"))
                sVipAmount = bundle.getDouble("sVipAmount");
        }

        bindLayout(view);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon and the pay button act here; other views that share this listener
        // fall through with no effect.
        if (view == ivSVIPClose) {
            dismiss();

        } else if (view == tvPay) {
            buySVIP();
        }
    }

    @Override
    public void dismiss() {
        // Overrides the plain dismiss so the panel slides down first; the real dismissal happens
        // only in the animation's onFinish callback.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWSVIPBuyFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from unregistering, for example when the receiver was never
            // registered, is ignored so super.onDestroy still runs.
            if (wxReceiver != null) unregisterReceiver(wxReceiver);
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    //++++++++++功能函数分割线+++++++++++++++++++++++++++++++++++++++
    private void bindLayout(View view) {
        //初始化参数
        this.account = UserUtils.getCurrUser(getContext());
        payService = ServiceUtils.getService(getContext(), PayService.class);

        // Registered here and unregistered in onDestroy; the WeChat result arrives later as this
        // broadcast, after callLocalWeiXinPay hands off to the WeChat app.
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");

        //绑定相关控件对象
        rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
        tvSVIPTitle = (TextView) view.findViewById(R.id.tvSVIPTitle);
        ivSVIPClose = (ImageView) view.findViewById(R.id.ivSVIPClose);
        tvSVIPName = (TextView) view.findViewById(R.id.tvSVIPName);
        tvSVIPAmount = (TextView) view.findViewById(R.id.tvSVIPAmount);
        tvSVIPAmountIntro = (TextView) view.findViewById(R.id.tvSVIPAmountIntro);
        llAgreement = (LinearLayout) view.findViewById(R.id.llAgreement);
        chAgreement = (CheckBox) view.findViewById(R.id.chAgreement);
        tvAgreementInto = (TextView) view.findViewById(R.id.tvAgreementInto);
        tvPay = (TextView) view.findViewById(R.id.tvPay);

        //数据初始化
        tvSVIPName.setText(Utils.toString(sVipCodeName));
        String sVipAmountText = FloatUtils.removeEndZeroOfDecimals(sVipAmount);

        tvSVIPAmount.setText(String.format("￥%s", sVipAmountText));
        tvSVIPAmountIntro.setText("* 尊享会员开通后不支持退款");

        HtmlModel modelService = new HtmlModel(getContext());
        String url = modelService.dealerService599();
        String str = "我已阅读并同意";
        String str1 = "《联盟拍会员服务条款》";
        // The text is the lead-in followed by the bracketed title: 7 plus 11 characters gives 18,
        // so the spans below cover 0 to 7 and 7 to 18.
        String txt = String.format("%s%s", str, str1);
        SpannableString ss = new SpannableString(txt);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), str.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the lead-in text toggles the checkbox, while tapping the title opens the terms
        // page; both ranges are exclusive at each end, so they do not overlap.
        ss.setSpan(new CusIntroClickableSpan(R.color.title_nav, url), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new CusClickableSpan(R.color.pri_color, url), str.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreementInto.setText(ss);
        // LinkMovementMethod is needed for the ClickableSpan clicks to fire, and the transparent
        // highlight hides the selection colour it draws on press.
        tvAgreementInto.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreementInto.setHighlightColor(Color.TRANSPARENT);

        //自定义参数处理
        boolean whetherSupportWXPayOfAPPClient = CustomizedConfigHelp.whetherSupportWXPayOfAPPClient(getContext());
        // The button label, its colour and the payment type all follow this one flag, so they stay
        // consistent.
        payType = whetherSupportWXPayOfAPPClient ? 3 : 2;

        tvPay.setText(whetherSupportWXPayOfAPPClient ? "去微信支付" : "去支付宝支付");
        tvPay.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
        tvPay.setBackgroundResource(whetherSupportWXPayOfAPPClient ?
                R.drawable.cw_bg_0ac160_border_none_c21 : R.drawable.cw_bg_1677fc_border_none_c21);

        //绑定相关监听器对象
        rlContent.setOnClickListener(this);
        ivSVIPClose.setOnClickListener(this);
        tvAgreementInto.setOnClickListener(this);
        Utils.isFastDoubleClick(tvPay);
        tvPay.setOnClickListener(this);
    }

    private class CusIntroClickableSpan extends ClickableSpan {
        private int mColorId;
        private String mUrl;

        public CusIntroClickableSpan(int mColorId, String mUrl) {
            this.mColorId = mColorId;
            this.mUrl = mUrl;
        }

        @Override
        public void onClick(View widget) {
            // Toggles rather than sets the checkbox, so a second tap on the lead-in text clears it
            // again.
            chAgreement.setChecked(!chAgreement.isChecked());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            try {
                // If the fragment is detached, getContext() is null and the call throws; the
                // exception is swallowed and the paint keeps its current colour.
                ds.setColor(ContextCompat.getColor(getContext(), mColorId));
                ds.setUnderlineText(false);
            } catch (Exception ignored) {
            }
        }
    }

    private class CusClickableSpan extends ClickableSpan {
        private int mColorId;
        private String mUrl;

        public CusClickableSpan(int mColorId, String mUrl) {
            this.mColorId = mColorId;
            this.mUrl = mUrl;
        }

        @Override
        public void onClick(View widget) {
            // With no URL, tapping the title does nothing.
            if (Utils.stringIsNullOrEmpty(mUrl)) return;

            // The current checkbox state goes to the web page as isAgree, together with the user
            // group ID as businessId, agreement type 1 and an empty version number.
            boolean b = chAgreement.isChecked();
            startActivity(new Intent(getContext(), CWCommonWebActivity.class)
                    .putExtra("url", mUrl)
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", Utils.toString(Integer.valueOf(UserUtils.getUserGroupID(getContext()))))
                    .putExtra("agreementType", 1)
                    .putExtra("versionNo", "")
                    .putExtra("isAgree", b));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            try {
                ds.setColor(ContextCompat.getColor(getContext(), mColorId));
                ds.setUnderlineText(false);
            } catch (Exception ignored) {
            }
        }
    }

    private void buySVIP() {
        // Stops here when doLoginProcess returns false; the agreement check only runs for a
        // logged-in user.
        if (!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class))
            return;

        if (!chAgreement.isChecked()) {
            Utils.toast(getContext(), "亲，请阅读并同意服务条款！");
            return;
        }

        // The progress dialog is closed in onFinish of the callback, after either the success or
        // the exception branch.
        showProgressDialog();

        CWDealerSVipOrderPaySubmitRequest dealerSVipOrderPaySubmitRequest = new CWDealerSVipOrderPaySubmitRequest();

        CWParamsRequest<CWDealerSVipOrderPaySubmitRequest> paramsRequest = new CWParamsRequest<>();
        paramsRequest.setParam(dealerSVipOrderPaySubmitRequest);

        // The app's WeChat app ID is sent whichever payment type is chosen.
        dealerSVipOrderPaySubmitRequest.setAppid(getResources().getString(R.string.weixin_app_id));
        dealerSVipOrderPaySubmitRequest.setDealerID(this.account != null ? this.account.getUserID() : 0);
        dealerSVipOrderPaySubmitRequest.setPaymentType(payType);
        dealerSVipOrderPaySubmitRequest.setsVipCode(sVipCode);

        payService.dealerSVipOrderPaySubmit(paramsRequest, new BussinessCallBack<CWDealerSVipOrderPaySubmit>() {
            @Override
            public void onBussinessException(int errorNo, String errorMsg) {
                Utils.toast(getActivity(), errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWDealerSVipOrderPaySubmit> responseInfo) {
                if (responseInfo == null ||
                        responseInfo.result == null) return;

                CWDealerSVipOrderPaySubmit data = responseInfo.result;

                String errorMsg = "支付失败";
                boolean alertable = false;

                // Alipay data takes priority: WeChat data is only read when Alipay data is absent,
                // and if both are absent nothing is shown.
                if (data.getAliPay() != null) {
                    CombinedPaySubmitAliPay aliPay = data.getAliPay();
                    // A success value of 2 means no client payment step is needed, so the listener
                    // is told at once.
                    if (aliPay.getSuccess() == 2) {
                        if (mListener != null) mListener.onPaySuccess();

                    } else {
                        if (Utils.stringIsValid(aliPay.getOrderStr())) {
                            // The result is posted to the handler below; the outcome is not known
                            // when this call returns.
                            new AliPayHelper(getActivity()).alipayReq(aliPay.getOrderStr(), handler);
                        } else alertable = true;
                    }
                } else if (data.getWxPay() != null) {
                    WXUnifiedOrderResult wxPay = data.getWxPay();
                    // 1: order created, 0: failed, 2: already paid
                    switch (wxPay.getSuccess()) {
                        case 1:
                            callLocalWeiXinPay(wxPay);
                            break;
                        case 0:
                            alertable = true;
                            // For example, an error code E and a description D are shown as "E", a
                            // tab, then "D". Success values other than 0, 1 and 2 show nothing.
                            errorMsg = Utils.toString(wxPay.getErr_code()) + "\t" + Utils.toString(wxPay.getErr_code_des());
                            break;
                        case 2:
                            if (mListener != null) mListener.onPaySuccess();
                            break;
                    }
                }

                if (alertable) Utils.alert(getActivity(), errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void callLocalWeiXinPay(WXUnifiedOrderResult wxPay) {

        // Every field comes from the server response; the helper itself is built with the app's
        // own ID from resources.
        WeiXinPayReq geisUnifiedOrderAPPDatas = new WeiXinPayReq();
        geisUnifiedOrderAPPDatas.setAppId(wxPay.getAppid());
        geisUnifiedOrderAPPDatas.setNonceStr(wxPay.getNonce_str());
        geisUnifiedOrderAPPDatas.setPackageValue(wxPay.getPackageParms());
        geisUnifiedOrderAPPDatas.setPartnerId(wxPay.getMch_id());
        geisUnifiedOrderAPPDatas.setPrepayId(wxPay.getPrepay_id());
        geisUnifiedOrderAPPDatas.setSign(wxPay.getSign());
        geisUnifiedOrderAPPDatas.setTimeStamp(wxPay.getTimestamp());

        WeiXinPayHelper wxPayHelper = new WeiXinPayHelper(getActivity(),
                getString(R.string.weixin_app_id));
        boolean result = wxPayHelper.payReq(geisUnifiedOrderAPPDatas);
        // A false result means the request could not be handed to WeChat, so the success listener
        // is never called on this path.
        if (!result) {
            Utils.alert(getActivity(), "微信支付失败，请检查您的微信是否正常。");
        }
    }

    /**
     * Bound to the main looper so the alert and listener calls run on the UI thread, whatever
     * thread the Alipay helper posts from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 2017: Alipay result message
            if (msg.what == 2017) {
                AliPayResult payResult = (AliPayResult) msg.obj;
                // A null result object is treated the same as an unpaid result and shows the
                // failure alert.
                if (payResult != null && payResult.isHasPaid()) {
                    if (mListener != null) mListener.onPaySuccess();

                } else Utils.alert(getActivity(), "亲，支付宝支付失败");
            }
        }
    };

    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with another action, or without the result extra, are ignored; only an
            // explicit false result shows the failure alert.
            if (intent != null && "code_wx_pay_callback".equals(intent.getAction())
                    && intent.hasExtra("key_wx_pay_result"))
                if (intent.getBooleanExtra("key_wx_pay_result", false)) {
                    if (mListener != null) mListener.onPaySuccess();

                } else Utils.alert(getActivity(), "亲，微信支付失败");
        }
    };

    public interface OnListener {
        void onPaySuccess();
    }

}
