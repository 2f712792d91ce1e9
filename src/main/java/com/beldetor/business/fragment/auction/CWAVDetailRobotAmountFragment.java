/*
 * Shows a bottom sheet where a dealer sets, changes or cancels an automatic ("robot") bid ceiling
 * for one auction car. onViewCreated derives the lowest allowed ceiling from the current price
 * plus two fare increments, then builds the views and schedules a reminder popup. Each edit of the
 * price field re-runs check(false) through setActionPriceLayout to enable or grey out the submit
 * button. A submit checks the value again and passes the amount to CWASBidPriceUtils, while the
 * close-bid action sends a disable request through CWAuctionService. Outcomes reach the host
 * through the OnClickListener given to setListener.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWAuctionRobotBidPriceDisabledRequest;
import com.beldetor.business.dto.auction.CWAuctionRobotBidPriceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.util.auction.CWASBidPriceUtils;
import com.beldetor.business.util.bidreminder.CWPreBidReminderUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.keyboard.CWKeyboardUtil;
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.math.BigDecimal;

public class CWAVDetailRobotAmountFragment  extends DialogFragment implements View.OnClickListener {
    /**
     * Guards dismiss so that a second call while the slide-down animation runs is ignored; the
     * animation's onFinish resets it.
     */
    private boolean isAnimation = false;
    private int pageSource = 0;
    /**
     * Value 1 means a new robot bid, which pops up the keyboard and shows a single submit button;
     * any other value shows update and cancel buttons, and 2 also pre-fills the saved amount.
     */
    private int action = 0;
    private CWASDetailComplete car;
    private double resultPrice;
    private TextView tvPlusIntro;
    private TextView tvMsg;
    private View mRootView;
    private LinearLayout llCustomPrice;
    private ImageView ivClose;
    private LinearLayout llPrice;
    private EditText etPrice;
    private TextView tvActionPrice;
    private TextView tvActionClosePrice;
    private TextView tvActionUpdatePrice;
    //自定义软键盘
    private CWNumberKeyBoardView keyBoardView;
    private CWKeyboardUtil keyboardUtil;
    private CWPreBidReminderUtils preBidReminderUtils;
    /**
     * Runs the delayed reminder popup; onDestroyView clears its pending callbacks so a popup still
     * waiting does not open after the view is torn down.
     */
    private final Handler preBidHandler = new Handler();

    private OnClickListener mListener;

    private CWAuctionService service;
    private CWAccount account;
    private CWParamsRequest<CWAuctionRobotBidPriceRequest> request;
    private CWAuctionRobotBidPriceRequest subRequest;
    private CWASBidPriceUtils bidPriceUtils;
    private LoadingDialog progressDialog;
    private CWCommomDialog commomDialog;

    /**
     * The Bundle keys written here are read back in onCreateView, so both places must use the same
     * strings; car goes in as a Serializable.
     */
    public static CWAVDetailRobotAmountFragment newInstance(int pageSource, int type, int action, CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putInt("pageSource", pageSource);
        args.putInt("type", type);
        args.putInt("action", action);
        args.putSerializable("car", car);

        CWAVDetailRobotAmountFragment fragment = new CWAVDetailRobotAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full screen with a transparent background, so the layout's own
        // bottom panel is the only visible sheet.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置透明背景
        // Touches that no child view consumes reach the decor view and close the sheet, which
        // makes a tap outside the panel dismiss it; returning true consumes the event.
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
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        pageSource = getArguments().getInt("pageSource");
        type = getArguments().getInt("type");
        action = getArguments().getInt("action");
        car = (CWASDetailComplete) getArguments().getSerializable("car");

        mRootView = inflater.inflate(R.layout.cw_fragment_av_detail_robot_price, container, false);
        // The slide-up entry animation pairs with the slide-down run in dismiss.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lowest ceiling is the current price plus two fare increments, truncated to long; for
        // example, a current price of 50000 with an increment of 200 gives 50400. It must be
        // computed before initLayout, because tvMsg and check() both read it.
        minPrice = new BigDecimal(getCurPrice()).add(new BigDecimal(car.getFareIncreaseAmount()).multiply(new BigDecimal(2))).longValue();

        initLayout();
        initPreBidReminder();
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismiss();
        }  else if (v == llCustomPrice) {
            // 无操作
        }  else if (v == tvActionPrice || v == tvActionUpdatePrice) {
            // Validated again at submit time; only when it passes is the loading dialog shown and
            // the text parsed, and check has already proved that the text parses as a number.
            if(check(true)){
                progressDialog.setMessage("出价中...");
                progressDialog.show();
                auctionBidPrice(Float.parseFloat(etPrice.getText().toString()));
            }
        }  else if (v == tvActionClosePrice) {
            cancelRobotBid();
        }
    }

    @Override
    public void onDestroyView() {
        preBidHandler.removeCallbacksAndMessages(null);
        if (preBidReminderUtils != null) {
            preBidReminderUtils.dismiss();
            preBidReminderUtils = null;
        }
        super.onDestroyView();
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
                // Calls the superclass dismiss because this class overrides dismiss; calling the
                // override again would hit the isAnimation guard instead of closing.
                CWAVDetailRobotAmountFragment.super.dismiss();
            }
        });
    }

    private void initLayout() {
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        account = UserUtils.getCurrUser(getActivity());
        if(subRequest == null){
            subRequest = new CWAuctionRobotBidPriceRequest();
        }
        if(request == null){
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }
        // Both the submit path and the cancel path share this dialog, and each one replaces its
        // message before showing it.
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");

        llCustomPrice = (LinearLayout) mRootView.findViewById(R.id.llCustomPrice);
        ivClose = (ImageView) mRootView.findViewById(R.id.ivClose);
        tvPlusIntro = (TextView) mRootView.findViewById(R.id.tvPlusIntro);
        tvMsg = (TextView) mRootView.findViewById(R.id.tvMsg);

        llPrice = (LinearLayout) mRootView.findViewById(R.id.llPrice);
        etPrice = (EditText) mRootView.findViewById(R.id.etPrice);
        tvActionPrice = (TextView) mRootView.findViewById(R.id.tvActionPrice);
        tvActionClosePrice = (TextView) mRootView.findViewById(R.id.tvActionClosePrice);
        tvActionUpdatePrice = (TextView) mRootView.findViewById(R.id.tvActionUpdatePrice);

        //键盘
        keyBoardView = (CWNumberKeyBoardView) mRootView.findViewById(R.id.keyboardView);

        tvPlusIntro.setText(String.format("系统自动出价，每次加价%s元，竞拍价高于设定出价上限金额时自动停止出价", car.getFareIncreaseAmount()));
        tvMsg.setText(String.format("请填写机器人加价全额上限（最低%s元）", minPrice));
        // The custom numeric keyboard stays hidden until the field is touched, and its cancel key
        // hides it again.
        keyBoardView.setVisibility(View.GONE);
        keyboardUtil = new CWKeyboardUtil(getActivity(), mRootView);
        keyboardUtil.setKeyboardView(keyBoardView);
        keyboardUtil.setOnCancelClick(new CWKeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                keyBoardView.setVisibility(View.GONE);
            }
        });

        etPrice.setHint("请输入自动出价上限金额");

        etPrice.setFocusable(true);
        etPrice.setFocusableInTouchMode(true);
        etPrice.addTextChangedListener(etPriceWatcher);
        // Attaches the custom keyboard on touch; returning false lets the EditText still handle
        // the touch for focus and cursor placement.
        etPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(etPrice);
                return false;
            }
        });

        // 新增机器人出价时自动弹出键盘
        if(action == 1){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboardUtil.attachTo(etPrice);
                }
            }, 200);
        }

        llCustomPrice.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Utils.isFastDoubleClick(tvActionPrice);
        tvActionPrice.setOnClickListener(this);
        Utils.isFastDoubleClick(tvActionUpdatePrice);
        tvActionUpdatePrice.setOnClickListener(this);
        Utils.isFastDoubleClick(tvActionClosePrice);
        tvActionClosePrice.setOnClickListener(this);

        // Sets the initial button state; the setText below fires etPriceWatcher, which refreshes
        // the state again with the pre-filled value.
        setActionPriceLayout();

        // 修改机器人出价时回填已设定的金额
        if(action == 2 && car.getRobotAmount() > 0){
            // The saved amount is shown without trailing decimal zeros, and the cursor is placed
            // after the last character.
            etPrice.setText(FloatUtils.removeEndZeroOfDecimals(car.getRobotAmount()));
            etPrice.setSelection(etPrice.getText().length());
        }
    }

    /**
     * Shows the reminder popup 1 second after setup, but only when the customization flag is on
     * and the car's type value is 0; any exception during scheduling is swallowed.
     */
    private void initPreBidReminder() {
        try {
            //判断普通大畅活动
            if (CustomizedConfigHelp.isDaChangHangCustomization(
                    getContext()) && car.getDaBaoPaiType() == 0) {
                preBidHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //关闭之前的上一次的弹框
                        try {
                            // On the first run preBidReminderUtils is still null, so this throws;
                            // the empty catch absorbs it and the new popup is still created.
                            preBidReminderUtils.dismiss();
                            preBidReminderUtils = null;
                        } catch (Exception ex) {
                        }

                        //弹框
                        preBidReminderUtils = new CWPreBidReminderUtils(getContext(),
                                Utils.toString(car.getAuctionSessionID()),
                                Utils.toString(car.getAuctionItemID()),
                                Utils.toString(car.getCarSkeletonUrl()),
                                new CWPreBidReminderUtils.OnListener() {
                                    @Override
                                    public void goDetectionReport() {
                                        // Passes the car to the host so it can open the detection
                                        // report; nothing happens when no listener is set.
                                        if (mListener != null) {
                                            mListener.goDetectionReport(car);
                                        }
                                    }

                                    @Override
                                    public void onClose() {
                                        try {
                                            preBidReminderUtils.dismiss();
                                        } catch (Exception ex) { }
                                    }
                                });
                        preBidReminderUtils.show();
                    }
                }, 1000);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Creates the callback helper once and reuses it for later submits. bidFail leaves the sheet
     * open, and bidFinish always closes the progress dialog.
     */
    private void auctionBidPrice(final double robotAmount) {
        if (bidPriceUtils == null) {
            bidPriceUtils = new CWASBidPriceUtils(getActivity()).setCallback(new CWASBidPriceUtils.Callback() {
                @Override
                public void bidSuccess() {
                    if(mListener!=null){
                        // Reports the amount stored in curRobotAmount just before this request,
                        // with 0 as the other amount.
                        mListener.robotBidSuccess(car, curRobotAmount, 0);
                    }
                    dismiss();
                }

                @Override
                public void bidFail() {
                }

                @Override
                public void onUpgrades(int level) {
                    if(mListener!=null){
                        mListener.onUpgrades(car);
                    }

                    dismiss();
                }

                @Override
                public void bidFinish() {
                    try {
                        progressDialog.dismiss();
                    }catch (Exception ex){}
                }
            });
        }

        // Stored before the request so that bidSuccess can report the amount that was submitted.
        curRobotAmount = robotAmount;
        bidPriceUtils.auctionRobotBidPrice(pageSource, car.getAuctionItemID(), robotAmount, car.getFareIncreaseAmount());
    }

    //取消机器人出价
    private void cancelRobotBid(){
        // Sends a disable request carrying the dealer ID and item ID; a business error only shows
        // a toast and leaves the sheet open.
        progressDialog.setMessage("取消中...");
        progressDialog.show();

        // These locals shadow the request and subRequest fields, so each cancel sends a freshly
        // built request.
        final CWParamsRequest<CWAuctionRobotBidPriceDisabledRequest> request = new CWParamsRequest<>();
        CWAuctionRobotBidPriceDisabledRequest subRequest = new CWAuctionRobotBidPriceDisabledRequest();
        subRequest.setDealerID(account.getUserID());
        subRequest.setAuctionItemID(car.getAuctionItemID());
        request.setParam(subRequest);

        service.auctionRobotBidPriceDisabled(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(getContext(), errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The host is told about the cancel only when the result is non-null and at least
                // 0, but the sheet closes after any successful response.
                if (responseInfo != null && responseInfo.result != null && responseInfo.result >= 0) {
                    if (mListener != null) {
                        mListener.robotBidCancel(car);
                    }
                }
                dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    progressDialog.dismiss();
                }catch (Exception ex){}
            }
        });
    }

    /**
     * Holds -1 until onCreateView reads the "type" argument.
     */
    private int type = -1;
    /**
     * Lower bound set in onViewCreated, used in the hint text and in check().
     */
    private long minPrice = 0L;
    private double curRobotAmount;

    /**
     * Only afterTextChanged does work here: it recomputes button state and unit label after every
     * edit, including programmatic setText.
     */
    private TextWatcher etPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            setActionPriceLayout();
        }
    };

    /**
     * Status 3 or 4 uses the larger of max and min price, and status 1 or 2 uses min price. For
     * other statuses, auction type 2 uses min price and any other type uses the larger value. For
     * example, status 3 with max 0 and min 30000 returns 30000.
     */
    private double getCurPrice() {
        if(car.getAucitonTimeStatus() == 3 ||
                car.getAucitonTimeStatus() == 4) {
            return car.getMaxPrice() > car.getMinPrice() ? car.getMaxPrice() : car.getMinPrice();
        } else if(car.getAucitonTimeStatus() == 1 ||
                car.getAucitonTimeStatus() == 2) {
            return car.getMinPrice();
        } else {
            if(car.getAuctionType() == 2){
                return car.getMinPrice();
            }

            return car.getMaxPrice() > car.getMinPrice() ? car.getMaxPrice() : car.getMinPrice();
        }
    }

    /**
     * Returns false on text that does not parse (including empty text, since BigDecimal rejects
     * ""). It also returns false when the value is not above the car's min price, not a multiple
     * of 100, not above my current bid, or below minPrice.
     */
    private boolean check(boolean isSubmit){
        String priceStr = etPrice.getText().toString();
        BigDecimal price = null;

        try {
            price = new BigDecimal(priceStr);
        }catch (Exception ex){
            return false;
        }

        // compareTo below 1 means less than or equal, so a value equal to the car's min price is
        // also rejected.
        if(price.compareTo(new BigDecimal(car.getMinPrice())) < 1){
            return false;
        }

        // The remainder of division by 100 must be zero: 50400 passes, while 50450 and 50400.5
        // fail.
        if(price.divideAndRemainder(new BigDecimal(100))[1].doubleValue() != 0){
            return false;
        }

        if(car.getNewCarPrice() > 0){
            price.compareTo(new BigDecimal(car.getNewCarPrice()));
        }

        //判断是否已经高于我的出价
        if(new BigDecimal(car.getMyBidPrice()).compareTo(price) > -1){
            return false;
        }

        // A value equal to minPrice passes; only a value strictly below it fails.
        if(price.compareTo(new BigDecimal(minPrice)) == -1){
            return false;
        }

        return true;
    }

    /**
     * The trimmed text length picks a magnitude label: 5 characters such as "50400" show 万, and 6,
     * 7 and 8 show the larger units. Any other length shows no label, and from length 5 upward the
     * plain underline is swapped for the one with a unit.
     */
    private void setActionPriceLayout(){
        boolean enabled = check(false);
        int length = etPrice.getText().toString().trim().length();
        String lenghtStr = "";
        if(length == 5){
            lenghtStr = " 万";
        }else if(length == 6){
            lenghtStr = "十万";
        }else if(length == 7){
            lenghtStr = "百万";
        }else if(length == 8){
            lenghtStr = "千万";
        }
        mRootView.findViewById(R.id.viewPriceLine).setVisibility(length >= 5 ? View.GONE : View.VISIBLE);
        mRootView.findViewById(R.id.viewPriceLineUnit).setVisibility(length >= 5 ? View.VISIBLE : View.GONE);
        TextView tvPriceUnit = (TextView) mRootView.findViewById(R.id.tvPriceUnit);
        tvPriceUnit.setText(Utils.toString(lenghtStr));
        tvPriceUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.pri_color));

        // Only the submit or update button follows check(); the cancel button stays enabled
        // whatever the input.
        if(action == 1) {
            tvActionPrice.setVisibility(View.VISIBLE);
            tvActionClosePrice.setVisibility(View.GONE);
            tvActionUpdatePrice.setVisibility(View.GONE);

            tvActionPrice.setEnabled(enabled);
            //设置按钮样式
            tvActionPrice.setBackgroundResource(!enabled ? R.drawable.cw_bg_c0c0c0_border_none_c21 :
                    R.drawable.cw_bg_2f73f3_border_none_c21);
        }else{
            tvActionPrice.setVisibility(View.GONE);
            tvActionClosePrice.setVisibility(View.VISIBLE);
            tvActionUpdatePrice.setVisibility(View.VISIBLE);

            tvActionUpdatePrice.setEnabled(enabled);
            //设置按钮样式
            tvActionUpdatePrice.setBackgroundResource(!enabled ? R.drawable.cw_bg_732f73f3_border_none_c21 :
                    R.drawable.cw_bg_2f73f3_border_none_c21);
        }
    }

    /**
     * Every callback checks for a null listener first, so a host that sets none gets no
     * notifications.
     */
    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnClickListener {
        void robotBidSuccess(CWASDetailComplete car, double robotPriceAmount, double otherPriceAmount);

        void robotBidCancel(CWASDetailComplete car);

        void onUpgrades(CWASDetailComplete car);

        void goDetectionReport(CWASDetailComplete car);
    }
}
