/*
 * Shows a bottom-sheet dialog where the user confirms a fixed-price bid on one auction item.
 * onCreateView unpacks the arguments written by newInstance. onViewCreated binds the views and
 * either renders a fee breakdown that was passed in or fetches one from CWAuctionService first.
 * updateViewByData fills in the price, fee rows, coupon hint and remark, and only then wires the
 * confirm button; a tap loads the public config and then hands the bid to CWASBidPriceUtils.
 * Outcomes go back through the nested OnClickListener, and every close path except the
 * balance-error one runs through the overridden dismiss, so the slide-down plays first.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一口价
 **/
public class CWAVDetailYiKouJiaFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Receives bid outcomes and upgrade codes; every call site checks it for null, so the dialog
     * still works when no listener is set.
     */
    private OnClickListener mListener;
    private CWAuctionService service;
    private CWAccount account;
    private View mRootView;

    //传入参数
    private int pageSource = 0;//来源
    private int auctionItemID;//车辆ID
    private double carPrice;//一口价
    private double commission;
    private double scAmount;
    private double totalAmount;

    /**
     * Fee breakdown, null until it comes from the arguments or from getAuctionComputeAct;
     * rendering and bidding both stop early while it is null.
     */
    private AuctionComputeAct auctionComputeAct;

    private LinearLayout llCustomPrice;
    private ImageView ivClose;
    private TextView tvMyPrice;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<AuctionComputeActModelMX, BaseViewHolder> adapter;
    private TextView tvMyHeShouPrice;
    private TextView tvComputeActRemark, tvIntro, tvMsg;
    private TextView tvOk;

    private LoadingDialog progressDialog;

    /**
     * Created once and reused; commissionRequest wraps this same object, so setting the item ID
     * and price here changes the request that is sent.
     */
    private CWAuctionComputeActRequest auctionBidPriceRequest;
    private CWParamsRequest<CWAuctionComputeActRequest> commissionRequest;
    private CWAuctionBidPriceRequest subRequest;
    private CWParamsRequest<CWAuctionBidPriceRequest> request;
    private CWASBidPriceUtils bidPriceUtils;
    /**
     * Kept so a later balance error can close the previous recharge dialog before opening a new
     * one.
     */
    private CWDCHRechargeFragment dchRechargeFragment;

    private String deceiveRemark = "";//设备描述
    /**
     * True while the slide-down runs; it stops a second dismiss from starting another animation or
     * calling super.dismiss twice.
     */
    private boolean isAnimation = false;

    /**
     * Values go into the arguments Bundle so they survive fragment recreation; the compute object
     * is stored only when non-null, and its absence later triggers a server fetch.
     */
    public static CWAVDetailYiKouJiaFragment newInstance(int pageSource, int auctionItemID, double carPrice, double commission, double scAmount, double totalAmount, AuctionComputeAct auctionComputeAct) {
        CWAVDetailYiKouJiaFragment fragment = new CWAVDetailYiKouJiaFragment();
        Bundle args = new Bundle();
        args.putInt("pageSource", pageSource);
        args.putInt("auctionItemID", auctionItemID);
        args.putDouble("carPrice", carPrice);
        args.putDouble("commission", commission);
        args.putDouble("scAmount", scAmount);
        args.putDouble("totalAmount", totalAmount);
        if (auctionComputeAct != null) {
            args.putSerializable("auctionComputeAct", auctionComputeAct);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A full-window, bottom-gravity window with a transparent background lets the inflated
        // layout draw its own sheet over a see-through backdrop.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;// 底部
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A child that handles a touch consumes it first, so only unhandled touches, such as taps
        // on the empty backdrop, reach this listener; returning true consumes the event after
        // closing.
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
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageSource = bundle.getInt("pageSource");
            auctionItemID = bundle.getInt("auctionItemID", 0);
            carPrice = bundle.getDouble("carPrice");
            commission = bundle.getDouble("commission");
            scAmount = bundle.getDouble("scAmount");
            totalAmount = bundle.getDouble("totalAmount");
            // The key exists only when newInstance got a non-null object; API 33 and later use the
            // typed getSerializable overload, older versions the untyped call plus a cast.
            if (bundle.containsKey("auctionComputeAct")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    auctionComputeAct = bundle.getSerializable("auctionComputeAct", AuctionComputeAct.class);
                } else {
                    auctionComputeAct = (AuctionComputeAct) bundle.getSerializable("auctionComputeAct");
                }
            }
        }
        // The one dialog is shared by loading and bidding, which change only its message before
        // showing it.
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");
        mRootView = inflater.inflate(R.layout.cw_fragment_av_yikoujia, container, false);
        // Paired with the slide-down in dismiss.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        account = UserUtils.getCurrUser(getActivity());

        // The null checks keep the request objects from being replaced if the view is created
        // again.
        if (subRequest == null) subRequest = new CWAuctionBidPriceRequest();
        if (request == null) {
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }
        setDeceiveDetail();

        //加载数据
        if (auctionComputeAct != null) {
            // Data passed in is shown without a network call; otherwise rendering waits for
            // onSuccess of the fetch.
            updateViewByData();
        } else {
            getAuctionComputeAct();
        }

        // The confirm button is not wired here; updateViewByData attaches it once the data is on
        // screen.
        llCustomPrice.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvOk) {
            // A second guard, besides the late wiring of tvOk, for when no breakdown could be
            // loaded.
            if (auctionComputeAct == null) {
                Utils.toast(getActivity(), "获取佣金、平台服务费失败，请重新出价！");
                return;
            }
            // The progress dialog stays up until bidFinish closes it; the config is fetched with
            // true as its first argument, and the bid starts in report whatever the response
            // holds.
            progressDialog.setMessage("出价中...");
            progressDialog.show();
            new CommonInfoHelper(getActivity())
                    .getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                        @Override
                        public void report(ResponseInfo<PublicConfig> responseInfo) {
                            auctionBidPrice();
                        }
                    });
        }
    }

    @Override
    public void dismiss() {
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWAVDetailYiKouJiaFragment.super.dismiss();
            }
        });
    }

    /**
     * After binding, the three optional text views are hidden, so they appear only when
     * updateViewByData finds content for them.
     */
    private void bindLayout(View view) {
        llCustomPrice = (LinearLayout) view.findViewById(R.id.llCustomPrice);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvMyPrice = (TextView) view.findViewById(R.id.tvMyPrice);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvMyHeShouPrice = (TextView) view.findViewById(R.id.tvMyHeShouPrice);
        tvComputeActRemark = (TextView) view.findViewById(R.id.tvComputeActRemark);
        tvIntro = (TextView) view.findViewById(R.id.tvIntro);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvOk = (TextView) view.findViewById(R.id.tvOk);

        setAdapter();
        tvComputeActRemark.setVisibility(View.GONE);
        tvIntro.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
    }

    private void setAdapter() {
        // Starts empty; setNewData in updateViewByData fills it, and each row shows an item's key
        // and value as text.
        adapter = new BaseQuickAdapter<AuctionComputeActModelMX, BaseViewHolder>(R.layout.item_av_automatic_price_of_normal, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AuctionComputeActModelMX item) {
                helper.setText(R.id.tvKey, Utils.toString(item.getKey()));
                helper.setText(R.id.tvValue, Utils.toString(item.getValue()));
            }
        };
        // The fee rows are one fixed list, so load-more paging is off.
        adapter.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取拍卖费用明细和相关费用
     */
    private void getAuctionComputeAct() {
        if (auctionBidPriceRequest == null) auctionBidPriceRequest = new CWAuctionComputeActRequest();
        auctionBidPriceRequest.setAuctionItemID(auctionItemID);
        auctionBidPriceRequest.setBidPrice(carPrice);
        if (commissionRequest == null) {
            commissionRequest = new CWParamsRequest<>();
            commissionRequest.setParam(auctionBidPriceRequest);
        }
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        service.getAuctionComputeAct(commissionRequest, new BussinessCallBack<AuctionComputeAct>() {
            @Override
            public void onBussinessException(int erroCode, String errorMsg) {
                // Code -10900 passes the item ID to onUpgrades and leaves this dialog open; any
                // other code apart from -10800 shows its message in an alert.
                if (erroCode == -10900) {
                    if (mListener != null)
                        mListener.onUpgrades(auctionItemID);
                } else if (erroCode == -10800) {//提示余额不足
                    try {
                        // The empty catch absorbs the exception when no earlier recharge dialog
                        // exists or it is already gone, and finally clears the field in every
                        // case.
                        dchRechargeFragment.dismiss();
                    } catch (Exception ex) {

                    } finally {
                        dchRechargeFragment = null;
                    }
                    try {
                        dchRechargeFragment = CWDCHRechargeFragment.newInstance(errorMsg);
                        dchRechargeFragment.show(getActivity().getSupportFragmentManager(), "CWDCHRechargeFragment");
                    } catch (Exception ex) {
                    }
                    // Skips the overridden dismiss, so there is no slide-down and no isAnimation
                    // check, and it does not fail after state is saved.
                    dismissAllowingStateLoss();
                } else {
                    Utils.alert(getActivity(), Utils.toString(errorMsg));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<AuctionComputeAct> info) {
                // A null result keeps whatever auctionComputeAct already held, and
                // updateViewByData then returns at its null check.
                if (info != null && info.result != null) {
                    auctionComputeAct = info.result;
                }
                updateViewByData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome, so the loading dialog always closes.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 更新View数据
     */
    private void updateViewByData() {
        // May run from a network callback after the screen has gone, so it stops when the activity
        // is missing or finishing.
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        if (auctionComputeAct == null) return;
        //一口价
        String computeAmount = CWAuctionPriceUtils.convertAmount(carPrice);
        String computeAmountUnit = computeAmount + CWAuctionPriceUtils.convertAmountUnit(carPrice);
        SpannableString spannableStringComputeAmount = new SpannableString(computeAmountUnit);
        //设置前景色(即字的颜色)
        ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(getResources().getColor(R.color.pri_color));
        // The digits get the primary color and the unit text the nav color; for a 4-character
        // amount and a 1-character unit, span 0..4 is primary and 4..5 is nav.
        spannableStringComputeAmount.setSpan(colorSpanRed, 0, computeAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpanBlack = new ForegroundColorSpan(getResources().getColor(R.color.title_nav));
        spannableStringComputeAmount.setSpan(colorSpanBlack, computeAmount.length(), computeAmountUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMyPrice.setText(spannableStringComputeAmount);

        //拍卖费用明细
        List<AuctionComputeActModelMX> auctionComputeActModelMXList;
        // A missing or invalid list falls back to an empty one, so setNewData clears old rows
        // instead of keeping them.
        if (Utils.listIsValid(auctionComputeAct.getScList()))
            auctionComputeActModelMXList = auctionComputeAct.getScList();
        else
            auctionComputeActModelMXList = new ArrayList<>();

        adapter.setNewData(auctionComputeActModelMXList);

        //我的合手价
        String myBuyCondPrice = CWAuctionPriceUtils.convertAmount(auctionComputeAct.getMyBuyPrice());
        String myBuyCondUnitPrice = myBuyCondPrice + CWAuctionPriceUtils.convertAmountUnit(auctionComputeAct.getMyBuyPrice());
        SpannableString myBuyCondSpanPrice = new SpannableString(myBuyCondUnitPrice);
        //设置前景色(即字的颜色)
        ForegroundColorSpan mybuyColorSpanRed = new ForegroundColorSpan(getResources().getColor(R.color.pri_color));
        myBuyCondSpanPrice.setSpan(mybuyColorSpanRed, 0, myBuyCondPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan mybuyColorSpanBlck = new ForegroundColorSpan(getResources().getColor(R.color.title_nav));
        myBuyCondSpanPrice.setSpan(mybuyColorSpanBlck, myBuyCondPrice.length(), myBuyCondUnitPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMyHeShouPrice.setText(myBuyCondSpanPrice);

        //是否显示优惠券信息
        boolean isShowCouponAmount = false;
        // The coupon amount is boxed, so it is checked for null before it is compared; the hint
        // shows only when the flag is 1 and the amount is above zero.
        if (auctionComputeAct.getIsShowCoupon() == 1 && auctionComputeAct.getCouponAmount() != null && auctionComputeAct.getCouponAmount() > 0) {
            isShowCouponAmount = true;
        }
        tvIntro.setVisibility(isShowCouponAmount ? View.VISIBLE : View.GONE);
        if (isShowCouponAmount) {
            String myBuyCondSubUnitPrice = CWAuctionPriceUtils.amountSubWithUnit(auctionComputeAct.getMyBuyPrice(), auctionComputeAct.getCouponAmount());
            // The text from amountSubWithUnit may end in another unit; 元 is appended only when it
            // does not already end in 元.
            if (!Utils.toString(myBuyCondSubUnitPrice).endsWith("元")) {
                myBuyCondSubUnitPrice = myBuyCondSubUnitPrice + "元";
            }

            String couponStr1 = String.format("%s%s元", "平台服务费优惠券最高可用", FloatUtils.removeEndZeroOfDecimals(auctionComputeAct.getCouponAmount()));
            // Each string extends the previous one, so each prefix length marks where one color
            // ends and the next begins.
            String couponStr2 = String.format("%s，预计", couponStr1);
            String couponStr3 = String.format("%s券后合手价%s", couponStr2, myBuyCondSubUnitPrice);
            String couponStr = String.format("%s。", couponStr3);
            SpannableString spanString = new SpannableString(couponStr);
            //设置前景色(即字的颜色)
            ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
            // 12 is the character count of the fixed Chinese prefix; if the amount formats as 500,
            // couponStr1 is 16 characters long and span 12..16 turns "500元" red.
            spanString.setSpan(span1, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_color_red2));
            spanString.setSpan(span2, 12, couponStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
            // Continuing the example, "，预计" is grey, "券后合手价" plus the price is red, and the final
            // "。" is grey.
            spanString.setSpan(span3, couponStr1.length(), couponStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span4 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_color_red2));
            spanString.setSpan(span4, couponStr2.length(), couponStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan span5 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
            spanString.setSpan(span5, couponStr3.length(), couponStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvIntro.setText(spanString);
        }

        //费用计算说明
        String estimateConsignFee = Utils.toString(auctionComputeAct.getComputeActRemark());
        boolean stringIsValid = Utils.stringIsValid(estimateConsignFee);
        tvComputeActRemark.setVisibility(stringIsValid ? View.VISIBLE : View.GONE);
        if (stringIsValid)
            tvComputeActRemark.setText(estimateConsignFee);

        Utils.isFastDoubleClick(tvOk);
        // Until this line runs, taps on the confirm button do nothing.
        tvOk.setOnClickListener(this);
    }


    /**
     * 一口价出价
     */
    private void auctionBidPrice() {
        // Built once and reused; each outcome callback reports to the listener and then closes
        // this dialog through the animated dismiss.
        if (bidPriceUtils == null)
            bidPriceUtils = new CWASBidPriceUtils(getActivity())
                    .setCallback(new CWASBidPriceUtils.Callback() {
                                     @Override
                                     public void onUpgrades(int erroCode) {
                                         if (mListener != null) {
                                             mListener.onUpgrades(erroCode);
                                         }
                                         CWAVDetailYiKouJiaFragment.this.dismiss();
                                     }

                                     @Override
                                     public void bidSuccess() {
                                         if (mListener != null) {
                                             // The listener's carPrice, commission and totalAmount
                                             // parameters receive the computed buy price,
                                             // commission and poundage, in that order.
                                             mListener.click(true, auctionItemID, auctionComputeAct.getMyBuyPrice(), auctionComputeAct.getMyCommission(), auctionComputeAct.getMyPoundage());// 回调点击对象
                                         }
                                         CWAVDetailYiKouJiaFragment.this.dismiss();
                                     }

                                     @Override
                                     public void bidFail() {
                                         if (mListener != null) {
                                             // On failure, the item ID is sent with zeros for
                                             // every amount.
                                             mListener.click(false, auctionItemID, 0, 0, 0);// 回调点击对象
                                         }
                                         CWAVDetailYiKouJiaFragment.this.dismiss();
                                     }

                                     @Override
                                     public void bidFinish() {
                                         try {
                                             // Only closes the progress dialog; the empty catch
                                             // absorbs exceptions, such as one from a dialog whose
                                             // window is already gone.
                                             progressDialog.dismiss();
                                         } catch (Exception ex) {

                                         }
                                     }
                                 }
                    );
        // The bid is sent with carPrice from the arguments, not with the computed buy price shown
        // on screen.
        bidPriceUtils.auctionBidYiKouJia(pageSource, auctionItemID, carPrice);
    }

    /**
     * Each part is appended in its own try, so a failure in one still keeps the others; the result
     * has the form model,sdk,release.
     */
    private void setDeceiveDetail() {
        try {
            deceiveRemark += Build.MODEL + ",";//获取手机型号
        } catch (Exception e) {
        }

        try {
            deceiveRemark += Build.VERSION.SDK_INT + ",";//获取手机系统版本api版本号
        } catch (Exception e) {
        }

        try {
            deceiveRemark += Build.VERSION.RELEASE;//获取手机系统版本号
        } catch (Exception e) {
        }
    }

    /**
     * click reports the bid outcome, true on success, with the values mapped in bidSuccess;
     * onUpgrades gets the code from the bid utility or, from the fee fetch, the item ID.
     */
    public interface OnClickListener {
        void click(boolean status, int auctionItemID, double carPrice, double commission, double totalAmount);

        void onUpgrades(int erroCode);
    }

}
