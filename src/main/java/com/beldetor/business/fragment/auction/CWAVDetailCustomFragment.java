/*
 * Shows a bottom-anchored dialog where the user types a custom bid or taps a quick increment for
 * an auction item, then reports the choice to the host and slides away. onCreateView reads the
 * type and car arguments. onViewCreated then binds the views, fills the increment grid from the
 * car's list, and may schedule a reminder popup. Every edit passes through a watcher that keeps at
 * most two decimals and refreshes the unit label and the submit button's enabled state through
 * check. Both ways of submitting go through setResultWithFinish, which calls the listener that
 * setListener supplied and then runs the animated dismiss.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWASDetailAmountAdapter;
import com.beldetor.business.entity.auction.CWASDetailAmount;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.util.bidreminder.CWPreBidReminderUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.keyboard.CWKeyboardUtil;
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 自定义加价
 */
public class CWAVDetailCustomFragment extends DialogFragment implements
        View.OnClickListener {

    private LinearLayout llCustomPrice;
    private TextView tvMsg;
    private TextView tvTitleIntro;
    private ImageView ivClose;
    private LinearLayout llQuickPrice;
    private GridView gvQuick;
    private LinearLayout llPrice;
    private EditText etPrice;
    private TextView tvActionPrice;
    private CWASDetailAmountAdapter adapter;

    /**
     * Set from car.getKeysetType() == 1. When true, decimals are allowed, the input may be 11
     * characters instead of 8, and the whole-hundred rule in check is skipped.
     */
    private boolean isDecimalType = false;
    /**
     * Set while the slide-down animation runs, so repeated dismiss calls do nothing until the
     * first one finishes.
     */
    private boolean isAnimation = false;

    private CWNumberKeyBoardView keyBoardView;
    private CWKeyboardUtil keyboardUtil;
    private CWPreBidReminderUtils preBidReminderUtils;
    /**
     * Kept as a field so onDestroyView can cancel the pending reminder runnable. The 200 ms
     * keyboard post in initLayout uses its own Handler and is not cancelled there.
     */
    private final Handler preBidHandler = new Handler();

    /**
     * 从上下文环境传递的参数
     */
    private int type = -1;
    private CWASDetailComplete car;

    private View mRootView;
    private OnClickListener mListener;

    /**
     * For typed entry, click receives the typed price with increment 0. For the quick grid, it
     * receives the current price from getCurPrice plus the chosen increment.
     */
    public interface OnClickListener {
        void click(int type, CWASDetailComplete car, double bidPrice, double fareIncreaseAmount);

        void goDetectionReport(CWASDetailComplete car);
    }

    /**
     * Packs both values into the arguments Bundle, so they are read back in onCreateView; car must
     * be Serializable for putSerializable.
     */
    public static CWAVDetailCustomFragment newInstance(int type, CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("car", car);
        CWAVDetailCustomFragment fragment1 = new CWAVDetailCustomFragment();
        fragment1.setArguments(args);
        return fragment1;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the window to the bottom at full width, and the transparent background lets the
        // inflated layout supply its own look.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 点击对话框外部区域时关闭
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The arguments are read here, before initLayout, because initLayout needs type and car
        // straight away.
        type = getArguments().getInt("type");
        car = (CWASDetailComplete) getArguments().getSerializable("car");

        mRootView = inflater
                .inflate(R.layout.cw_fragment_av_detail_custom_amount, container, false);
        // Starts the slide-up entrance; dismiss plays the matching slide-down before really
        // closing.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initLayout creates the adapter and keyboardUtil, which initData fills
        // or attaches, and initPreBidReminder relies on car already being read.
        initLayout(view);
        initData();
        initPreBidReminder();
    }

    @Override
    public void onDestroyView() {
        // Drops the reminder runnable if the view is torn down within its one-second delay, so it
        // never builds a popup for a dead view.
        preBidHandler.removeCallbacksAndMessages(null);
        if (preBidReminderUtils != null) {
            preBidReminderUtils.dismiss();
            preBidReminderUtils = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismiss();
        } else if (v == tvActionPrice) {
            // Debounces rapid taps so one press cannot send two bids.
            if (Utils.isFastDoubleClick(tvActionPrice)) {
                return;
            }
            // The bid is sent only when the text parses as a number, is at least
            // car.getMinPrice(), and is a whole hundred unless decimals are allowed.
            if (check(true)) {
                setResultWithFinish(Double.parseDouble(etPrice.getText().toString().trim()), 0);
            }
        }
    }

    @Override
    public void dismiss() {
        // Overriding dismiss means that closing from the host, the close icon or an outside touch
        // all animate first.
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The real DialogFragment dismiss runs only once the slide-down completes.
                CWAVDetailCustomFragment.super.dismiss();
            }
        });
    }

    //region 初始化界面
    private void initLayout(View view) {
        //初始化界面控件
        llCustomPrice = (LinearLayout) view.findViewById(R.id.llCustomPrice);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvTitleIntro = (TextView) view.findViewById(R.id.tvTitleIntro);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);

        llQuickPrice = (LinearLayout) view.findViewById(R.id.llQuickPrice);
        gvQuick = (GridView) view.findViewById(R.id.gvQuick);

        llPrice = (LinearLayout) view.findViewById(R.id.llPrice);
        etPrice = (EditText) view.findViewById(R.id.etPrice);
        tvActionPrice = (TextView) view.findViewById(R.id.tvActionPrice);

        keyBoardView = (CWNumberKeyBoardView) view.findViewById(R.id.keyboardView);

        //初始化界面数据
        final boolean isForbid = type == 2;
        tvTitleIntro.setVisibility(isForbid ? View.VISIBLE : View.GONE);
        if (isForbid) {
            // When type is 2, an intro line shows car.getApBidPriceSurplusCount() formatted into
            // the title text.
            tvTitleIntro.setText(String.format("暗拍剩%s次出价机会", car.getApBidPriceSurplusCount()));
        }

        // The quick-increment grid appears only when car.getAucitonTimeStatus() is 4.
        final boolean isSnatch = car.getAucitonTimeStatus() == 4;
        llQuickPrice.setVisibility(isSnatch ? View.VISIBLE : View.GONE);
        // The adapter starts empty; initData adds the items after this method returns.
        adapter = new CWASDetailAmountAdapter(getActivity(), new ArrayList());
        gvQuick.setNumColumns(3);
        gvQuick.setVerticalSpacing(DisplayUtil.dip2px(getContext(), 10));
        gvQuick.setHorizontalSpacing(DisplayUtil.dip2px(getContext(), 10));
        gvQuick.setAdapter(adapter);
        gvQuick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (Utils.isFastDoubleClick(gvQuick)) {
                    return;
                }
                // Selection is matched by amount, not by position. Example: with amounts [200,
                // 500, 1000], tapping 500 selects only the second item, the second loop finds
                // increase = 500, and if getCurPrice returns 12000 the listener gets (type, car,
                // 12000, 500).
                double fareIncreaseAmount = adapter.getData().get(position).getFareIncreaseAmount();
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getData().get(i).getFareIncreaseAmount() == fareIncreaseAmount) {
                        adapter.getData().get(i).setSelected(true);
                    } else {
                        adapter.getData().get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                double increase = 0;
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getData().get(i).isSelected()) {
                        increase = adapter.getData().get(i).getFareIncreaseAmount();
                        break;
                    }
                }
                double bidPrice = getCurPrice();
                setResultWithFinish(bidPrice, increase);
                // Resets the hint while the dismiss animation is already running.
                setEtPriceHintLayout(0);
            }
        });

        isDecimalType = car.getKeysetType() == 1;//是否可以输入小数
        keyBoardView.setVisibility(View.GONE);

        keyboardUtil = new CWKeyboardUtil(getActivity(), view, false, isDecimalType ? 1 : 0);
        // Cancelling hides the keyboard and brings the grid back in snatch mode. The tip is
        // recomputed afterwards because its text depends on whether the grid is visible.
        keyboardUtil.setOnCancelClick(new CWKeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                keyBoardView.setVisibility(View.GONE);
                //快拍加价的话 取消的时候再设置展示一行数字
                if (isSnatch) {
                    llQuickPrice.setVisibility(View.VISIBLE);
                }
                setTipMsgLayout();
                setEtPriceHintLayout(0);
            }
        });
        setEtPriceHintLayout(0);

        // Eleven characters allow, for example, "12345678.90"; integer-only input is capped at 8
        // digits.
        etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isDecimalType ? 11 /* 小数8+3位*/ : 8)});
        etPrice.setFocusable(true);
        etPrice.setFocusableInTouchMode(true);
        etPrice.addTextChangedListener(etPriceWatcher);

        // Touching the field attaches the custom number keyboard and switches to the whole-hundred
        // hint. Returning false lets the EditText still handle the touch for focus and cursor
        // placement.
        etPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(etPrice);
                //弹出软键盘的时候 隐藏一行加价按钮
                if (isSnatch) {
                    llQuickPrice.setVisibility(View.GONE);
                }
                // Called after the grid is hidden, so the tip falls back to the rule text instead
                // of the quick-increment text.
                setTipMsgLayout();
                setEtPriceHintLayout(1);
                return false;
            }
        });

        setTipMsgLayout();

        // When type is 2, the keyboard opens by itself 200 ms after layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 2) {
                    keyboardUtil.attachTo(etPrice);
                }
            }
        }, 200);

        llCustomPrice.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvActionPrice.setOnClickListener(this);

        //初始化动态元素
        setActionPriceLayout();
    }

    /**
     * Wraps each raw increment from the car in a CWASDetailAmount for the grid. With no list, the
     * keyboard is attached at once, since there is nothing to tap.
     */
    private void initData() {
        if (car != null && Utils.listIsValid(car.getFareIncreaseAmountList())) {
            for (int i = 0; i < car.getFareIncreaseAmountList().size(); i++) {
                CWASDetailAmount item = new CWASDetailAmount(car.getFareIncreaseAmountList().get(i));
                adapter.getData().add(item);
            }
            if (adapter.getItems().size() > 0) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (keyboardUtil != null) {
                keyboardUtil.attachTo(etPrice);
            }
        }
    }

    //初始化预拍提醒
    private void initPreBidReminder() {
        try {
            // The reminder exists only under this customization and when car.getDaBaoPaiType() is
            // 0; any exception while setting it up is swallowed.
            if (CustomizedConfigHelp.isDaChangHangCustomization(getContext())) {
                if (car.getDaBaoPaiType() == 0) {
                    // After one second, any earlier reminder is dismissed first; when none exists,
                    // the resulting exception is caught and ignored, and a new one is built and
                    // shown.
                    preBidHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                preBidReminderUtils.dismiss();
                                preBidReminderUtils = null;
                            } catch (Exception e) {

                            }
                            preBidReminderUtils = new CWPreBidReminderUtils(getContext(), Utils.toString(car.getAuctionSessionID()), Utils.toString(car.getAuctionItemID()), Utils.toString(car.getCarSkeletonUrl()), new CWPreBidReminderUtils.OnListener() {
                                @Override
                                public void goDetectionReport() {
                                    // Forwards the reminder's report request to the host, if a
                                    // listener is set.
                                    if (mListener != null) {
                                        mListener.goDetectionReport(car);
                                    }
                                }

                                @Override
                                public void onClose() {
                                    try {
                                        preBidReminderUtils.dismiss();
                                    } catch (Exception e) {

                                    }
                                }
                            });
                            preBidReminderUtils.show();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取当前价
     */
    private double getCurPrice() {
        // Status 3 or 4 takes the larger of max and min price. Status 1 or 2 takes the min.
        // Otherwise auction type 2 takes the min, and anything else takes the larger. Example:
        // status 3, max 15000, min 12000, my bid 16000 gives 15000, which is then raised to 16000.
        double bidPrice = 0;
        if (car.getAucitonTimeStatus() == 3
                || car.getAucitonTimeStatus() == 4) {
            if (car.getMaxPrice() > car.getMinPrice()) {
                bidPrice = car.getMaxPrice();
            } else {
                bidPrice = car.getMinPrice();
            }
        } else {
            if (car.getAucitonTimeStatus() == 1
                    || car.getAucitonTimeStatus() == 2) {
                bidPrice = car.getMinPrice();
            } else {
                if (car.getAuctionType() == 2) {
                    bidPrice = car.getMinPrice();
                } else {
                    if (car.getMaxPrice() > car.getMinPrice()) {
                        bidPrice = car.getMaxPrice();
                    } else {
                        bidPrice = car.getMinPrice();
                    }
                }
            }
        }

        //若当前价小于我的出价,则取我的出价
        if (bidPrice < car.getMyBidPrice()) {
            bidPrice = car.getMyBidPrice();
        }
        return bidPrice;
    }

    /**
     * 回调出价结果并关闭
     */
    private void setResultWithFinish(double bidPrice, double fareIncreaseAmount) {
        // The listener runs before the dialog closes; with no listener the result is dropped, but
        // the dialog still closes.
        if (mListener != null) {
            mListener.click(type, car, bidPrice, fareIncreaseAmount);
        }
        this.dismiss();
    }

    //输入框重置展示
    private void setEtPriceHintLayout(int index) {
        // Index 1 is the keyboard-open hint; any other value picks the idle hint by type.
        if (index == 1) {
            etPrice.setHint(String.format("%s", "请输入整百金额"));
        } else {
            etPrice.setHint(String.format("%s", type == 2 ? "请输入竞拍价格" : "自定义出价"));
        }
    }

    /**
     * 输入框变化后刷新价格单位及出价按钮
     */
    private void setActionPriceLayout() {
        // The unit label comes from the number of digits before the dot. Example: "123456.5" gives
        // the integer part "123456", 6 digits, so "十万". Fewer than 5 or more than 12 digits give
        // an empty unit.
        boolean enable = check(false);
        //取小数点位置
        int dotIndex = etPrice.getText().toString().trim().indexOf(".");
        String value = etPrice.getText().toString().trim();
        if (dotIndex >= 0) {
            //截取小数点前所有数
            value = value.substring(0, dotIndex);
        }
        //截取整数部分的位数
        int count = value.length();
        //整数位数对应的单位
        String digitStr = "";
        if (count == 5) {
            digitStr = " 万";
        } else if (count == 6) {
            digitStr = "十万";
        } else if (count == 7) {
            digitStr = "百万";
        } else if (count == 8) {
            digitStr = "千万";
        } else if (count == 9) {
            digitStr = "亿";
        } else if (count == 10) {
            digitStr = "十亿";
        } else if (count == 11) {
            digitStr = "百亿";
        } else if (count == 12) {
            digitStr = "千亿";
        }

        // Exactly one of the two underline variants is visible: the plain line below 5 digits, the
        // unit line from 5 up.
        mRootView.findViewById(R.id.viewPriceLine).setVisibility(count < 5 ? View.VISIBLE : View.GONE);
        mRootView.findViewById(R.id.viewPriceLineUnit).setVisibility(count >= 5 ? View.VISIBLE : View.GONE);

        final TextView tvPriceUnit = (TextView) mRootView.findViewById(R.id.tvPriceUnit);
        tvPriceUnit.setText(Utils.toString(digitStr));
        tvPriceUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.pri_color));

        // The button is enabled and coloured only while check passes, so an invalid amount cannot
        // be tapped.
        tvActionPrice.setEnabled(enable);
        tvActionPrice.setBackgroundResource(enable ? R.drawable.cw_bg_ff6600_border_none_c8
                : R.drawable.cw_bg_c0c0c0_border_none_c8
        );
    }

    /**
     * 底部提示文字展示
     */
    private void setTipMsgLayout() {
        // The tip text is chosen in priority order: visible quick grid, then decimal mode, then
        // type 2, then the default rule.
        String msg = llQuickPrice.getVisibility() == View.VISIBLE ? "快捷加价（在当前价基础上加价）" : isDecimalType ? "出价金额必须大于起拍价"
                : (type == 2 ? "出价金额必须大于起拍价且必须为整百金额"
                : "出价金额必须大于当前价且必须为整百金额");
        tvMsg.setText(msg);
    }

    /**
     * An empty or non-numeric string fails the BigDecimal parse and returns false. Example: with
     * min 10000, "12300" leaves remainder 0 and passes, while "12350" leaves 50 and fails unless
     * decimals are allowed.
     */
    private boolean check(boolean isShowMsg) {
        String value = etPrice.getText().toString();
        BigDecimal data;
        //验证是否为数字
        try {
            data = new BigDecimal(value);
        } catch (Exception e) {
            return false;
        }

        if (data.doubleValue() < car.getMinPrice()) {
            return false;
        }
        //验证价格是否为整百
        BigDecimal s[] = data.divideAndRemainder(new BigDecimal(100));
        if (!isDecimalType && s[1].doubleValue() != 0) {
            return false;
        }
        return true;
    }


    //监听输入框
    private TextWatcher etPriceWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etPrice.setText(s);
                        etPrice.setSelection(s.length());
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the truncation above, so the unit label and button
            // state always match the current text.
            setActionPriceLayout();
        }
    };
    //endregion

    public void setListener(OnClickListener listener) {
        // Must be set before the user submits; without it, click and goDetectionReport are
        // skipped.
        mListener = listener;
    }

}
