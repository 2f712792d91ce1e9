/*
 * Shows a bid confirmation sheet that slides up from the bottom of the screen, reading its bid
 * parameters from the fragment arguments. The bid amount is always newPrice plus plusPrice. The
 * commission and fee breakdown (AuctionComputeAct) either comes in with the arguments or is
 * fetched through CWAuctionService. updateViewByData then renders the price, the fee rows, an
 * optional coupon note and a remark, and only then wires the confirm button. Confirming refreshes
 * the public config, submits the bid through CWASBidPriceUtils and reports the outcome to
 * OnClickListener. Every close goes through the overridden dismiss, which plays a slide-down
 * animation first, except for the recharge error path.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWAuctionBidPriceRequest;
import com.beldetor.business.dto.auction.CWAuctionComputeActRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.AuctionComputeAct;
import com.beldetor.business.entity.auction.AuctionComputeActModelMX;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.auction.CWASBidPriceUtils;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.ArithUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAVDetailAutomaticOfNormalFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Obtained in onViewCreated; used only to fetch the commission breakdown.
     */
    private CWAuctionService service;
    private View mRootView;
    /**
     * Created in onCreateView and shared by the breakdown fetch and the bid submission. Each path
     * relabels it before showing it and dismisses it when its request finishes.
     */
    private LoadingDialog progressDialog;

    private LinearLayout llCustomPrice;
    private TextView tvTitle, tvMyPrice, tvMyHeShouPrice, tvComputeActRemark, tvIntro, tvMsg;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private TextView tvOk;

    /**
     * These defaults only survive when the fragment has no arguments; newInstance always supplies
     * every key except auctionComputeAct.
     */
    private int pageSource = 0;
    private int bidBtnSource = 0;
    private int auctionType;
    private int type = -1;
    private int auctionItemID;
    /**
     * Commission and fee breakdown for the current bid amount. The confirm button refuses to bid
     * while it is null, and bidSuccess reads its buy price, commission and poundage.
     */
    private AuctionComputeAct auctionComputeAct;
    /**
     * Built on the first breakdown fetch and reused afterwards; commissionRequest is wrapped
     * around the first instance only.
     */
    private CWAuctionComputeActRequest auctionBidPriceRequest;
    private CWParamsRequest<CWAuctionComputeActRequest> commissionRequest;
    private CWAuctionBidPriceRequest subRequest;
    private CWParamsRequest<CWAuctionBidPriceRequest> request;
    private BaseQuickAdapter<AuctionComputeActModelMX, BaseViewHolder> adapter;
    /**
     * A positive guide price triggers the over-guide warning in onViewCreated; zero or less
     * disables that check.
     */
    private double newCarGuidedPrice;
    private double newPrice = 0;
    private double plusPrice = 0;
    private int apBidPriceSurplusCount;
    /**
     * Created lazily on the first confirm and reused, so its callback is registered once.
     */
    private CWASBidPriceUtils bidPriceUtils;

    private CWAccount account;

    /*设备相关信息*/
    private String deceiveRemark = "";

    private OnClickListener mListener;
    /**
     * At most one recharge dialog is tracked; the previous one is closed before a new one is
     * shown.
     */
    private CWDCHRechargeFragment dchRechargeFragment;

    //动画
    private boolean isAnimation = false;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Makes the dialog window full screen and transparent with bottom gravity, so the inflated
        // layout provides all visible content. Touches on the decor view that no child consumes
        // close the sheet.
        Window windowSetting = getDialog().getWindow();
        WindowManager.LayoutParams paramsSetting = windowSetting.getAttributes();
        paramsSetting.gravity = Gravity.BOTTOM;
        paramsSetting.width = WindowManager.LayoutParams.MATCH_PARENT;
        paramsSetting.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowSetting.setAttributes(paramsSetting);
        windowSetting.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        windowSetting.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * Packs every value into the arguments Bundle so they survive recreation. The breakdown is
     * stored only when non-null, and onCreateView uses the presence of that key to decide whether
     * it must be fetched.
     */
    public static CWAVDetailAutomaticOfNormalFragment newInstance(int pageSource, int bidBtnSource, int auctionType, int type, int auctionItemID, double newCarGuidedPrice, double newPrice, double plusPrice, int apBidPriceSurplusCount, AuctionComputeAct auctionComputeAct) {
        Bundle args = new Bundle();
        args.putInt("pageSource", pageSource);
        args.putInt("bidBtnSource", bidBtnSource);
        args.putInt("auctionType", auctionType);
        args.putInt("type", type);
        args.putInt("auctionItemID", auctionItemID);
        args.putDouble("newCarGuidedPrice", newCarGuidedPrice);
        args.putDouble("newPrice", newPrice);
        args.putDouble("plusPrice", plusPrice);
        args.putInt("apBidPriceSurplusCount", apBidPriceSurplusCount);
        if (auctionComputeAct != null) {
            args.putSerializable("auctionComputeAct", auctionComputeAct);
        }

        CWAVDetailAutomaticOfNormalFragment fragment = new CWAVDetailAutomaticOfNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content view is attached, which is why it sits in onCreateView
        // rather than onViewCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle args = getArguments();
        if (args != null) {
            pageSource = args.getInt("pageSource");
            bidBtnSource = args.getInt("bidBtnSource");
            auctionType = args.getInt("auctionType");
            type = args.getInt("type");
            auctionItemID = args.getInt("auctionItemID", 0);
            newCarGuidedPrice = args.getDouble("newCarGuidedPrice");
            newPrice = args.getDouble("newPrice");
            plusPrice = args.getDouble("plusPrice");
            apBidPriceSurplusCount = args.getInt("apBidPriceSurplusCount");
            if (args.containsKey("auctionComputeAct")) {
                // API 33 and later use the typed getSerializable overload; older releases need the
                // untyped call and a cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    auctionComputeAct = args.getSerializable("auctionComputeAct", AuctionComputeAct.class);
                } else {
                    auctionComputeAct = (AuctionComputeAct) args.getSerializable("auctionComputeAct");
                }
            }
        }

        // Created here because onViewCreated may immediately start a fetch that shows it.
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");

        mRootView = inflater.inflate(R.layout.cw_fragment_av_automatic_price_of_normal, container, false);
        AnimationUtils.slideToUp(mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayout(view);
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        account = UserUtils.getCurrUser(getActivity());

        // Built lazily, so a view recreation keeps the existing request objects.
        if (subRequest == null) {
            subRequest = new CWAuctionBidPriceRequest();
        }
        if (request == null) {
            request = new CWParamsRequest<CWAuctionBidPriceRequest>();
            request.setParam(subRequest);
        }

        // Collects device model, SDK level and release into deceiveRemark before any request is
        // made.
        setDeceiveDetail();
        // Renders at once when the breakdown arrived with the arguments; otherwise it is fetched
        // and rendered on success.
        if (auctionComputeAct != null) {
            updateViewByData();
        } else {
            getAuctionComputeAct();
        }

        // The confirm button is not wired here; updateViewByData attaches it only after a
        // breakdown is available.
        llCustomPrice.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Example: newPrice 100000 and plusPrice 500 give a bid of 100500, which exceeds a guide
        // price of 100000, so the warning text is shown.
        if (newCarGuidedPrice > 0 && ArithUtils.add(newPrice, plusPrice) > newCarGuidedPrice) {
            tvMsg.setText("您的出价已高于新车指导价哦！");
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvOk) {
            if (auctionComputeAct == null) {
                Utils.toast(getActivity(), "获取佣金、平台服务费失败，请重新出价！");
                return;
            }

            // Blocks repeated confirms while the bid is in flight; bidFinish makes the button
            // clickable again 150 ms after completion.
            tvOk.setClickable(false);
            progressDialog.setMessage("出价中...");
            progressDialog.show();
            CommonInfoHelper commonUtils = new CommonInfoHelper(getActivity());
            // The bid is submitted from the callback whatever the config response contains, so
            // submission always waits for this refresh to report.
            commonUtils.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> responseInfo) {
                    auctionBidPrice();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        if (isAnimation) {
            return;
        }

        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls DialogFragment's own dismiss so the override does not recurse after the
                // animation ends.
                CWAVDetailAutomaticOfNormalFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        llCustomPrice = view.findViewById(R.id.llCustomPrice);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        tvMyPrice = view.findViewById(R.id.tvMyPrice);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvMyHeShouPrice = view.findViewById(R.id.tvMyHeShouPrice);
        tvComputeActRemark = view.findViewById(R.id.tvComputeActRemark);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvOk = view.findViewById(R.id.tvOk);

        // Auction types 5 and 6 get different title and button texts, and auctionBidPrice routes
        // them to a separate bid call.
        tvTitle.setText(auctionType == 5 || auctionType == 6 ? "委托出价确认" : "出价确认");
        tvOk.setText(auctionType == 5 || auctionType == 6 ? "确认委托出价" : "确认出价");

        setAdapter();

        // These three views stay hidden until updateViewByData decides, from the breakdown,
        // whether they have content.
        tvComputeActRemark.setVisibility(View.GONE);
        tvIntro.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
    }

    private void setAdapter() {
        // Each fee row shows the item's key and value, converted to text through Utils.toString.
        adapter = new BaseQuickAdapter<AuctionComputeActModelMX, BaseViewHolder>(R.layout.item_av_automatic_price_of_normal, new ArrayList<AuctionComputeActModelMX>()) {
            @Override
            protected void convert(BaseViewHolder helper, AuctionComputeActModelMX item) {
                helper.setText(R.id.tvKey, Utils.toString(item.getKey()));
                helper.setText(R.id.tvValue, Utils.toString(item.getValue()));
            }
        };
        adapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取出价信息
     */
    private void getAuctionComputeAct() {
        if (auctionBidPriceRequest == null) {
            auctionBidPriceRequest = new CWAuctionComputeActRequest();
        }
        auctionBidPriceRequest.setAuctionItemID(auctionItemID);
        // Refreshed on every call so the request carries the current newPrice plus plusPrice.
        auctionBidPriceRequest.setBidPrice(ArithUtils.add(newPrice, plusPrice));

        if (commissionRequest == null) {
            commissionRequest = new CWParamsRequest<CWAuctionComputeActRequest>();
            commissionRequest.setParam(auctionBidPriceRequest);
        }

        progressDialog.setMessage("获取佣金中...");
        progressDialog.show();
        service.getAuctionComputeAct(commissionRequest, new BussinessCallBack<AuctionComputeAct>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                // Error -10900 is forwarded to the listener's onUpgrades with the item ID, and
                // this sheet stays open.
                if (errorCode == -10900) {
                    if (mListener != null) {
                        mListener.onUpgrades(auctionItemID);
                    }
                } else if (errorCode == -10800) {
                    // The first time, the field is null, so the dismiss throws and the exception
                    // is swallowed; finally clears the field either way.
                    try {
                        dchRechargeFragment.dismiss();
                    } catch (Exception ex) {
                    } finally {
                        dchRechargeFragment = null;
                    }
                    try {
                        // Shows a new recharge dialog carrying the server message, then closes
                        // this sheet with dismissAllowingStateLoss. That call skips the overridden
                        // animated dismiss and tolerates a saved instance state.
                        dchRechargeFragment = CWDCHRechargeFragment.newInstance(errorMsg);
                        dchRechargeFragment.show(getActivity().getSupportFragmentManager(), "CWDCHRechargeFragment");
                    } catch (Exception ex) {
                    }
                    dismissAllowingStateLoss();
                } else {
                    // Every other error code is shown to the user as an alert with the server
                    // message.
                    Utils.alert(getActivity(), Utils.toString(errorMsg));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<AuctionComputeAct> responseInfo) {
                // A missing result keeps the previous value; updateViewByData then does nothing if
                // it is still null.
                if (responseInfo != null && responseInfo.result != null) {
                    auctionComputeAct = responseInfo.result;
                }
                updateViewByData();
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the loading dialog is closed on either
                // path.
                super.onFinish();
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        });
    }

    private void updateViewByData() {
        // Skips rendering when a response arrives after the fragment has been detached or its
        // activity is finishing or destroyed.
        if (getActivity() == null) {
            return;
        }
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (auctionComputeAct == null) {
                return;
            }
            // This local newPrice shadows the field and holds only the formatted number text.
            double tvNewPrice = ArithUtils.add(newPrice, plusPrice);
            String newPrice = CWAuctionPriceUtils.convertAmount(tvNewPrice);
            String newPriceFull = newPrice + CWAuctionPriceUtils.convertAmountUnit(tvNewPrice);
            SpannableString ssNewPrice = new SpannableString(newPriceFull);
            ForegroundColorSpan foregroundColorSpanNew = new ForegroundColorSpan(getResources().getColor(R.color.pri_color));
            // The number part is coloured pri_color and the unit suffix title_nav; the split point
            // is the length of the number string.
            ssNewPrice.setSpan(foregroundColorSpanNew, 0, newPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssNewPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_nav)), newPrice.length(), newPriceFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMyPrice.setText(ssNewPrice);

            List<AuctionComputeActModelMX> modelMX = new ArrayList<AuctionComputeActModelMX>();
            // Falls back to an empty list when the breakdown has no valid fee list, which clears
            // the rows.
            if (Utils.listIsValid(auctionComputeAct.getScList())) {
                modelMX = auctionComputeAct.getScList();
            }
            adapter.setNewData(modelMX);

            String heShouPrice = CWAuctionPriceUtils.convertAmount(auctionComputeAct.getMyBuyPrice());
            String heShouPriceFull = heShouPrice + CWAuctionPriceUtils.convertAmountUnit(auctionComputeAct.getMyBuyPrice());
            SpannableString ssHeShouPrice = new SpannableString(heShouPriceFull);
            ssHeShouPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pri_color)), 0, heShouPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssHeShouPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_nav)), heShouPrice.length(), heShouPriceFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMyHeShouPrice.setText(ssHeShouPrice);

            {
                boolean show = true;
                // The coupon note appears only when isShowCoupon is 1 and couponAmount is non-null
                // and positive.
                if (auctionComputeAct.getIsShowCoupon() != 1 || auctionComputeAct.getCouponAmount() == null || auctionComputeAct.getCouponAmount() <= 0) {
                    show = false;
                }
                tvIntro.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    String strMyPay = CWAuctionPriceUtils.amountSubWithUnit(auctionComputeAct.getMyBuyPrice(), auctionComputeAct.getCouponAmount());
                    // The unit is appended only if the subtraction helper did not already end the
                    // text with it.
                    if (!Utils.toString(strMyPay).endsWith("元")) {
                        strMyPay += "元";
                    }
                    // The four strings grow by nesting, so each one's length marks where the next
                    // colour span begins.
                    String strDiscount = String.format("%s%s元", "平台服务费优惠券最高可用", FloatUtils.removeEndZeroOfDecimals(auctionComputeAct.getCouponAmount()));
                    String strYuJi = String.format("%s，预计", strDiscount);
                    String strHeShouPrice = String.format("%s券后合手价%s", strYuJi, strMyPay);
                    String text = String.format("%s。", strHeShouPrice);

                    SpannableString ssText = new SpannableString(text);
                    // Index 12 is the length of the fixed prefix literal in strDiscount. For
                    // example, if the coupon text is "200", strDiscount has 16 characters: 0–12 is
                    // auxiliary-coloured and 12–16 red. The remaining spans alternate colour at
                    // strDiscount, strYuJi and strHeShouPrice lengths.
                    ssText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_color_red2)), 12, strDiscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), strDiscount.length(), strYuJi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_color_red2)), strYuJi.length(), strHeShouPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), strHeShouPrice.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvIntro.setText(ssText);
                }
            }

            // The remark view is shown only when the remark text is valid, and hidden otherwise.
            String computeActRemark = Utils.toString(auctionComputeAct.getComputeActRemark());
            boolean computeActRemarkIsValid = Utils.stringIsValid(computeActRemark);
            tvComputeActRemark.setVisibility(computeActRemarkIsValid ? View.VISIBLE : View.GONE);
            if (computeActRemarkIsValid) {
                tvComputeActRemark.setText(computeActRemark);
            }

            Utils.isFastDoubleClick(tvOk);
            // Wired only after a successful render, so confirm cannot be reached before the
            // breakdown exists.
            tvOk.setOnClickListener(this);
        }
    }

    private void auctionBidPrice() {
        if (bidPriceUtils == null) {
            // Every outcome callback notifies the listener if one is set and then closes the sheet
            // with the animated dismiss.
            bidPriceUtils = new CWASBidPriceUtils(getActivity()).setCallback(new CWASBidPriceUtils.Callback() {
                @Override
                public void onUpgrades(int auctionItemID) {
                    if (mListener != null) {
                        mListener.onUpgrades(auctionItemID);
                    }
                    dismiss();
                }

                @Override
                public void bidSuccess() {
                    if (mListener != null) {
                        // A successful bid reports the breakdown's buy price, commission and
                        // poundage; a failure reports zeros.
                        mListener.click(true, auctionItemID, auctionComputeAct.getMyBuyPrice(), auctionComputeAct.getMyCommission(), auctionComputeAct.getMyPoundage());
                    }
                    dismiss();
                }

                @Override
                public void bidFail() {
                    if (mListener != null) {
                        mListener.click(false, auctionItemID, 0, 0, 0);
                    }
                    dismiss();
                }

                @Override
                public void bidFinish() {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                    }
                    // The 150 ms delay re-enables the confirm button after the loading dialog
                    // closes; the try covers views that may already be gone.
                    new Handler().postDelayed(() -> {
                        try {
                            tvOk.setClickable(true);
                        } catch (Exception e) {
                        }
                    }, 150);
                }
            });
        }

        // Types 5 and 6 use a separate bid call that takes only the item ID and amount, without
        // pageSource, bidBtnSource or type.
        if (auctionType == 5 || auctionType == 6) {
            bidPriceUtils.auctionXXPWTBidPrice(auctionItemID, ArithUtils.add(newPrice, plusPrice));
        } else {
            bidPriceUtils.auctionBidPrice(pageSource, bidBtnSource, auctionItemID, type, ArithUtils.add(newPrice, plusPrice));
        }
    }

    /**
     * Builds "model,sdkInt,release"; each part has its own try, so one failure does not stop the
     * rest from being appended.
     */
    private void setDeceiveDetail() {
        try {
            deceiveRemark += (Build.MODEL + ",");
        } catch (Exception ex) {
        }
        try {
            deceiveRemark += (Build.VERSION.SDK_INT + ",");
        } catch (Exception ex) {
        }
        try {
            deceiveRemark += Build.VERSION.RELEASE;
        } catch (Exception ex) {
        }
    }

    /**
     * Receives the bid outcome and item ID, plus the breakdown amounts on success, and upgrade
     * requests from either the breakdown fetch or the bid.
     */
    public interface OnClickListener {
        void click(boolean auctionBidPriceSuccess, int itemID, double price, double buyerCommission, double buyerPoundage);

        void onUpgrades(int auctionItemID);
    }
}
