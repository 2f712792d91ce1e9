/*
 * Bottom-sheet dialog that lets a dealer raise their auction quota in one of two ways: buy a
 * membership tier, or top up a platform deposit chosen from a grid of amounts. The detail object
 * passed to newInstance decides which sections appear. checkItem keeps checkedType and the grid
 * items' checked flags in step, and the pay button dispatches on checkedType and payType. Requests
 * go through PayService. A response either reports completion at once, hands an order string to
 * AliPayHelper (its result comes back through the main-thread handler), or launches WeChat Pay
 * (its result comes back through wxReceiver, registered in bindLayout and unregistered in
 * onDestroy). Every reported success calls OnListener.onPaySuccess.
 */
package com.beldetor.business.fragment.auction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.auction.CWDealerSVipOrderPaySubmitRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay;
import com.beldetor.business.entity.auction.CWDealerSVipOrderPaySubmit;
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetail;
import com.beldetor.business.entity.auction.CWUpgradesBCGetDetailPtDeposit;
import com.beldetor.business.entity.auction.CombinedPaySubmitAliPay;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.base.CWBaseDialogFragment;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.beldetor.library.view.CWNoScrollGridView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

//会员充值
public class CWSVIPRechargeFragment extends CWBaseDialogFragment implements View.OnClickListener{
    /**
     * Host callback set through setListener after newInstance. It may stay null, so every call
     * site checks it before calling onPaySuccess.
     */
    private OnListener mListener;
    private View mRootView;
    private RelativeLayout rlContent;
    private TextView tvSVIPTitle;
    private ImageView ivSVIPClose;
    private TextView tvSVIPIntro;
    private LinearLayout llSVIPBuy;
    private TextView tvSVIPBuyTitle;
    private LinearLayout llSVIPBuyContent;
    private TextView tvSVIPBuyAmount;
    private TextView tvSVIPBuyIntro;
    private TextView tvSVIPBuyIntro2;
    private LinearLayout llSVIPRecharge;
    private TextView tvSVIPRechargeTitle;
    private CWNoScrollGridView gvSVIPRechargeAmount;
    private LinearLayout llAgreement;
    private CheckBox chAgreement;
    private TextView tvAgreementInto;
    private TextView tvPay;

    /**
     * Read once in bindLayout. When it is null, every request sends dealer ID 0.
     */
    private  CWAccount account;
    /**
     * Restored from the arguments in onViewCreated. It stays null when the bundle lacks "data";
     * then both sections hide and nothing is selected.
     */
    private CWUpgradesBCGetDetail data;
    /**
     * Written only by checkItem. The pay button reads it to choose between buySVIP and the deposit
     * methods.
     */
    private int checkedType = 0;//0未选择，1开通会员，2充值平台保证金
    /**
     * Set once in bindLayout from whether WeChat Pay is supported. It picks the deposit method and
     * is also sent as paymentType when buying a membership.
     */
    private int payType = 0;//0未选择，2支付宝支付，3微信支付
    /**
     * Stops repeated close taps during the slide-down animation from starting a second animation
     * or dismissing twice.
     */
    private boolean isAnimation = false;//是否正在动画

    /**
     * Called when the server says no payment is needed or when Alipay or WeChat Pay report the
     * payment as made.
     */
    public interface OnListener{
        void onPaySuccess();
    }

    /**
     * Stores the detail as a Serializable under "data", the same key onViewCreated reads back.
     * Because it travels in the arguments, it survives fragment recreation.
     */
    public static CWSVIPRechargeFragment newInstance(CWUpgradesBCGetDetail data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);

        CWSVIPRechargeFragment fragment = new CWSVIPRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fills the whole screen with a transparent background, so only the inflated sheet is
        // visible and taps outside it reach the decor view.
        android.view.Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This listener only fires for touches no child view consumed, so a tap on the empty area
        // around the sheet closes the dialog. Returning true consumes the event.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting the window feature must happen before the content view is attached, so it
        // runs before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_svip_recharge, container, false);

