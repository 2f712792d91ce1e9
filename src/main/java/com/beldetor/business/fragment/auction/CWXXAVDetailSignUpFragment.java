/*
 * Shows a full-screen, bottom-anchored dialog in which a dealer pays an auction deposit by WeChat
 * Pay or Alipay, then reports the outcome to an OnListener. newInstance packs the session id and
 * sign-up model into arguments, onCreateView reads them, and onViewCreated binds the views and
 * registers a local broadcast receiver. Tapping tvOk picks one of four request methods from
 * priceType (2 or 4) and currentType (1 for WeChat, otherwise Alipay). The server's order data is
 * handed to the WeChat or Alipay helper, whose results come back through wxReceiver or handler.
 * Both of those feed onPayResult, which waits two seconds and then calls the listener.
 */
package com.beldetor.business.fragment.auction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.auction.CWTemporaryDepositPayRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay;
import com.beldetor.business.entity.auction.CWASTemporaryDepositAlipay;
import com.beldetor.business.entity.auction.XxpSessionSignUpModel;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Acts as the single click listener for every tappable view wired up in bindLayout; onClick tells
 * them apart by view id.
 */
public class CWXXAVDetailSignUpFragment extends DialogFragment implements View.OnClickListener {
    private PayService payService;
    private CWAccount account;
    /**
     * Auction session id from the arguments; only the two temporary-deposit requests send it to
     * the server.
     */
    private int sessionId;
    /**
     * Sign-up data from the arguments; it supplies the message text, phone number, messageType and
     * deposit amounts, and is handed back unchanged in every listener callback.
     */
    private XxpSessionSignUpModel model;

    /**
     * Can be null when setListener was never called; every call site checks for null before using
     * it.
     */
    private OnListener mListener;

    private View mRootView;
    private LinearLayout llContent;
    private ImageView ivClose;
    private TextView tvMsg;
    private TextView tvIntro;
    private TextView tvPriceType;
    private TextView tvPrice;
    private RelativeLayout rlAliPay;
    private ImageView ivAliPay;
    private RelativeLayout rlWeiXinPay;
    private ImageView ivWeiXinPay;
    private TextView tvCancel;
    private TextView tvOk;

    public CWXXAVDetailSignUpFragment() {
    }

