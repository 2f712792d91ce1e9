/*
 * Shows a bottom-sheet dialog that confirms a bid on one auctioned car: it fetches the commission
 * for the bid price, shows the breakdown, and places the bid when the user confirms. newInstance
 * packs the arguments and onCreateView reads them back. onViewCreated runs initLayout, which fixes
 * plusPrice and, for type 1 or 2, starts getAuctionComputeAct; a successful reply fills the text
 * rows and wires the confirm button. onClick then calls auctionBidPrice, which hands the bid to
 * CWASBidPriceUtils; on success it reports to the listener and dismisses. The fetched
 * AuctionComputeAct is shared state: it is cleared at each fetch, and onClick refuses to bid while
 * it is null.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.auction.CWASBidPriceUtils;
import com.beldetor.business.util.bidreminder.CWPreBidReminderUtils;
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

public class CWAVAutomaticFragment extends DialogFragment implements View.OnClickListener {

    /**
     * pageSource and bidBtnSource are only passed on to CWASBidPriceUtils; type picks the branch
     * in initLayout and in the commission callback (1 may add an automatic increase, 2 bids
     * newPrice as is).
     */
    private int pageSource = 0;
    private int bidBtnSource = 0;
    private int type = -1;
    /**
     * Prices are in units of ten thousand yuan, since every display of them appends "万元".
     */
    private double newPrice = 0;
    /**
     * Null until a commission reply arrives, and reset to null at the start of each fetch; onClick
     * blocks the bid while it is null, and bidSuccess reads buy price and commission from it.
     */
    private AuctionComputeAct auctionComputeAct;
    /**
     * Automatic increase added to newPrice; stays 0 unless the type 1 conditions in initLayout
     * hold, so for type 2 the bid is newPrice alone.
     */
    private double plusPrice = 0;
    private String deceiveRemark = "";

    private CWASCarGetPageListComplete car;
    private CWAccount account;
    private CWAuctionService service;
    /**
     * Reused for every commission fetch; commissionRequest wraps it once, and each later fetch
     * only resets its item ID and price.
     */
    private CWAuctionComputeActRequest auctionBidPriceRequest;
    private CWParamsRequest<CWAuctionBidPriceRequest> request;
    private CWParamsRequest<CWAuctionComputeActRequest> commissionRequest;
    private CWAuctionBidPriceRequest subRequest;
    /**
     * One non-cancelable loading dialog shared by the commission fetch and the bid, with its
     * message changed before each use.
     */
    private LoadingDialog progressDialog;
    private CWASBidPriceUtils bidPriceUtils;

    private CWPreBidReminderUtils preBidReminderUtils;
    /**
     * Runs the delayed pre-bid reminder; onDestroyView clears its queue so the reminder cannot be
     * built after the view is gone.
     */
    private final Handler preBidHandler = new Handler();

    private View mRootView;
    /**
     * True while the slide-down animation runs, so repeated dismiss calls (close button, outside
     * touch, bid success) start only one animation.
     */
    private boolean isAnimation = false;

    private LinearLayout llCustomPrice;
    private ImageView ivClose;
    private TextView tvOk;
    private TextView tvFirst;
    private TextView tvFirstIntro;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvComputeActRemark;
    private TextView tvMsg;

    /**
     * Keys put here must match the ones read in onCreateView; putSerializable means the car object
     * must be Serializable to travel in the Bundle.
     */
    public static CWAVAutomaticFragment newInstance(int pageSource, int bidBtnSource, int type, double newPrice, CWASCarGetPageListComplete car) {
        Bundle args = new Bundle();
        args.putInt("pageSource", pageSource);
        args.putInt("bidBtnSource", bidBtnSource);
        args.putInt("type", type);
        args.putDouble("newPrice", newPrice);
        args.putSerializable("car", car);

        CWAVAutomaticFragment fragment = new CWAVAutomaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the dialog title bar; this has to happen before the dialog gets its content, which
        // is why it is done here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        pageSource = getArguments().getInt("pageSource");//页面来源
        bidBtnSource = getArguments().getInt("bidBtnSource");//出价按钮来源
        type = getArguments().getInt("type");//出价类型
        newPrice = getArguments().getDouble("newPrice");//出价价格
        car = (CWASCarGetPageListComplete) getArguments().getSerializable("car");//竞拍车辆
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");

        mRootView = inflater.inflate(R.layout.cw_fragment_av_automatic_price, container, false);
        // Slides the sheet in; dismiss plays the matching slide-down before really closing.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);

        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        account = UserUtils.getCurrUser(getActivity());

        if (null == subRequest)
            subRequest = new CWAuctionBidPriceRequest();

        if (null == request) {
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }

        setDeceiveDetail();

        // initLayout must come before the price check below, because it sets plusPrice for type 1.
        initLayout();
        // Warns when the total bid exceeds the new-car guide price; a guide price of 0 or less
        // turns the check off. Example: newPrice 10 plus plusPrice 0.2 gives 10.2, above a guide
        // price of 10.1, so the warning shows.
        if (car.getNewCarPrice() > 0 && ArithUtils.add(newPrice, plusPrice) > car.getNewCarPrice()) {
            tvMsg.setText("您的出价已高于新车指导价哦！");
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            // A single space with INVISIBLE keeps the message row's space in the layout, so the
            // sheet does not jump when the warning toggles.
            tvMsg.setText(" ");
            tvMsg.setVisibility(View.INVISIBLE);
        }
        initPreBidReminder();
    }

    @Override
    public void onClick(View view) {
        // llCustomPrice also routes here, but its ID matches neither branch, so its clicks do
        // nothing in this method.
        int id = view.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvOk) {
            // Covers a fetch still running or one that failed or returned no result.
            if (auctionComputeAct == null) {
                Utils.toast(getActivity(), "获取佣金失败，请重新出价！");
                return;
            }

            // The loading dialog shown here is hidden again by the bidFinish callback set up in
            // auctionBidPrice.
            progressDialog.setMessage("出价中...");
            progressDialog.show();
            auctionBidPrice();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending reminder runnable before the reminder itself is dismissed and
        // released.
        preBidHandler.removeCallbacksAndMessages(null);
        if (preBidReminderUtils != null) {
            preBidReminderUtils.dismiss();
            preBidReminderUtils = null;
        }
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Ignores calls while the slide-down runs; the real DialogFragment dismiss happens only in
        // the animation's onFinish.
        if (isAnimation)
            return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWAVAutomaticFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        llCustomPrice = view.findViewById(R.id.llCustomPrice);
        ivClose = view.findViewById(R.id.ivClose);
        tvFirst = view.findViewById(R.id.tvFirst);
        tvFirstIntro = view.findViewById(R.id.tvFirstIntro);
        tvSecond = view.findViewById(R.id.tvSecond);
        tvThird = view.findViewById(R.id.tvThird);
        tvComputeActRemark = view.findViewById(R.id.tvComputeActRemark);
        tvOk = view.findViewById(R.id.tvOk);
        tvMsg = view.findViewById(R.id.tvMsg);

        tvOk.setText("确认出价");
    }

    /**
     * For type 1, plusPrice is reset to 0 and set to the car's fare increase amount only when the
     * user is logged in, the car is collected and its auction time status is 4; the commission is
     * then fetched for the sum. Example: newPrice 12.5 with increase 0.1 fetches for 12.6. For
     * types 1 and 2 tvOk stays without a listener until a commission reply arrives; any other type
     * wires it at once.
     */
    private void initLayout() {
        if (type == 1) {
            plusPrice = 0;
            if (UserUtils.isLogin(getActivity()) && car.getIsCollect() == 1 && car.getAucitonTimeStatus() == 4)//在拍自动加价
                plusPrice = car.getFareIncreaseAmount();
            getAuctionComputeAct(ArithUtils.add(newPrice, plusPrice));
        } else if (type == 2)
            getAuctionComputeAct(newPrice);
        else {
            Utils.isFastDoubleClick(tvOk);
            tvOk.setOnClickListener(this);
        }

        // Making the panel clickable lets it consume its own touches, so they do not fall through
        // to the decor-view touch listener set in onStart, which would dismiss the sheet.
        llCustomPrice.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Only under one customization check and when the car's DaBaoPaiType is 0, shows the pre-bid
     * reminder one second after the view is set up; any exception in the setup is swallowed, so
     * the sheet still works without it.
     */
    private void initPreBidReminder() {
        try {
            if (CustomizedConfigHelp.isDaChangHangCustomization(getContext()) && car.getDaBaoPaiType() == 0) {
                preBidHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dismisses any earlier reminder first; on the first run the field is
                        // null, and the exception that causes is ignored.
                        try {
                            preBidReminderUtils.dismiss();
                            preBidReminderUtils = null;
                        } catch (Exception ex) {
                        }
                        // The reminder gets the car's session and item IDs as strings, built
                        // through Integer.valueOf and Utils.toString.
                        preBidReminderUtils = new CWPreBidReminderUtils(getContext(),
                                Utils.toString(Integer.valueOf(car.getAuctionSessionID())),
                                Utils.toString(Integer.valueOf(car.getAuctionItemID())),
                                "",
                                new CWPreBidReminderUtils.OnListener() {
                                    @Override
                                    public void onClose() {
                                        // Closing hides the reminder but keeps the reference; it
                                        // is released in onDestroyView.
                                        try {
                                            preBidReminderUtils.dismiss();
                                        } catch (Exception ex) {
                                        }
                                    }

                                    @Override
                                    public void goDetectionReport() {
                                    }
                                });
                        preBidReminderUtils.show();
                    }
                }, 1000L);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the reused request with the car's item ID and the given price, shows the loading
     * dialog, clears the old result and asks the service for the commission. The reply fills the
     * rows for the current type and then enables confirm.
     */
    private void getAuctionComputeAct(double bidPrice) {
        if (null == auctionBidPriceRequest)
            auctionBidPriceRequest = new CWAuctionComputeActRequest();
        auctionBidPriceRequest.setAuctionItemID(car.getAuctionItemID());//竞价拍卖车辆编号
        auctionBidPriceRequest.setBidPrice(bidPrice);//竞价价格
        if (null == commissionRequest) {
            commissionRequest = new CWParamsRequest<>();
            commissionRequest.setParam(auctionBidPriceRequest);
        }

        progressDialog.setMessage("获取佣金中...");
        progressDialog.show();
        // Clearing first means a failed or ignored reply leaves confirm blocked, instead of
        // bidding against a commission computed for another price.
        auctionComputeAct = null;
        service.getAuctionComputeAct(commissionRequest, new BussinessCallBack<AuctionComputeAct>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.alert(getActivity(), Utils.toString(message));
            }

            @Override
            public void onSuccess(ResponseInfo<AuctionComputeAct> responseInfo) {
                // The reply can arrive after the activity is gone or finishing; updating views
                // then is skipped, and so is storing the result.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                if (null == responseInfo || null == responseInfo.result)
                    return;

                auctionComputeAct = responseInfo.result;
                // Type 1 shows all three rows: the total rounded to two decimals, the
                // base-plus-increase breakdown, and the fee text.
                if (type == 1) {
                    tvFirst.setVisibility(View.VISIBLE);
                    tvSecond.setVisibility(View.VISIBLE);
                    tvThird.setVisibility(View.VISIBLE);

                    String firstStr = FloatUtils.formatDouble(ArithUtils.add(newPrice, plusPrice), 2) + "万元";
                    tvFirst.setText(firstStr);
                    // The coupon hint appears only when the use_cardticket resource is "1", and
                    // its text is kept only when the reply says to show coupons and has a positive
                    // coupon amount; otherwise all three parts are empty. Spans: the whole text at
                    // 12sp, the 9-character prefix grey, the amount orange, the closing bracket
                    // grey.
                    if ("1".equals(getResources().getString(R.string.use_cardticket))) {
                        String price1 = "（可用券抵扣服务费";
                        if (!(responseInfo.result.getIsShowCoupon() == 1 && responseInfo.result.getCouponAmount() != null && responseInfo.result.getCouponAmount() > 0))
                            price1 = "";
                        String price2 = Utils.stringIsValid(price1) ? responseInfo.result.getCouponAmount() + "元" : "";
                        String price3 = Utils.stringIsValid(price1) ? "）" : "";
                        String priceFull = price1 + price2 + price3;
                        SpannableString ss = new SpannableString(priceFull);
                        ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 12)), 0, priceFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), 0, price1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)), price1.length(), price1.length() + price2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), price1.length() + price2.length(), priceFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvFirstIntro.setVisibility(View.VISIBLE);
                        tvFirstIntro.setText(ss);
                    } else
                        tvFirstIntro.setVisibility(View.GONE);

                    // Unlike tvFirst, the two parts are raw double text, e.g. newPrice 12.5 and
                    // plusPrice 0.0 give "您的出价（12.5万元+0.0万元）".
                    String hasAddPriceStr = "您的出价（" + newPrice + "万元+" + plusPrice + "万元）";
                    tvSecond.setText(hasAddPriceStr);

                    // The fee template is chosen by customization checks in order, and the first
                    // true one wins; the ShiFu template gets only buy price and commission, the
                    // others also get the poundage.
                    String thirdStr;
                    if (CustomizedConfigHelp.isGuangHuiCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_guanghui),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    else if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_jiuyuhui),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    else if (CustomizedConfigHelp.isDaChangHangCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_dachanghang),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    else if (CustomizedConfigHelp.isShiFuCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_shifu),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元");
                    else
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    if (Utils.stringIsNullOrEmpty(thirdStr))
                        thirdStr = "";
                    // The four leading tabs indent the fee text inside its row.
                    thirdStr = "\t\t\t\t" + thirdStr;
                    tvThird.setText(thirdStr);

                } else if (type == 2) {
                    tvFirst.setVisibility(View.VISIBLE);
                    tvSecond.setVisibility(View.GONE);
                    tvThird.setVisibility(View.VISIBLE);

                    String firstStr = FloatUtils.formatDouble(newPrice, 2) + "万元";
                    tvFirst.setText(firstStr);
                    if ("1".equals(getResources().getString(R.string.use_cardticket))) {
                        String price1 = "（可用券抵扣服务费";
                        if (!(responseInfo.result.getIsShowCoupon() == 1 && responseInfo.result.getCouponAmount() != null && responseInfo.result.getCouponAmount() > 0))
                            price1 = "";
                        String price2 = Utils.stringIsValid(price1) ? responseInfo.result.getCouponAmount() + "元" : "";
                        String price3 = Utils.stringIsValid(price1) ? "）" : "";
                        String priceFull = price1 + price2 + price3;
                        SpannableString ss = new SpannableString(priceFull);
                        ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getActivity(), 12)), 0, priceFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), 0, price1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)), price1.length(), price1.length() + price2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_999999)), price1.length() + price2.length(), priceFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvFirstIntro.setVisibility(View.VISIBLE);
                        tvFirstIntro.setText(ss);
                    } else
                        tvFirstIntro.setVisibility(View.GONE);

                    String thirdStr;
                    if (CustomizedConfigHelp.isGuangHuiCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_guanghui),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    else if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_jiuyuhui),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    else if (CustomizedConfigHelp.isDaChangHangCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_dachanghang),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    else if (CustomizedConfigHelp.isShiFuCustomization(getActivity()))
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message_shifu),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元");
                    else
                        thirdStr = String.format(getActivity().getString(R.string.service_fee_prompt_message),
                                FloatUtils.formatDouble(auctionComputeAct.getMyBuyPrice(), 2) + "万",
                                auctionComputeAct.getMyCommission() + "元", auctionComputeAct.getMyPoundage() + "元");
                    if (Utils.stringIsNullOrEmpty(thirdStr))
                        thirdStr = "";
                    thirdStr = "\t\t\t\t" + thirdStr;
                    tvThird.setText(thirdStr);
                }

                // The server remark row is shown only when the remark is non-empty, and hidden
                // otherwise.
                String comutActRemark = Utils.toString(responseInfo.result.getComputeActRemark());
                boolean remarkVisible = Utils.stringIsValid(comutActRemark);
                tvComputeActRemark.setVisibility(remarkVisible ? View.VISIBLE : View.GONE);
                if (remarkVisible) {
                    tvComputeActRemark.setText(comutActRemark);
                }

                // Wiring confirm only here makes sure a bid can be placed only once a commission
                // result is stored.
                Utils.isFastDoubleClick(tvOk);
                tvOk.setOnClickListener(CWAVAutomaticFragment.this);
            }

            // Hides the loading dialog when the commission call finishes; onSuccess itself never
            // hides it.
            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Creates the bid helper once and reuses it. The bid price is newPrice plus plusPrice, which
     * is the same total the commission was fetched for.
     */
    private void auctionBidPrice() {
        /**
         * 初始化utils
         */
        if (null == bidPriceUtils) {
            bidPriceUtils = new CWASBidPriceUtils(getActivity()).setCallback(
                    new CWASBidPriceUtils.Callback() {

                        @Override
                        public void bidSuccess() {
                            // The listener is optional; the reported amounts come from the stored
                            // commission result, not from the bid reply.
                            if (mListener != null)
                                mListener.click(car, auctionComputeAct.getMyBuyPrice(), auctionComputeAct.getMyCommission());

                            dismiss();
                        }

                        // Hides the loading dialog shown in onClick, ignoring any exception from
                        // doing so.
                        @Override
                        public void bidFinish() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                            }
                        }

                        // A failed bid leaves the sheet open with nothing reset, so the user can
                        // tap confirm again.
                        @Override
                        public void bidFail() {

                        }

                        @Override
                        public void onUpgrades(int type) {

                        }
                    });
        }

        bidPriceUtils.auctionBidPrice(pageSource, bidBtnSource, car.getAuctionItemID(), type, ArithUtils.add(newPrice, plusPrice));
    }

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

    /**
     * Set by the host through setListener; when null, a successful bid only closes the sheet.
     */
    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Pins the dialog window to the bottom at full width and height with a transparent background,
     * so the sheet draws over a see-through full-screen window.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that no child view consumes reach this listener and start the animated dismiss;
        // returning true consumes them.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * Called once for each successful bid, with the car and the buy price and commission from the
     * stored commission result.
     */
    public interface OnClickListener {
        void click(CWASCarGetPageListComplete car, double buyPrice, double commission);
    }

    public interface CommissionListener {
        void resultCallback(Float commission);
    }
}
