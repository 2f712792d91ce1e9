/*
 * Shows a dialog where the user sets, changes or cancels a delegated bid on one auction car and
 * enters a price on a custom number keyboard. newInstance puts the car into the arguments, and
 * initData reads it back. bindView then builds the layout and requests any existing delegated bid,
 * and the views are refreshed when that request ends. Each text change truncates the entry to two
 * decimals and re-validates it to enable or disable the submit button. A valid price is handed to
 * the registered listener before the dialog closes.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWAuctionGetWtBidPriceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWAuctionGetWtBidPrice;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.view.keyboard.CWKeyboardUtil;
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.math.BigDecimal;

/**
 * 详情页-委托出价（fragment）
 *
 */
public class CWAVDetailXXPCustomFragment extends CWBaseDialogFragment implements
        View.OnClickListener {

    private ImageView ivClose;

    /**
     * llCustomPrice is the content area; its click listener does nothing.
     */
    private LinearLayout llIntroA, llCustomPrice;
    private TextView tvIntroA;

    private TextView tvMinPrice;
    /**
     * Shown only when the server reports a delegated bid that can be cancelled.
     */
    private RelativeLayout rlWTJ;//委托价

    private TextView tvWTJAmount, tvWTJDate;
    private TextView tvWTJCancel;//委托价-取消
    private TextView tvPriceTitle;//出价标题

    private EditText etPrice;
    private TextView tvMsg;

    private CWNumberKeyBoardView keyBoardView;

    private TextView tvActionPrice;

    private OnClickListener mListener;

    /**
     * The car is stored under the "car" key, and initData reads that same key, so the two must
     * stay in step.
     */
    public static CWAVDetailXXPCustomFragment newInstance(CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putSerializable("car", car);

        CWAVDetailXXPCustomFragment fragment = new CWAVDetailXXPCustomFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // 数据
    private CWASDetailComplete car;//拍卖车辆信息

    @Override
    protected void initData() {
        car = (CWASDetailComplete) getArguments().getSerializable("car");
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_av_detail_xxp_custom;
    }

    private CWAuctionService service;
    private CWAccount account;//当前用户
    private CWAuctionGetWtBidPrice dataDetail;

    /**
     * The account and service must be set before getDataDetail, which reads both when it builds
     * the request.
     */
    @Override
    protected void bindView() {
        // 初始化相关服务类
        account = UserUtils.getCurrUser(getContext());
        service = ServiceUtils.getService(getContext(), CWAuctionService.class);
        // 初始化Layout
        initLayout();
        //获取数据
        getDataDetail();
    }

    @Override
    public void onClick(View v) {
        // 关闭
        if (v == ivClose) {
            dismiss();
        } else if (v == llCustomPrice) {
            // 点击内容区域不做处理
        } else if (v == tvWTJCancel) {
            cancelWtBidPrice();
        } else if (v == tvActionPrice) {
            // Repeated quick taps are ignored, so one tap submits at most one price.
            if (Utils.isFastDoubleClick(tvActionPrice)) {
                return;
            }
            // The price is validated again even though the button is only enabled for valid input.
            // The number sent is the trimmed field text parsed as a double, and the extra amount
            // is always 0.0 here.
            if (check(true)) {
                setResultWithFinish(Double.parseDouble(etPrice.getText().toString().trim()), 0.0);
            }
        }
    }

    private void initLayout() {
        llCustomPrice = (LinearLayout) findViewById(R.id.llCustomPrice);

        ivClose = (ImageView) findViewById(R.id.ivClose);

        llIntroA = (LinearLayout) findViewById(R.id.llIntroA);
        tvIntroA = (TextView) findViewById(R.id.tvIntroA);

        tvMinPrice = (TextView) findViewById(R.id.tvMinPrice);
        rlWTJ = (RelativeLayout) findViewById(R.id.rlWTJ);

        tvWTJAmount = (TextView) findViewById(R.id.tvWTJAmount);
        tvWTJDate = (TextView) findViewById(R.id.tvWTJDate);
        tvWTJCancel = (TextView) findViewById(R.id.tvWTJCancel);
        tvPriceTitle = (TextView) findViewById(R.id.tvPriceTitle);

        etPrice = (EditText) findViewById(R.id.etPrice);
        tvActionPrice = (TextView) findViewById(R.id.tvActionPrice);

        tvMsg = (TextView) findViewById(R.id.tvMsg);
        keyBoardView = (CWNumberKeyBoardView) findViewById(R.id.keyboardView);

        // No server data has arrived yet, so the intro and delegated-bid rows start hidden and the
        // title reads as a new setting.
        updateViewByData();

        // When there is no car, the amount shows "--" and no unit is added. The label part is
        // coloured title_nav and the amount with its unit pri_color.
        String minPriceStr = car == null ? "--" : CWAuctionPriceUtils.convertAmount(car.getMinPrice());
        String priceStr = String.format("%s%s%s", "起拍价：", minPriceStr, car == null ? "" : CWAuctionPriceUtils.convertAmountUnit(car.getMinPrice()));

        SpannableString priceSpannableString = new SpannableString(priceStr);
        priceSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, "起拍价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), "起拍价：".length(), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMinPrice.setText(priceSpannableString);

        // Keyset type 1 switches the whole dialog to decimal mode. This affects the keyboard mode,
        // the length limit, the tip text and whether whole-hundred amounts are required.
        isDecimalType = this.car.getKeysetType() == 1;


        /**
         *自定义键盘
         */
        keyBoardView.setVisibility(View.GONE);//先隐藏

        keyboardUtil = new CWKeyboardUtil(getActivity(), view, false, isDecimalType ? 1 : 0);
        // When the keyboard's cancel key is pressed, the keyboard is hidden and the tip and hint
        // texts are set again.
        keyboardUtil.setOnCancelClick(new CWKeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                keyBoardView.setVisibility(View.GONE);

                setTipMsgLayout();
                setEtPriceHintLayout();
            }
        });

        setEtPriceHintLayout();

        // The limit counts every character, including the decimal point.
        etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isDecimalType ? 11 : 8)});//整数最多8位，小数类型最多11位
        etPrice.setFocusable(true);
        etPrice.setFocusableInTouchMode(true);
        etPrice.addTextChangedListener(etPriceWatcher);
        // Returning false lets the EditText handle the touch as usual after the custom keyboard is
        // attached.
        etPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(etPrice);

                setTipMsgLayout();
                setEtPriceHintLayout();

                return false;
            }
        });

        setTipMsgLayout();

        // The keyboard is attached 200 ms after layout, so it comes up without the user touching
        // the field.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardUtil.attachTo(etPrice);
            }
        }, 200);


        llCustomPrice.setOnClickListener(this);

        ivClose.setOnClickListener(this);

        Utils.isFastDoubleClick(tvWTJCancel);
        tvWTJCancel.setOnClickListener(this);

        tvActionPrice.setOnClickListener(this);

        // Sets the unit label and button state for the initial empty field, which leaves the
        // button disabled because an empty string does not parse.
        setActionPriceLayout();
    }

    //获取详情
    private void getDataDetail() {
        // Without a car there is no auction item to ask about, so no request is sent and the view
        // keeps its initial state.
        if (car == null) return;

        showProgressDialog();

        CWAuctionGetWtBidPriceRequest param = new CWAuctionGetWtBidPriceRequest();
        CWParamsRequest<CWAuctionGetWtBidPriceRequest> requestParams = new CWParamsRequest<>();
        requestParams.setParam(param);

        // A missing account is sent as dealer ID 0.
        param.setDealerID(account == null ? 0 : account.getUserID());
        param.setAuctionItemID(car.getAuctionItemID());

        service.auctionGetWtBidPriceDetail(requestParams, new BussinessCallBack<CWAuctionGetWtBidPrice>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(getActivity(), errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWAuctionGetWtBidPrice> responseInfo) {
                if (responseInfo != null) {
                    // Only a non-null response replaces dataDetail, so an error leaves the
                    // previous value in place.
                    dataDetail = responseInfo.result;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs on both success and failure, so the views always reflect whatever
                // dataDetail holds once the request ends.
                updateViewByData();

                dismissProgressDialog();
            }
        });
    }

    //根据数据刷新界面
    private void updateViewByData() {
        // The intro row needs both a response and an explain text that Utils.stringIsValid
        // accepts.
        boolean isIntroAVisible = dataDetail != null && Utils.stringIsValid(dataDetail.getExplain());
        llIntroA.setVisibility(isIntroAVisible ? View.VISIBLE : View.GONE);
        if (isIntroAVisible) {
            tvIntroA.setText(Utils.toString(dataDetail.getExplain()));
        }

        boolean isRlWTJVisible = dataDetail != null && dataDetail.getIsBtnCancel() == 1;
        rlWTJ.setVisibility(isRlWTJVisible ? View.VISIBLE : View.GONE);
        if (isRlWTJVisible) {
            String wtAmount = CWAuctionPriceUtils.convertAmount(dataDetail.getBidPrice());
            String wtAmountUnit = CWAuctionPriceUtils.convertAmountUnit(dataDetail.getBidPrice());
            String hsAmount = CWAuctionPriceUtils.convertAmount(dataDetail.getTotalPrice());
            String hsAmountUnit = CWAuctionPriceUtils.convertAmountUnit(dataDetail.getTotalPrice());

            String priceStr = String.format("委托价：%s%s", wtAmount, wtAmountUnit);
            // This builds text such as "委托价：<amount><unit>(合手<total><unit>)". The part before the
            // parenthesis is bold and coloured title_nav, and the parenthetical takes the
            // auxiliary colour.
            String priceStrAll = String.format("%s(合手%s%s)", priceStr, hsAmount, hsAmountUnit);

            SpannableString priceSpannableString = new SpannableString(priceStrAll);
            priceSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)), priceStr.length(), priceStrAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvWTJAmount.setText(priceSpannableString);

            // Hyphens in the update time become dots, and the result is suffixed with "设置".
            tvWTJDate.setText(String.format("%s设置", Utils.toString(dataDetail.getUpdateTime()).replaceAll("-", ".")));
        }

        // The title says "modify" when a cancellable delegated bid exists, and "set" otherwise.
        tvPriceTitle.setText(isRlWTJVisible? "修改委托出价" : "设置委托出价");
    }

    //取消委托出价
    private void cancelWtBidPrice() {
        // Cancelling sends the same dealer and item parameters as the detail request.
        if (car == null) return;

        showProgressDialog();

        CWAuctionGetWtBidPriceRequest param = new CWAuctionGetWtBidPriceRequest();
        CWParamsRequest<CWAuctionGetWtBidPriceRequest> requestParams = new CWParamsRequest<>();
        requestParams.setParam(param);

        param.setDealerID(account == null ? 0 : account.getUserID());
        param.setAuctionItemID(car.getAuctionItemID());

        service.auctionCancelWtBidPrice(requestParams, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(getActivity(), errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // On success the dialog closes without calling the listener.
                try {
                    Utils.toast(getActivity(), "已取消委托出价！");

                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Set once in initLayout from the car's keyset type and read by the watcher's consumers, check
     * and the tip text.
     */
    private boolean isDecimalType = false;
    private boolean isAnimation = false;
    private CWKeyboardUtil keyboardUtil;

    // 改变金额，最多保留两位小数
    private TextWatcher etPriceWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                if (s.toString().contains(".")) {
                    // The count is the number of characters after the point. For "1234.567", the
                    // point is at index 4, so the count is 8 - 1 - 4 = 3. Since that exceeds 2,
                    // the text becomes subSequence(0, 7), which is "1234.56".
                    int length = s.length() - 1 - s.toString().indexOf(".");
                    if (length > 2) {

                        int len = s.toString().indexOf(".");
                        CharSequence temp = s.toString().subSequence(0, len + 3);
                        // setText fires this watcher again, but the second pass finds only two
                        // decimals and stops. setSelection then keeps the cursor at the end.
                        etPrice.setText(temp);
                        etPrice.setSelection(temp.length());
                    }
                }
            } catch (Exception e) {
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-validates the price and updates the unit label and button.
            setActionPriceLayout();
        }
    };

    // 设置Layout
    private void setEtPriceHintLayout() {
        etPrice.setHint("请输入竞拍价格");
    }

    // 校验
    private boolean check(boolean isAlert) {
        // 验证参数
        String price = etPrice.getText().toString();

        BigDecimal priceDecimal;
        try {
            // Empty or non-numeric text fails to parse and counts as invalid.
            priceDecimal = new BigDecimal(price);

        } catch (Exception e) {
            return false;
        }

        // A price equal to the starting price passes; only a lower one fails.
        if (priceDecimal.doubleValue() < car.getMinPrice())
            return false;

        boolean result = true;
        if (!isDecimalType)// 如是两位小数，则不验证
            result = priceDecimal.divideAndRemainder(new BigDecimal(100))[1].doubleValue() == 0;// 必须为整百金额

        return result;
    }

    /**
     * The listener is optional, and the dialog closes whether or not one is set.
     */
    private void setResultWithFinish(double number, double addPrice) {
        if (mListener != null) {
            mListener.click(car, number, addPrice);
        }

        dismiss();
    }

    private void setActionPriceLayout() {
        boolean isValid = check(false);

        //设置单位，倍数
        int dotIndex = etPrice.getText().toString().trim().indexOf(".");

        String etPriceStr = etPrice.getText().toString().trim();
        // Only the digits before the decimal point are counted. For "123456.7" that gives 6, so
        // the label is "十万". Counts below 5 or above 12 give an empty label.
        int weiNumber = dotIndex >= 0 ? etPriceStr.substring(0, dotIndex).length() : etPriceStr.length();
        String wei = "";
        if (weiNumber == 5) {
            wei = " 万";
        } else if (weiNumber == 6) {
            wei = "十万";
        } else if (weiNumber == 7) {
            wei = "百万";
        } else if (weiNumber == 8) {
            wei = "千万";
        } else if (weiNumber == 9) {
            wei = "亿";
        } else if (weiNumber == 10) {
            wei = "十亿";
        } else if (weiNumber == 11) {
            wei = "百亿";
        } else if (weiNumber == 12) {
            wei = "千亿";
        }

        // At five or more integer digits, the plain underline is swapped for the one shown with
        // the unit label.
        findViewById(R.id.viewPriceLine).setVisibility(weiNumber >= 5 ? View.GONE : View.VISIBLE);
        findViewById(R.id.viewPriceLineUnit).setVisibility(weiNumber < 5 ? View.GONE : View.VISIBLE);

        TextView tvPriceUnit = (TextView) findViewById(R.id.tvPriceUnit);
        tvPriceUnit.setText(Utils.toString(wei));
        tvPriceUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.pri_color));

        // The button's enabled state and its orange or grey background follow the same check
        // result.
        tvActionPrice.setEnabled(isValid);
        tvActionPrice.setBackgroundResource(isValid ? R.drawable.cw_bg_ff6600_border_none_c21 : R.drawable.cw_bg_c0c0c0_border_none_c21);
    }

    //竞拍提示
    private void setTipMsgLayout() {
        // In decimal mode the whole-hundred requirement is left out, matching check.
        String msg = isDecimalType ? "出价金额必须大于起拍价" : "出价金额必须大于起拍价且必须为整百金额";
        tvMsg.setText(msg);
    }

    /**
     * Receives the car, the entered price and an extra amount; this class only ever passes 0.0 for
     * the extra amount.
     */
    public interface OnClickListener {
        void click(CWASDetailComplete car, double customBestPrice, double addPrice);
    }

    /**
     * Must be set before the user submits, or a valid price only closes the dialog.
     */
    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

}