    /**
     * The argument keys "sessionId" and "model" must match the keys read in onCreateView; the
     * model travels through the Bundle as a Serializable.
     */
    public static CWXXAVDetailSignUpFragment newInstance(int sessionId, XxpSessionSignUpModel model) {
        Bundle args = new Bundle();
        args.putInt("sessionId", sessionId);
        args.putSerializable("model", model);
        CWXXAVDetailSignUpFragment fragment = new CWXXAVDetailSignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        // Guards against a second slide-down starting while one is running, so repeated taps on
        // the backdrop, close or cancel close the dialog only once. The real dismiss runs only
        // after the animation ends.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWXXAVDetailSignUpFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Makes the window fill the screen with a transparent background, so the inflated layout
        // looks like a sheet over the activity and the rest of the window acts as a backdrop.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Touches that no child consumes reach the decor view and close the dialog. llContent gets
        // a click listener in bindLayout only so that taps on the panel are consumed and do not
        // fall through to here; onClick has no branch for it.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    public void setListener(OnListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why this runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getArguments is only filled when the fragment is built through newInstance; the public
        // no-argument constructor alone leaves it null.
        sessionId = getArguments().getInt("sessionId");
        model = (XxpSessionSignUpModel) getArguments().getSerializable("model");

        mRootView = inflater.inflate(R.layout.cw_fragment_xx_av_detail_signup, container, false);
        // Entrance animation; it pairs with the slide-down in dismiss.
        AnimationUtils.slideToUp(mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayout(view);

        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("code_wx_pay_callback");

        // The receiver is registered here and unregistered in onDestroyView, so WeChat results are
        // handled only while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(wxReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(wxReceiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose || id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvIntro) {
            String curTel = Utils.toString(model.getTel());
            if (Utils.stringIsValid(curTel)) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + curTel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (id == R.id.rlAliPay) {
            // Pay type 0 means Alipay and 1 means WeChat, matching currentType.
            setPayTypeLayout(0);
        } else if (id == R.id.rlWeiXinPay) {
            setPayTypeLayout(1);
        } else if (id == R.id.tvOk) {
            // priceType is set only for messageType 2 or 4 in bindLayout; any other type leaves it
            // at 0, so tapping tvOk then does nothing.
            switch (priceType) {
                case 2:
                    if (currentType == 1) {
                        weiXinPay();
                    } else {
                        aliPay();
                    }
                    break;
                case 4:
                    if (currentType == 1) {
                        weiXinPayTemporary();
                    } else {
                        aliPayTemporary();
                    }
                    break;
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Only messages with what == 2017 count as an Alipay result; this handler is
                // passed to AliPayHelper.alipayReq in both Alipay flows. A null result, or one
                // that is not marked paid, counts as a failure. Exceptions such as a wrong obj
                // type are swallowed.
                if (msg.what == 2017) {
                    AliPayResult payResult = (AliPayResult) msg.obj;
                    boolean paySuccess = payResult != null && payResult.isHasPaid();
                    onPayResult(paySuccess);
                }
            } catch (Exception ex) {
            }
        }
    };
    /**
     * Receives the WeChat payment outcome as a local broadcast. Intents without the
     * "key_wx_pay_result" extra are ignored, so they never trigger onPayResult.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && "code_wx_pay_callback".equals(intent.getAction())) {
                    if (intent.hasExtra("key_wx_pay_result")) {
                        boolean paySuccess = intent.getBooleanExtra("key_wx_pay_result", false);
                        onPayResult(paySuccess);
                    }
                }
            } catch (Exception ex) {
            }
        }
    };

    /**
     * True while the slide-down animation in dismiss is running.
     */
    private boolean isAnimation = false;

    private void bindLayout(View view) {
        payService = ServiceUtils.getService(getActivity(), PayService.class);
        // The account is read once when the layout is bound; the pay methods use its user id only
        // after doLoginProcess has passed.
        account = UserUtils.getCurrUser(getActivity());

        llContent = view.findViewById(R.id.llContent);
        ivClose = view.findViewById(R.id.ivClose);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvPriceType = view.findViewById(R.id.tvPriceType);
        tvPrice = view.findViewById(R.id.tvPrice);
        rlAliPay = view.findViewById(R.id.rlAliPay);
        ivAliPay = view.findViewById(R.id.ivAliPay);
        View viewPaySplit = view.findViewById(R.id.viewPaySplit);
        rlWeiXinPay = view.findViewById(R.id.rlWeiXinPay);
        ivWeiXinPay = view.findViewById(R.id.ivWeiXinPay);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvOk = view.findViewById(R.id.tvOk);

        tvMsg.setText("缴纳保证金并报名");
        String message = Utils.toString(model.getMessage());
        String tel = Utils.toString(model.getTel());
        if (Utils.stringIsValid(tel)) {
            // Wraps every occurrence of the phone number in an orange font tag so that
            // Html.fromHtml draws it in color. For example, "call 4001234567" becomes "call <font
            // color='#ff7901'>4001234567</font>".
            String replaceTel = String.format("<font color='#ff7901'>%s</font>", tel);
            message = message.replace(tel, replaceTel);
        }
        tvIntro.setText(Html.fromHtml(message));
        if (model != null) {
            // messageType 2 takes the amount from getBenDeposit and 4 takes it from getKuaDeposit.
            // For any other value, priceType stays 0 and the name and amount stay null.
            switch (model.getMessageType()) {
                case 2:
                    priceType = model.getMessageType();
                    priceTypeName = "拍卖保证金";
                    amount = model.getBenDeposit();
                    break;
                case 4:
                    priceType = model.getMessageType();
                    priceTypeName = "临时保证金";
                    amount = model.getKuaDeposit();
                    break;
            }
        }
        tvPriceType.setText(Utils.toString(priceTypeName));
        String priceStr = Utils.toString(amount);
        String all = String.format("%s元", priceStr);
        SpannableString spanText = new SpannableString(all);
        // Styles the number and the trailing currency character differently. For example, with
        // priceStr "500" the text is "500元": characters 0–3 get 21sp orange and character 3–4 gets
        // 14sp in the blank color.
        spanText.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 21)), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 14)), priceStr.length(), all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.font_color_orange)), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.font_color_blank)), priceStr.length(), all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tag holds the amount for later use; weiXinPay and aliPay read it back with
        // Double.parseDouble to fill the request amount.
        tvPrice.setTag(amount);
        tvPrice.setText(spanText);

        // Splits the screen width between the two pay tiles after subtracting 15dp margins on each
        // side and a 20dp gap. For example, on a 360dp-wide screen (360 − 30 − 20) / 2 gives
        // 155dp, converted to pixels.
        int width = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 15) * 2 - DisplayUtil.dip2px(getContext(), 20)) / 2;
        ViewGroup.LayoutParams params = rlWeiXinPay.getLayoutParams();
        params.width = width;
        rlWeiXinPay.setLayoutParams(params);

        params = rlAliPay.getLayoutParams();
        params.width = width;
        rlAliPay.setLayoutParams(params);

        // Exactly one pay tile is shown, depending on the client config, and the selection is
        // preset to that tile so currentType always matches the visible option.
        boolean supportWxPay = CustomizedConfigHelp.whetherSupportWXPayOfAPPClient(getContext());
        rlWeiXinPay.setVisibility(supportWxPay ? View.VISIBLE : View.GONE);
        rlAliPay.setVisibility(supportWxPay ? View.GONE : View.VISIBLE);
        viewPaySplit.setVisibility(View.GONE);
        setPayTypeLayout(supportWxPay ? 1 : 0);

        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvIntro.setOnClickListener(this);
        rlAliPay.setOnClickListener(this);
        rlWeiXinPay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    private int currentType = 0;

    /**
     * Type 1 gives the WeChat tile the orange border and its check icon; any other value gives
     * them to the Alipay tile. currentType is stored here for the tvOk dispatch.
     */
    private void setPayTypeLayout(int type) {
        this.currentType = type;

        rlAliPay.setBackgroundResource(type == 1 ? R.drawable.cw_bg_white_border_grayc3_c5 : R.drawable.cw_bg_white_border_orange_c5);
        ivAliPay.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        rlWeiXinPay.setBackgroundResource(type == 1 ? R.drawable.cw_bg_white_border_orange_c5 : R.drawable.cw_bg_white_border_grayc3_c5);
        ivWeiXinPay.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    private void weiXinPayTemporary() {
        // Returns before any request when doLoginProcess reports the user is not ready, so account
        // is used only after this check.
        if (!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();

        CWTemporaryDepositPayRequest param = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> request = new CWParamsRequest<>();
        request.setParam(param);
        param.setDealerID(account.getUserID());
        param.setAuctionSessionID(sessionId);
        // The temporary deposit is tied to the auction session, with source type 1 and the WeChat
        // app id. The unified-order response is interpreted in onSuccessOfWXPay.
        param.setSourceType(1);
        param.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.temporaryDepositWxpay(request, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfWXPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(getActivity(), errorMessage);
            }

            // onFinish hides the progress dialog after both the success and the business-error
            // callbacks.
            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }

    private void weiXinPay() {
        if (!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();

        // The dealer deposit uses deposit type 1 and the amount stored in the tvPrice tag, and
        // sends no session id.
        CWDealerDepositPayRequest param = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> request = new CWParamsRequest<>();
        request.setParam(param);
        param.setDepositType(1);
        param.setAmount(Double.parseDouble(Utils.toString(tvPrice.getTag()).trim()));
        param.setDealerID(account.getUserID());
        param.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.dealerDepositWxpay(request, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfWXPay(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(getActivity(), errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }

    private void aliPayTemporary() {
        if (!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();

        CWTemporaryDepositPayRequest param = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> request = new CWParamsRequest<>();
        request.setParam(param);
        param.setDealerID(account.getUserID());
        param.setAuctionSessionID(sessionId);
        param.setSourceType(1);

        payService.temporaryDepositAlipay(request, new BussinessCallBack<CWASTemporaryDepositAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWASTemporaryDepositAlipay> responseInfo) {
                // A missing response or an empty order string shows a failure alert. Unlike the
                // WeChat path, the listener is not called here.
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(getActivity(), "支付失败");
                    return;
                }

                if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    // The Alipay result comes back asynchronously through handler, which then
                    // calls onPayResult.
                    new AliPayHelper(getActivity()).alipayReq(responseInfo.result.getOrderStr(), handler);
                } else {
                    Utils.alert(getActivity(), "支付失败");
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(getActivity(), errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }

    private void aliPay() {
        if (!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)) {
            return;
        }
        showProgressDialog();

        CWDealerDepositPayRequest param = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> request = new CWParamsRequest<>();
        request.setParam(param);
        param.setDepositType(1);
        param.setAmount(Double.parseDouble(Utils.toString(tvPrice.getTag()).trim()));
        param.setDealerID(account.getUserID());

        // The dealer Alipay flow calls dealerDepositValidate, and its response carries the order
        // string just as the temporary-deposit response does.
        payService.dealerDepositValidate(request, new BussinessCallBack<CWASDealerDepositAlipay>() {
            @Override
            public void onSuccess(ResponseInfo<CWASDealerDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(getActivity(), "支付失败");
                    return;
                }

                if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    new AliPayHelper(getActivity()).alipayReq(responseInfo.result.getOrderStr(), handler);
                } else {
                    Utils.alert(getActivity(), "支付失败");
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(getActivity(), errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }

    /**
     * Maps the server's success code to an action. 2 is reported to the listener as already paid
     * (status 1) without opening WeChat. 1 launches the WeChat client. 0 reports failure and shows
     * the server's error code and description. Any other value, or a null response or result,
     * reports failure with a generic alert.
     */
    private void onSuccessOfWXPay(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
        if (responseInfo == null) {
            if (mListener != null) {
                mListener.onPayResult(0, model);
            }
            Utils.alert(getActivity(), "支付失败");
            return;
        }

        if (responseInfo.result == null) {
            if (mListener != null) {
                mListener.onPayResult(0, model);
            }
            Utils.alert(getActivity(), "支付失败");
            return;
        }

        WXUnifiedOrderResult result = responseInfo.result;
        if (result.getSuccess() == 2) {
            if (mListener != null) {
                mListener.onPayResult(1, model);
            }
        } else if (result.getSuccess() == 1) {
            callLocalWeiXinPay(result);
        } else if (result.getSuccess() == 0) {
            if (mListener != null) {
                mListener.onPayResult(0, model);
            }
            Utils.alert(getActivity(), result.getErr_code() + "\t" + result.getErr_code_des());
        } else {
            if (mListener != null) {
                mListener.onPayResult(0, model);
            }
            Utils.alert(getActivity(), "支付失败");
        }
    }

    /**
     * Copies the server-signed order fields into a WeChat request. The payment outcome arrives
     * later through wxReceiver, not from this call.
     */
    private void callLocalWeiXinPay(WXUnifiedOrderResult result) {
        WeiXinPayReq req = new WeiXinPayReq();
        req.setAppId(result.getAppid());
        req.setNonceStr(result.getNonce_str());
        req.setPackageValue(result.getPackageParms());
        req.setPartnerId(result.getMch_id());
        req.setPrepayId(result.getPrepay_id());
        req.setSign(result.getSign());
        req.setTimeStamp(result.getTimestamp());

        // payReq returning false means the WeChat client could not be started; only an alert is
        // shown and the listener is not told.
        if (!new WeiXinPayHelper(getActivity(), getString(R.string.weixin_app_id)).payReq(req)) {
            Utils.alert(getActivity(), "微信支付失败，请检查您的微信是否正常。");
        }
    }

    /**
     * Shared by the Alipay and WeChat callbacks. It keeps the progress dialog up for 2000 ms, then
     * reports status 1 or 0 to the listener and adds a failure alert only on status 0.
     */
    private void onPayResult(boolean paySuccess) {
        showProgressDialog();

        // The Handler is bound to the looper of the calling thread. Exceptions in the delayed run,
        // for example once the fragment has detached, are swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();

                try {
                    if (paySuccess) {
                        if (mListener != null) {
                            mListener.onPayResult(1, model);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onPayResult(0, model);
                        }
                        Utils.alert(getActivity(), "亲，支付失败");
                    }
                } catch (Exception e) {
                }
            }
        }, 2000);
    }

    /**
     * 2 for the auction deposit and 4 for the temporary deposit; 0 until bindLayout sets it.
     */
    private int priceType = 0;
    private String priceTypeName = null;
    /**
     * Boxed, so it stays null when messageType matches neither deposit kind.
     */
    private Float amount = null;

    private void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * The loading dialog is created once with default text and then reused; a message replaces the
     * text only when it is valid. It is shown only while the activity is alive and the dialog is
     * not already showing, so repeated calls never stack dialogs.
     */
    private void showProgressDialog(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(getActivity(), "加载中...");
            }

            if (Utils.stringIsValid(message)) {
                progressDialog.setMessage(message);
            }
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    private void dismissProgressDialog() {
        try {
            // Hides the dialog only while the activity is still alive; exceptions are swallowed,
            // so this can run from late network callbacks without crashing.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    private LoadingDialog progressDialog;

    /**
     * status is 1 for a paid deposit and 0 for a failure, and it is always passed together with
     * the model this fragment was created with.
     */
    public interface OnListener {
        void onPayResult(int status, XxpSessionSignUpModel model);
    }

}
