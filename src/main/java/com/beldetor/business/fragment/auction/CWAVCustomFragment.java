/*
 * Bottom dialog in which the user types a custom bid on a numeric on-screen keyboard; when OK is
 * pressed and the price passes validation, it passes the bid type, price and car to a listener.
 * newInstance stores the type and car, onCreateView reads them and slides the view in, and
 * onViewCreated wires up the keyboard, the text watcher and an optional delayed reminder. Each
 * edit runs the same validation silently to color the keyboard's OK key, while OK runs it again
 * with messages. dismiss plays a slide-down animation before the real dismissal, and onDestroyView
 * cancels the pending reminder.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.bidreminder.CWPreBidReminderUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.keyboard.CWKeyboardUtil;
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

public class CWAVCustomFragment extends DialogFragment implements View.OnClickListener {
    private OnClickListener mListener;

    private LinearLayout llCustomPrice;
    private TextView tvMsg;
    private EditText etPrice;
    private CWNumberKeyBoardView keyBoardView;

    private CWKeyboardUtil keyboardUtil;

    private View mRootView;
    /**
     * Bid type from the arguments; type 2 skips the rule that a bid must be above the user's
     * previous bid.
     */
    private int type = -1;
    private CWASCarGetPageListComplete car;
    /**
     * True while the slide-down runs, so repeated dismiss calls are ignored.
     */
    private boolean isAnimation = false;
    private CWPreBidReminderUtils preBidReminderUtils;
    /**
     * Holds the delayed reminder task; it is cleared in onDestroyView so it cannot run after the
     * view is gone.
     */
    private final Handler preBidHandler = new Handler();

    public static CWAVCustomFragment newInstance(int type, CWASCarGetPageListComplete car) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("car", car);

        CWAVCustomFragment fragment = new CWAVCustomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {

        super.onStart();
        //wind设置
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        //背景透明
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that no child view consumes, such as taps on the transparent area around the
        // panel, reach the decor view and close the dialog.
        win.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this happens
        // here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        type = getArguments().getInt("type");
        car = (CWASCarGetPageListComplete) getArguments().getSerializable("car");
        mRootView = inflater.inflate(R.layout.cw_fragment_av_custom_price, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        llCustomPrice = view.findViewById(R.id.llCustomPrice);
        tvMsg = view.findViewById(R.id.tvMsg);
        etPrice = view.findViewById(R.id.etPrice);

        keyBoardView = (CWNumberKeyBoardView) view.findViewById(R.id.keyboardView);

        this.tvMsg.setText("出价金额必须是100的倍数");
        keyboardUtil = new CWKeyboardUtil(getActivity(), view);
        keyboardUtil.setOnOkClick(new CWKeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                if (!check(true)) {
                    return;
                }

                //提交
                double price = Float.parseFloat(etPrice.getText().toString());

                if (mListener != null) {
                    mListener.click(type, price, car);
                }
            }
        });

        keyboardUtil.setOnCancelClick(new CWKeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                dismiss();
            }
        });
        // The custom keyboard is attached and the field is focused so typing can start at once.
        keyboardUtil.attachTo(etPrice);
        etPrice.setFocusable(true);
        etPrice.setFocusableInTouchMode(true);
        etPrice.requestFocus();

        llCustomPrice.setVisibility(View.VISIBLE);
        // Setting a click listener makes the panel clickable, so taps on it are consumed and do
        // not fall through to the decor view's dismiss handler.
        llCustomPrice.setOnClickListener(this);
        etPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(etPrice);
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor, after the keyboard is reattached.
                return false;
            }
        });
        etPrice.addTextChangedListener(etPriceWatcher);
        setKeyBoardView();
        //预叫提醒
        initPreBidReminder();
    }

    @Override
    public void onDestroyView() {
        // Removes the pending reminder task and closes any reminder on screen, so neither outlives
        // the view.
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
                CWAVCustomFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llCustomPrice) {

        }
    }

    private void initPreBidReminder() {
        // The reminder appears only when the customization check passes and the car's DaBaoPaiType
        // is 0; any exception, including one from a null car, just skips it.
        try {
            if (!CustomizedConfigHelp.isDaChangHangCustomization(getContext()) || car.getDaBaoPaiType() != 0) {
                return;
            }

            // Runs one second later. Any earlier reminder is closed first, and the exception from
            // a null one is swallowed.
            preBidHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        preBidReminderUtils.dismiss();
                        preBidReminderUtils = null;
                    } catch (Exception ex) {
                    }

                    // Session and item IDs are passed as strings.
                    preBidReminderUtils = new CWPreBidReminderUtils(getContext(), Utils.toString(car.getAuctionSessionID()), Utils.toString(car.getAuctionItemID()), "", new CWPreBidReminderUtils.OnListener() {
                        @Override
                        public void onClose() {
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
            }, 1000);
        } catch (Exception ex) {
        }
    }

    //region 出价校验
    private boolean check(boolean showMsg) {
        // Rules in order: the text must parse as a number, must not be below the car's minimum
        // price, must be a multiple of 100, and, unless type is 2, must be strictly above the
        // user's last bid. For example, with a minimum of 3000 and a last bid of 5000, 5000 fails
        // the last rule, 5050 fails the multiple rule, and 5100 passes. With showMsg false, the
        // keyboard styling can reuse the check without touching the message.
        String priceStr = etPrice.getText().toString();
        float f;
        try {
            f = Float.parseFloat(priceStr);
        } catch (Exception ex) {
            if (showMsg) {
                tvMsg.setText("请输入有效金额哦！");
            }
            return false;
        }

        double price = f;

        if (price < car.getMinPrice()) {
            if (showMsg) {
                tvMsg.setText("您的出价小于起拍价哦！");
            }
            return false;
        }

        if (price % 100 != 0) {
            if (showMsg) {
                tvMsg.setText("出价金额必须是100的倍数");
            }

            return false;
        }

        if (type != 2) {
            if (car.getMyBidPrice() >= price) {
                if (showMsg) {
                    tvMsg.setText("您的本次出价小于您的上次出价哦！");
                }

                return false;
            }
        }
        return true;
    }
    //endregion

    //region 自定义键盘样式
    private Boolean lastCustomPriceOK;

    /**
     * lastCustomPriceOK starts null, so the first call always sets the OK key background; later
     * calls redraw it only when validity flips.
     */
    private void setKeyBoardView() {
        Boolean ok = check(false);
        if (lastCustomPriceOK != ok) {
            lastCustomPriceOK = ok;

            keyBoardView.setOKBackground(ok ? R.drawable.cw_bg_keyboard_ok_orange : R.drawable.cw_bg_keyboard_ok_gray);
        }
    }

    TextWatcher etPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit checks the price again to color the OK key.
            setKeyBoardView();
        }
    };
    //endregion

    public interface OnClickListener {
        /**
         * Receives the bid type, the validated price and the car; pressing OK does not dismiss the
         * dialog.
         */
        void click(int type, double price, CWASCarGetPageListComplete car);
    }
}