        // Starts the slide-up entrance. dismiss plays the matching slide-down before the dialog
        // really closes.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Android 13 and later use the typed overload; older versions fall back to the untyped
        // call plus a cast.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("data")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data = bundle.getSerializable("data", CWUpgradesBCGetDetail.class);
            } else {
                data = (CWUpgradesBCGetDetail) bundle.getSerializable("data");
            }
        }

        // bindLayout reads data to decide section visibility, so data must be restored first.
        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        // The close icon and outside taps share the animated dismiss.
        if(v == ivSVIPClose){
            dismiss();
        }else if(v == llSVIPBuyContent){
            checkItem(1, 0);
        } else if(v == tvAgreementInto){
            chAgreement.setChecked(!chAgreement.isChecked());
        }  else if(v == tvPay){
            if(checkedType == 1){
                buySVIP();
            }else if (checkedType == 2){
                if(payType == 2){
                    aliPay();
                }else if(payType == 3){
                    weiXinPay();
                }
            }
        }
    }

    /**
     * Defers the real dismiss until the slide-down finishes. The flag is cleared in the callback
     * right before the superclass closes the dialog.
     */
    @Override
    public void dismiss() {
        if(isAnimation){
            return;
        }

        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWSVIPRechargeFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in bindLayout. Any exception from unregistering is swallowed
        // so super.onDestroy still runs.
        try {
            if(wxReceiver != null){
                unregisterReceiver(wxReceiver);
            }
        }catch (Exception e){}
        super.onDestroy();
    }

    /**
     * Loads the account and pay service, registers the WeChat result receiver, binds the views,
     * fills both sections and the agreement line, picks the pay method, then makes the initial
     * selection and attaches listeners.
     */
    private void bindLayout(View view) {
        this.account = UserUtils.getCurrUser(getContext());
        // The field is declared further down; buySVIP, aliPay and weiXinPay all go through it.
        payService = ServiceUtils.getService(getContext(), PayService.class);

        // Registered while the dialog is open so that the WeChat Pay outcome broadcast under this
        // action reaches wxReceiver.
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");

        rlContent = view.findViewById(R.id.rlContent);
        tvSVIPTitle = view.findViewById(R.id.tvSVIPTitle);
        ivSVIPClose = view.findViewById(R.id.ivSVIPClose);
        tvSVIPIntro = view.findViewById(R.id.tvSVIPIntro);
        llSVIPBuy = view.findViewById(R.id.llSVIPBuy);
        tvSVIPBuyTitle = view.findViewById(R.id.tvSVIPBuyTitle);
        llSVIPBuyContent = view.findViewById(R.id.llSVIPBuyContent);
        tvSVIPBuyAmount = view.findViewById(R.id.tvSVIPBuyAmount);
        tvSVIPBuyIntro = view.findViewById(R.id.tvSVIPBuyIntro);
        tvSVIPBuyIntro2 = view.findViewById(R.id.tvSVIPBuyIntro2);
        llSVIPRecharge = view.findViewById(R.id.llSVIPRecharge);
        tvSVIPRechargeTitle = view.findViewById(R.id.tvSVIPRechargeTitle);
        gvSVIPRechargeAmount = view.findViewById(R.id.gvSVIPRechargeAmount);
        llAgreement = view.findViewById(R.id.llAgreement);
        chAgreement = view.findViewById(R.id.chAgreement);
        tvAgreementInto = view.findViewById(R.id.tvAgreementInto);
        tvPay = view.findViewById(R.id.tvPay);

        //顶部的文本
        tvSVIPIntro.setText(String.format("您当前平台车源竞拍额度（%s台）已全部占用，竞拍结束后额度自动释放。\n您可以通过以下方式提升平台车源竞拍额度",
                (data!=null ? data.getTotalBCarSum() : "--")));

        // A section shows only when its flag equals 1. A null detail hides both.
        boolean hasSVip = data != null && data.getIsShowSVip() == 1;
        boolean hasRecharge = data != null && data.getIsShowPtDeposit() == 1;
        //开通会员
        llSVIPBuy.setVisibility(hasSVip ? View.VISIBLE : View.GONE);
        // The "way one"/"way two" prefixes appear only when both sections show, so a single option
        // carries no number.
        if(hasSVip){
            tvSVIPBuyTitle.setText(String.format("%s开通%s", (hasRecharge ? "方式一：" : ""),
                    Utils.toString(data!=null ? data.getSVipCodeName() : null)));

            // data cannot be null here because hasSVip required it. For a formatted value "599",
            // content is "599元": characters 0 to 3 get a 30dp size and the trailing unit character
            // gets 14dp. dip2px is needed because AbsoluteSizeSpan(int) takes pixels.
            String value = FloatUtils.removeEndZeroOfDecimals(data.getSVipAmount());
            String content = String.format("%s元", value);
            SpannableString discountSpannable = new SpannableString(content);
            discountSpannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(), 30)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            discountSpannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(), 14)), value.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSVIPBuyAmount.setText(discountSpannable);

            tvSVIPBuyIntro.setText(Utils.toString(data != null ? data.getSVipLegalRight() : null));

            // Fixed notice that the membership is non-refundable once opened.
            tvSVIPBuyIntro2.setText("* 尊享会员开通后不支持退款");
        }

        //充值平台保证金
        llSVIPRecharge.setVisibility(hasRecharge ? View.VISIBLE : View.GONE);
        if(hasRecharge){
            tvSVIPRechargeTitle.setText(String.format("%s充值平台保证金", (hasSVip?"方式二：" : "")));

            // Three columns with 10dp gaps in both directions.
            gvSVIPRechargeAmount.setNumColumns(3);
            gvSVIPRechargeAmount.setHorizontalSpacing(DisplayUtil.dip2px(getContext(), 10));
            gvSVIPRechargeAmount.setVerticalSpacing(DisplayUtil.dip2px(getContext(), 10));

            // Ignores clicks when the adapter is missing or the position is out of range; any
            // exception is swallowed. A valid click selects the deposit option at that position.
            gvSVIPRechargeAmount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        if(gvSVIPRechargeAmount == null || gvSVIPRechargeAmount.getAdapter() == null){
                            return;
                        }
                        if (position < 0 || position >= gvSVIPRechargeAmount.getAdapter().getCount()) {
                            return;
                        }

                        checkItem(2, position);
                    }catch(Exception e){}
                }
            });

            // Each item's localChecked flag drives its look. checkItem rewrites the flags and
            // calls notifyDataSetChanged, so this method only reads state and never changes it.
            AbstractBaseAdapter adapter = new AbstractBaseAdapter<CWUpgradesBCGetDetailPtDeposit>(getContext(), R.layout.cw_item_svip_recharge, data.getPtDepositAmountList()) {
                @Override
                protected void fillInView(int position, View convertView, CWUpgradesBCGetDetailPtDeposit item) {
                    RelativeLayout rlContent = convertView.findViewById(R.id.rlContent);
                    TextView tvTitle = convertView.findViewById(R.id.tvTitle);
                    TextView tvAmount = convertView.findViewById(R.id.tvAmount);
                    TextView tvAmountUnit = convertView.findViewById(R.id.tvAmountUnit);

                    rlContent.setBackgroundResource(item.getLocalChecked() ? R.drawable.cw_bg_1aff6600_border_ff6600_c8: R.drawable.cw_bg_f3f5f7_border_none_c8);

                    // For bCarSum 5 the text is "提升5台". The tag covers [0,2), the number [2,3) in
                    // the primary colour, and the unit [3,4), so the number stands out.
                    String tag = "提升", content = "台";
                    String value = String.valueOf(item.getBCarSum());
                    String text = String.format("%s%s%s", tag, value, content);
                    SpannableString discountSpannable = new SpannableString(text);
                    discountSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subtitle_button_icontxt)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), tag.length(), tag.length() + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subtitle_button_icontxt)), tag.length() + value.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(discountSpannable);

                    // The amount and its unit switch to the primary colour when the item is
                    // checked, matching the highlighted background.
                    tvAmount.setText(FloatUtils.removeEndZeroOfDecimals(item.getPtDepositAmount()));
                    tvAmount.setTextColor(ContextCompat.getColor(getContext(), item.getLocalChecked() ? R.color.pri_color : R.color.title_nav));

                    tvAmountUnit.setTextColor(ContextCompat.getColor(getContext(), item.getLocalChecked() ? R.color.pri_color : R.color.title_nav));

                }
            };
            gvSVIPRechargeAmount.setAdapter(adapter);
        }

        //服务条款
        HtmlModel html = new HtmlModel(getContext());
        // Both clickable spans share this URL, but only the bracketed title uses it to open a
        // page.
        String svipServiceUrl = html.dealerService599();
        String agreementContent = String.format("我已阅读并同意%s", "《联盟拍会员服务条款》");
        Spannable agreementSpannable = new SpannableString(agreementContent);
        // Index 7 is the length of the lead-in "我已阅读并同意". Characters [0,7) get the nav colour and
        // the span that toggles the checkbox; the rest, the bracketed title, gets the primary
        // colour and the span that opens the terms page.
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), 7, agreementContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new CusIntroClickableSpan(ContextCompat.getColor(getContext(), R.color.title_nav), svipServiceUrl), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new CusClickableSpan(ContextCompat.getColor(getContext(), R.color.pri_color), svipServiceUrl), 7, agreementContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreementInto.setText(agreementSpannable);
        // Without LinkMovementMethod the ClickableSpans receive no taps. The transparent highlight
        // keeps the tapped span from flashing.
        tvAgreementInto.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreementInto.setHighlightColor(Color.TRANSPARENT);

        //支付按钮
        boolean supportPayType_weixin = CustomizedConfigHelp.whetherSupportWXPayOfAPPClient(getContext());
        if(!supportPayType_weixin){
            payType = 2;
        }else{
            payType = 3;
        }
        tvPay.setText(supportPayType_weixin ? "去微信支付" : "去支付宝支付");
        tvPay.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
        tvPay.setBackgroundResource(supportPayType_weixin ? R.drawable.cw_bg_0ac160_border_none_c21 : R.drawable.cw_bg_1677fc_border_none_c21);

        // Runs after the grid adapter is set because checkItem reads it. Membership is preselected
        // if shown; otherwise the first deposit amount is preselected; otherwise type 0 leaves the
        // pay button inert.
        checkItem(hasSVip ? 1 : (hasRecharge ? 2 : 0), 0);

        // rlContent has no branch in onClick, but having a listener makes it consume taps. Taps on
        // the sheet therefore never fall through to the decor view listener that dismisses.
        rlContent.setOnClickListener(this);
        ivSVIPClose.setOnClickListener(this);
        llSVIPBuyContent.setOnClickListener(this);
        Utils.isFastDoubleClick(tvPay);
        tvPay.setOnClickListener(this);
    }

    /**
     * Records the chosen type and shows the agreement row only for membership. For the membership
     * box it sets the highlight when type is 1 and clears it otherwise. Grid flags are set only
     * for the given position when type is 2 and cleared for every other type. For example,
     * checkItem(2, 1) over three amounts leaves the flags false, true, false.
     */
    @SuppressWarnings("unchecked")
    private void checkItem(int type, int position){
        checkedType = type;
        llAgreement.setVisibility(checkedType == 1 ? View.VISIBLE : View.GONE);

        // Rechecks the same conditions bindLayout used, so the views touched here were actually
        // populated.
        if(data != null && data.getIsShowSVip() == 1 && llSVIPBuy.getVisibility() == View.VISIBLE){
            tvSVIPBuyAmount.setTextColor(ContextCompat.getColor(getContext(), type == 1? R.color.pri_color : R.color.title_nav));

            llSVIPBuyContent.setBackgroundResource(type == 1 ? R.drawable.cw_bg_1aff6600_border_ff6600_c8 : R.drawable.cw_bg_f3f5f7_border_none_c8);
        }

        // The adapter exists only when the deposit section was built, which this condition
        // guarantees.
        if(data != null && data.getIsShowPtDeposit() == 1 && llSVIPRecharge.getVisibility() == View.VISIBLE){
            AbstractBaseAdapter gvAdapter = ((AbstractBaseAdapter)gvSVIPRechargeAmount.getAdapter());
            List<CWUpgradesBCGetDetailPtDeposit> gvList = gvAdapter.getItems();
            if(Utils.listIsValid(gvList)){
                for(int i=0;i<gvList.size();i++){
                    CWUpgradesBCGetDetailPtDeposit item = gvList.get(i);

                    if(type == 2){
                        item.setLocalChecked(i == position);
                    }else{
                        item.setLocalChecked(false);
                    }
                }
                gvAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Double getAmountOfRecharge(){
        if(data != null && data.getIsShowPtDeposit() == 1 && llSVIPRecharge.getVisibility() == View.VISIBLE){
            AbstractBaseAdapter gvAdapter = ((AbstractBaseAdapter)gvSVIPRechargeAmount.getAdapter());
            List<CWUpgradesBCGetDetailPtDeposit> list = gvAdapter.getItems();
            if(Utils.listIsValid(list)){
                for(int i=0; i<list.size(); i++){
                    CWUpgradesBCGetDetailPtDeposit item = list.get(i);
                    if(item.getLocalChecked()){
                        return item.getPtDepositAmount();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lets the lead-in text act like the checkbox label: a tap flips the agreement checkbox.
     */
    private class CusIntroClickableSpan extends ClickableSpan {
        private int mColorId;
        private String mUrl;
        /**
         * Callers pass a resolved colour from ContextCompat.getColor, not a resource ID, and
         * updateDrawState applies it directly.
         */
        public CusIntroClickableSpan(int colorResId, String url) {
            this.mColorId = colorResId;
            this.mUrl = url;
        }
        @Override
        public void onClick(View widget) {
            chAgreement.setChecked(!chAgreement.isChecked());
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            try{
                ds.setColor(mColorId);//设置超链接颜色;
                ds.setUnderlineText(false);//是否设置下划线
            }catch (Exception e){
            }
        }
    }

    /**
     * Opens the terms page in CWCommonWebActivity with extras that let it record the agreement
     * against the user's group ID and the current checkbox state. An empty or null URL makes the
     * tap do nothing.
     */
    private class CusClickableSpan extends ClickableSpan {
        private int mColorId;
        private String mUrl;
        public CusClickableSpan(int colorResId, String url) {
            this.mColorId = colorResId;
            this.mUrl = url;
        }
        @Override
        public void onClick(View widget) {
            if(Utils.stringIsNullOrEmpty(mUrl)){
                return;
            }

            boolean isAgree = chAgreement.isChecked();
            Intent intent = new Intent(getContext(), CWCommonWebActivity.class)
                    .putExtra("url", mUrl)
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", Utils.toString(Integer.valueOf(UserUtils.getUserGroupID(getContext()))))
                    .putExtra("agreementType", 1)
                    .putExtra("versionNo", "")
                    .putExtra("isAgree", isAgree);
            startActivity(intent);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            try{
                ds.setColor(mColorId);//设置超链接颜色;
                ds.setUnderlineText(false);//是否设置下划线
            }catch (Exception e){
            }
        }
    }

    /**
     * Stops when doLoginProcess returns false. It also blocks with a toast while the visible
     * agreement is unchecked. Otherwise it submits a membership order and handles whichever of the
     * Alipay or WeChat parts the server returns.
     */
    private void buySVIP(){
        if(!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)){
            return;
        }

        if(llAgreement.getVisibility() == View.VISIBLE && !chAgreement.isChecked()){
            Utils.toast(getContext(), "亲，请阅读并同意服务条款！");
            return;
        }

        showProgressDialog();
        final CWDealerSVipOrderPaySubmitRequest request = new CWDealerSVipOrderPaySubmitRequest();
        CWParamsRequest<CWDealerSVipOrderPaySubmitRequest> requestWrapper = new CWParamsRequest<>();
        requestWrapper.setParam(request);

        // The WeChat app ID is always sent, alongside the payment type chosen in bindLayout.
        request.setAppid(getResources().getString(R.string.weixin_app_id));
        request.setDealerID(this.account != null ? this.account.getUserID() : 0);
        request.setPaymentType(this.payType);
        request.setsVipCode(this.data != null ? this.data.getSVipCode() : null);

        payService.dealerSVipOrderPaySubmit(requestWrapper, new BussinessCallBack<CWDealerSVipOrderPaySubmit>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(getActivity(), message);
            }
            @Override
            public void onSuccess(ResponseInfo<CWDealerSVipOrderPaySubmit> info) {
                boolean showTip = false;
                String errorMess = "支付失败";
                if(info != null && info.result != null){
                    CWDealerSVipOrderPaySubmit result = info.result;

                    // When the Alipay part is present, the WeChat part is never looked at.
                    if(result.getAliPay() != null){//支付宝
                        CombinedPaySubmitAliPay aliPay = result.getAliPay();
                        // When success is not 2, the outcome depends only on whether an order
                        // string came back: a non-empty string goes to AliPayHelper, and an empty
                        // one shows the failure alert.
                        if(aliPay.getSuccess() == 2){//0支付失败，1预支付成功，2无需支付
                            if(mListener != null){
                                mListener.onPaySuccess();
                            }
                        }else {
                            if(Utils.stringIsValid(aliPay.getOrderStr())){
                                AliPayHelper aliPayHelper = new AliPayHelper(getActivity());
                                aliPayHelper.alipayReq(aliPay.getOrderStr(), handler);
                            }else{
                                showTip = true;
                                errorMess = "支付失败";
                            }
                        }
                    }else if(result.getWxPay() != null){//微信
                        // A status of 0 shows the error code and its description joined by a tab.
                        // 1 launches WeChat Pay and 2 completes at once. Any other value shows
                        // nothing.
                        WXUnifiedOrderResult wxPay = result.getWxPay();
                        if(wxPay.getSuccess() == 0){
                            showTip = true;
                            errorMess = Utils.toString(wxPay.getErr_code()) + "\t"
                                    + Utils.toString(wxPay.getErr_code_des());
                        }else if(wxPay.getSuccess() == 1){
                            callLocalWeiXinPay(wxPay);
                        }else if(wxPay.getSuccess() == 2){
                            if(mListener != null){
                                mListener.onPaySuccess();
                            }
                        }
                    }
                }

                // One alert after the branches covers both the missing order string and the WeChat
                // error case.
                if(showTip){
                    Utils.alert(getActivity(), errorMess);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Assigned in bindLayout, which runs before any pay button tap can reach the methods that use
     * it.
     */
    private PayService payService;
    //支付宝充值
    private void aliPay(){
        if(!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)){
            return;
        }

        final Double amount = getAmountOfRecharge();
        showProgressDialog();
        final CWDealerDepositPayRequest request = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> requestWrapper = new CWParamsRequest<>();
        requestWrapper.setParam(request);

        request.setDepositType(5);
        request.setAmount(amount);
        request.setDealerID(this.account != null ? this.account.getUserID() : 0);

        request.setIsIncludeSVip(0);
        request.setsVipCode(null);

        payService.dealerDepositValidate(requestWrapper, new BussinessCallBack<CWASDealerDepositAlipay>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(getActivity(), message);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASDealerDepositAlipay> info) {
                // A null response, a null result or an empty order string all end in the same
                // failure alert.
                if(info != null && info.result != null){
                    if(Utils.stringIsValid(info.result.getOrderStr())){
                        AliPayHelper aliPayHelper = new AliPayHelper(getActivity());
                        aliPayHelper.alipayReq(info.result.getOrderStr(), handler);
                    }else{
                        Utils.alert(getActivity(), "支付失败");
                    }
                }else{
                    Utils.alert(getActivity(), "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Bound to the main looper so the alert and the host callback run on the UI thread. Messages
     * whose what is not 2017 are ignored. A null or unpaid result shows the Alipay failure alert.
     */
    private Handler handler =  new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //支付宝支付结果
            if(msg.what == 2017){
                AliPayResult payResult = (AliPayResult) msg.obj;
                if(payResult != null && payResult.isHasPaid()){
                    if(mListener != null){
                        mListener.onPaySuccess();
                    }
                }else{
                    Utils.alert(getActivity(), "亲，支付宝支付失败");
                }
            }
        }
    };

    //微信充值
    private void weiXinPay(){
        if(!UserUtils.doLoginProcess(getActivity(), CWLoginActivity.class)){
            return;
        }

        final Double amount = getAmountOfRecharge();
        showProgressDialog();
        final CWDealerDepositPayRequest request = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> requestWrapper = new CWParamsRequest<>();
        requestWrapper.setParam(request);

        request.setDepositType(5);
        request.setAmount(amount);
        request.setDealerID(this.account != null ? this.account.getUserID() : 0);
        request.setAppid(getResources().getString(R.string.weixin_app_id));

        request.setIsIncludeSVip(0);
        request.setsVipCode(null);
        payService.dealerDepositWxpay(requestWrapper, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(getActivity(), message);
            }
            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> info) {
                onSuccessOfPay(info);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });

    }

    /**
     * Maps the WeChat order status: 2 completes at once, 1 launches WeChat Pay, 0 shows the error
     * code and description, and any other value or missing data shows a generic failure alert.
     */
    private void onSuccessOfPay(ResponseInfo<WXUnifiedOrderResult> info){
        if(info == null){
            Utils.alert(getActivity(), "支付失败");
            return;
        }
        if(info.result == null){
            Utils.alert(getActivity(), "支付失败");
            return;
        }

        final WXUnifiedOrderResult data = info.result;
        if(data.getSuccess() == 2){//无需支付
            if (mListener != null){
                mListener.onPaySuccess();
            }
        }else if(data.getSuccess() == 1){//调用本地微信支付
            callLocalWeiXinPay(data);

        }else if(data.getSuccess() == 0){
            Utils.alert(getActivity(), data.getErr_code() + "\t" + data.getErr_code_des());
        }else{
            Utils.alert(getActivity(), "支付失败");
        }

    }

    /**
     * Copies the server's signed prepay fields into the request without changes. Only a false
     * return from payReq is handled here; the paid or failed outcome is handled by wxReceiver.
     */
    private void callLocalWeiXinPay(final WXUnifiedOrderResult data) {
        WeiXinPayReq weiXinPayReq = new WeiXinPayReq();
        weiXinPayReq.setAppId(data.getAppid());
        weiXinPayReq.setNonceStr(data.getNonce_str());
        weiXinPayReq.setPackageValue(data.getPackageParms());
        weiXinPayReq.setPartnerId(data.getMch_id());
        weiXinPayReq.setPrepayId(data.getPrepay_id());
        weiXinPayReq.setSign(data.getSign());
        weiXinPayReq.setTimeStamp(data.getTimestamp());
        WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(getActivity(), getString(R.string.weixin_app_id));
        boolean isSuccess = weiXinPayHelper.payReq(weiXinPayReq);
        if (!isSuccess) {
            Utils.alert(getActivity(), "微信支付失败，请检查您的微信是否正常。");
        }
    }
    /**
     * Ignores intents that are null, carry another action or lack the result extra. A true result
     * notifies the host; false shows the WeChat failure alert.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || !"code_wx_pay_callback".equals(intent.getAction())){
                return;
            }
            if(!intent.hasExtra("key_wx_pay_result")){
                return;
            }

            boolean isSuccess = intent.getBooleanExtra("key_wx_pay_result", false);
            if(isSuccess){
                if (mListener != null){
                    mListener.onPaySuccess();
                }
            }else{
                Utils.alert(getActivity(), "亲，微信支付失败");
            }
        }
    };
}
