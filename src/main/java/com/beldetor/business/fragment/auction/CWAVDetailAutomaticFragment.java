/*
 * Shows a bottom-sheet dialog that confirms an automatic bid on an auction vehicle. It reads the
 * base price, increment, bid type and vehicle from its arguments, then asks the auction service
 * for the commission and service fee on the summed bid, and fills in the price, coupon and fee
 * text for bid type 1 or 2. The confirm button only gets its click listener after that fee lookup
 * succeeds. Tapping it refreshes the public configuration and then submits the bid through
 * CWASBidPriceUtils. On success the registered listener gets the vehicle and the looked-up fee
 * values, and the sheet slides down before the dialog closes.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWAuctionBidPriceRequest;
import com.beldetor.business.dto.auction.CWAuctionComputeActRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.AuctionComputeAct;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.auction.CWASBidPriceUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.ArithUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 自动出价弹窗
 */
public class CWAVDetailAutomaticFragment extends DialogFragment
        implements View.OnClickListener {

    /**
     * Route values copied from the arguments in onCreateView and passed unchanged to the bid
     * helper; the zero defaults only hold before that copy.
     */
    private int pageSource = 0;
    private int bidBtnSource = 0;
    /**
     * Bid type from the arguments; the fee callback renders price lines only for 1 and 2, so -1 or
     * any other value leaves those views as the layout defines them.
     */
    private int type = -1;
    /**
     * Amounts in 万元, as the display text shows; every bid amount in this class is
     * ArithUtils.add(newPrice, plusPrice), e.g. 10 + 0.5 gives 10.5.
     */
    private double newPrice = 0;
    private double plusPrice = 0;
    private CWASDetailComplete car;

    private View mRootView;
    private LinearLayout llCustomPrice;
    private ImageView ivClose;
    private TextView tvFirst;
    private TextView tvFirstIntro;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvComputeActRemark;
    private TextView tvOk;
    private TextView tvMsg;

    /**
     * One loading dialog shared by the fee lookup and the bid; its message is switched before each
     * show.
     */
    private LoadingDialog progressDialog;

    /**
     * Service and account are assigned in onViewCreated, so no request can be sent before the view
     * exists.
     */
    private CWAuctionService service;
    private CWAccount account;
    /**
     * request wraps subRequest; both are created only when null, so a recreated view keeps the
     * same pair.
     */
    private CWParamsRequest<CWAuctionBidPriceRequest> request;
    private CWAuctionBidPriceRequest subRequest;
    private CWASBidPriceUtils bidPriceUtils;
    /**
     * Collects the device model, SDK level and release string, comma separated, via
     * setDeceiveDetail.
     */
    private String deceiveRemark = "";

    /**
     * Stores every input in the argument bundle, which the framework restores with the fragment;
     * onCreateView reads them back under the same keys, so keys must match in both places.
     */
    public static CWAVDetailAutomaticFragment newInstance(
            int pageSource,
            int bidBtnSource,
            int type,
            double newPrice,
            double plusPrice,
            CWASDetailComplete car) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageSource", pageSource);
        bundle.putInt("bidBtnSource", bidBtnSource);
        bundle.putInt("type", type);
        bundle.putDouble("newPrice", newPrice);
        bundle.putDouble("plusPrice", plusPrice);
        bundle.putSerializable("car", car);
        CWAVDetailAutomaticFragment fragment = new CWAVDetailAutomaticFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Callback fired only from bidSuccess, carrying the buy price, commission and poundage from
     * the fee lookup.
     */
    public interface OnClickListener {
        void click(CWASDetailComplete car, double buyPrice, double commission, double poundage);
    }

    /**
     * May stay null; bidSuccess checks it before calling.
     */
    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Stretches the window over the whole screen with a transparent background, so the layout
     * itself draws the sheet; touches that no child view consumes reach the decor view and close
     * the dialog with the slide-down animation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning true consumes the touch so the rest of the gesture is not dispatched
                // further.
                return true;
            }
        });
    }

    /**
     * FEATURE_NO_TITLE has to be requested before the dialog's content is set, which is why it
     * happens here and not in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //解析上一个页面传递过来的参数
        pageSource = getArguments().getInt("pageSource");
        bidBtnSource = getArguments().getInt("bidBtnSource");
        type = getArguments().getInt("type");
        newPrice = getArguments().getDouble("newPrice");
        plusPrice = getArguments().getDouble("plusPrice");
        car = (CWASDetailComplete) getArguments().getSerializable("car");

        //初始化依赖类
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");

        // 加载主布局
        View v = inflater.inflate(R.layout.cw_fragment_av_automatic_price, container, false);
        mRootView = v;
        // Entrance animation; dismiss plays the matching slide-down before the real dismissal.
        AnimationUtils.slideToUp(v);
        return v;
    }

    /**
     * Order matters: views are bound and the service is obtained before getAuctionComputeAct,
     * because its callback writes to those views and the call needs the service.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);

        //初始化依赖类
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        account = UserUtils.getCurrUser(getActivity());

        if (subRequest == null) {
            subRequest = new CWAuctionBidPriceRequest();
        }
        if (request == null) {
            request = new CWParamsRequest<CWAuctionBidPriceRequest>();
            request.setParam(subRequest);
        }

        // Appends to deceiveRemark on each call.
        setDeceiveDetail();

        //加载数据，绑定事件
        getAuctionComputeAct();
        llCustomPrice.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Warns only when a positive guide price exists and the summed bid is above it: guide 12,
        // bid 11.8 + 0.5 = 12.3 shows the warning; a guide price of 0 never does.
        if (car.getNewCarPrice() > 0 && ArithUtils.add(newPrice, plusPrice) > car.getNewCarPrice()) {
            tvMsg.setText("您的出价已高于新车指导价哦！");
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the message line's space in the layout.
            tvMsg.setText(" ");
            tvMsg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and confirm button are handled; any other id falls through with no
        // action.
        int id = v.getId();
        if (id == R.id.ivClose) {//关闭弹窗
            dismiss();
            return;
        }

        if (id == R.id.tvOk) {//出价

            // Guards bidSuccess, which reads fields of auctionComputeAct and would fail if the fee
            // result were missing.
            if (auctionComputeAct == null) {
                Utils.toast(getActivity(), "获取佣金、平台服务费失败，请重新出价！");
                return;
            }

            progressDialog.setMessage("出价中...");
            progressDialog.show();

            //刷新平台配置后出价
            new CommonInfoHelper(getActivity()).getPublicConfig(true,
                    new CommonInfoHelper.CommonCallback<PublicConfig>() {
                        @Override
                        public void report(ResponseInfo<PublicConfig> responseInfo) {
                            auctionBidPrice();
                        }
                    });

            return;
        }
    }


    /**
     * Replaces the framework dismiss so every close path plays the slide-down animation first.
     */
    @Override
    public void dismiss() {

        // While the animation runs, further calls are ignored, so repeated taps can't start a
        // second animation or dismiss twice.
        if (isAnimation)
            return;
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The real dismissal runs only after the animation ends, and the flag is cleared
                // first.
                CWAVDetailAutomaticFragment.super.dismiss();
            }
        });
    }

    /**
     * True between the start and end of the slide-down animation.
     */
    private boolean isAnimation = false;

    /**
     * 数据绑定
     */
    private void bindLayout(View view) {

        llCustomPrice = (LinearLayout) view.findViewById(R.id.llCustomPrice);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvFirst = (TextView) view.findViewById(R.id.tvFirst);
        tvFirstIntro = (TextView) view.findViewById(R.id.tvFirstIntro);
        tvSecond = (TextView) view.findViewById(R.id.tvSecond);
        tvThird = (TextView) view.findViewById(R.id.tvThird);
        tvComputeActRemark = (TextView) view.findViewById(R.id.tvComputeActRemark);
        tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);

        tvOk.setText("确认出价");
    }


    /**
     * Fee-lookup request body (item ID and summed bid) and its wrapper; the wrapper is built once
     * and keeps pointing at the same body.
     */
    private CWAuctionComputeActRequest auctionBidPriceRequest;
    private CWParamsRequest<CWAuctionComputeActRequest> commissionRequest;
    /**
     * Null until a fee lookup succeeds; read by the confirm guard and by bidSuccess.
     */
    private AuctionComputeAct auctionComputeAct;

    /**
     * 获得佣金、平台服务费
     */
    private void getAuctionComputeAct() {
        if (auctionBidPriceRequest == null) {
            auctionBidPriceRequest = new CWAuctionComputeActRequest();
        }
        auctionBidPriceRequest.setAuctionItemID(car.getAuctionItemID());
        auctionBidPriceRequest.setBidPrice(ArithUtils.add(newPrice, plusPrice));

        if (commissionRequest == null) {
            commissionRequest = new CWParamsRequest<CWAuctionComputeActRequest>();
            commissionRequest.setParam(auctionBidPriceRequest);
        }

        progressDialog.setMessage("获取佣金中...");
        progressDialog.show();
        service.getAuctionComputeAct(commissionRequest,
                new BussinessCallBack<AuctionComputeAct>() {

                    @Override
                    public void onSuccess(ResponseInfo<AuctionComputeAct> responseInfo) {

                        // The response can arrive after the fragment is detached or the activity
                        // is closing; touching views or resources then would fail, so the result
                        // is dropped.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;

                        // A null response or result leaves auctionComputeAct null and tvOk without
                        // a listener, so confirm stays inert.
                        if (responseInfo != null && responseInfo.result != null) {
                            auctionComputeAct = responseInfo.result;

                            if (type == 1) {
                                tvFirst.setVisibility(View.VISIBLE);
                                tvSecond.setVisibility(View.VISIBLE);
                                tvThird.setVisibility(View.VISIBLE);

                                // Two-decimal total, e.g. 10.5 + 0.25 shows "10.75万元".
                                String first = FloatUtils.formatDouble(ArithUtils.add(newPrice, plusPrice), 2) + "万元";
                                tvFirst.setText(first);

                                // Coupon hint only when the use_cardticket resource is "1";
                                // otherwise the hint line is removed.
                                if ("1".equals(getResources().getString(R.string.use_cardticket))) {
                                    String str1 = "（可用券抵扣服务费";
                                    String str2 = "";
                                    // With isShowCoupon 1 and a positive amount the text is str1 +
                                    // amount + 元 + "）"; in every other case str1 is emptied, str3
                                    // stays empty and the hint shows as an empty string.
                                    if (responseInfo.result.getIsShowCoupon() == 1) {
                                        if (responseInfo.result.getCouponAmount() != null && responseInfo.result.getCouponAmount() > 0) {
                                            str2 = responseInfo.result.getCouponAmount() + "元";
                                        } else {
                                            str1 = "";
                                        }
                                    } else {
                                        str1 = "";
                                    }
                                    String str3 = "";
                                    if (Utils.stringIsValid(str1)) {
                                        str3 = "）";
                                    }

                                    String countstr = str1 + str2 + str3;
                                    SpannableString msp = new SpannableString(countstr);
                                    // Whole hint at 12sp; the lead text is grey, the amount orange
                                    // and the closing bracket grey; indices come from the piece
                                    // lengths, so empty pieces give zero-length spans.
                                    msp.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 12)), 0, countstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), str1.length() + str2.length(), countstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                    tvFirstIntro.setVisibility(View.VISIBLE);
                                    tvFirstIntro.setText(msp);
                                } else {
                                    tvFirstIntro.setVisibility(View.GONE);
                                }


                                if (plusPrice > 0) {
                                    // The raw doubles are concatenated directly, so a whole amount
                                    // shows with a decimal, e.g. 10 becomes "10.0万元", unlike the
                                    // 2-decimal amount in tvFirst.
                                    String second = "您的出价（" + newPrice + "万元+" + plusPrice + "万元）";
                                    tvSecond.setText(second);
                                } else {
                                    String second = "您的出价（" + newPrice + "万元）";
                                    tvSecond.setText(second);
                                }

                                String third = "";
                                // The first matching customization check picks the format
                                // resource; the fourth one is given only the buy price and
                                // commission, the others also get the poundage.
                                if (CustomizedConfigHelp.isGuangHuiCustomization(getActivity())) {//广汇定制化
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_guanghui),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                } else if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity())) {//久越汇定制化
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_jiuyuhui),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                } else if (CustomizedConfigHelp.isDaChangHangCustomization(getActivity())) {//大昌行定制化
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_dachanghang),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                } else if (CustomizedConfigHelp.isShiFuCustomization(getActivity())) {//师傅拍
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_shifu),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元");
                                } else {//默认
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                }

                                // Null or empty formats become "", and four tabs are prefixed as
                                // an indent.
                                if (Utils.stringIsNullOrEmpty(third))
                                    third = "";
                                tvThird.setText("\t\t\t\t" + third);
                            } else if (type == 2) {
                                tvFirst.setVisibility(View.VISIBLE);
                                tvSecond.setVisibility(View.GONE);
                                tvThird.setVisibility(View.VISIBLE);

                                String first = FloatUtils.formatDouble(ArithUtils.add(newPrice, plusPrice), 2) + "万元";
                                tvFirst.setText(first);

                                if ("1".equals(getResources().getString(R.string.use_cardticket))) {
                                    String str1 = "（可用券抵扣服务费";
                                    String str2 = "";
                                    if (responseInfo.result.getIsShowCoupon() == 1) {
                                        if (responseInfo.result.getCouponAmount() != null && responseInfo.result.getCouponAmount() > 0) {
                                            str2 = responseInfo.result.getCouponAmount() + "元";
                                        } else {
                                            str1 = "";
                                        }
                                    } else {
                                        str1 = "";
                                    }
                                    String str3 = "";
                                    if (Utils.stringIsValid(str1)) {
                                        str3 = "）";
                                    }

                                    String countstr = str1 + str2 + str3;
                                    SpannableString msp = new SpannableString(countstr);
                                    msp.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 12)), 0, countstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), str1.length() + str2.length(), countstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                    tvFirstIntro.setVisibility(View.VISIBLE);
                                    tvFirstIntro.setText(msp);
                                } else {
                                    tvFirstIntro.setVisibility(View.GONE);
                                }

                                String third = "";
                                if (CustomizedConfigHelp.isGuangHuiCustomization(getActivity())) {//广汇定制化
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_guanghui),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                } else if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity())) {//久越汇定制化
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_jiuyuhui),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                } else if (CustomizedConfigHelp.isDaChangHangCustomization(getActivity())) {//大昌行定制化
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_dachanghang),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                } else if (CustomizedConfigHelp.isShiFuCustomization(getActivity())) {//师傅拍
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message_shifu),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元");
                                } else {//默认
                                    third = String.format(getActivity().getString(R.string.service_fee_prompt_message),
                                            FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                            auctionComputeAct.getMyCommission() + "元",
                                            auctionComputeAct.getMyPoundage() + "元");
                                }
                                // Same normalisation and tab indent as the type 1 branch.
                                if (Utils.stringIsNullOrEmpty(third))
                                    third = "";
                                tvThird.setText("\t\t\t\t" + third);
                            }

                            //备注
                            String remark = Utils.toString(auctionComputeAct.getComputeActRemark());
                            if (Utils.stringIsValid(remark)) {
                                tvComputeActRemark.setVisibility(View.VISIBLE);
                                tvComputeActRemark.setText(remark);
                            } else {
                                tvComputeActRemark.setVisibility(View.GONE);
                            }

                            //出价事件
                            Utils.isFastDoubleClick(tvOk);
                            // Attaching the listener only here is what makes confirm depend on a
                            // successful fee lookup.
                            tvOk.setOnClickListener(CWAVDetailAutomaticFragment.this);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the fee-lookup loading dialog; onSuccess never hides it itself.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        // Business errors appear in an alert; auctionComputeAct stays as before,
                        // so confirm remains disabled after a first failure.
                        Utils.alert(getActivity(), Utils.toString(errorMessage));
                    }
                });

    }

    /**
     * 出价
     */
    private void auctionBidPrice() {

        if (bidPriceUtils == null) {
            bidPriceUtils = new CWASBidPriceUtils(getActivity())
                    .setCallback(new CWASBidPriceUtils.Callback() {
                        @Override
                        public void bidSuccess() {
                            // Reports the fee-lookup values, not values from the bid response,
                            // then closes the sheet.
                            if (mListener != null)
                                mListener.click(car, auctionComputeAct.getMyBuyPrice(), auctionComputeAct.getMyCommission(), auctionComputeAct.getMyPoundage());
                            dismiss();
                        }

                        @Override
                        public void bidFail() {

                        }

                        @Override
                        public void bidFinish() {
                            // Dismissal is wrapped in a try so that an exception from dismissing
                            // the loading dialog can't escape the bid callback.
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void onUpgrades(int result) {

                        }
                    });
        }

        // Submits with the route values from the arguments, the item ID, the bid type and the
        // summed price, the same sum used for the fee lookup.
        bidPriceUtils.auctionBidPrice(pageSource, bidBtnSource, car.getAuctionItemID(), type, ArithUtils.add(newPrice, plusPrice));
    }

    /**
     * 设置设备详细信息
     */
    private void setDeceiveDetail() {
        try {
            deceiveRemark += Build.MODEL + ",";
        } catch (Exception ex) {
        }

        try {
            deceiveRemark += Build.VERSION.SDK_INT + ",";
        } catch (Exception ex) {
        }

        try {
            deceiveRemark += Build.VERSION.RELEASE;
        } catch (Exception ex) {
        }
    }


}
