/*
 * Shows a bottom dialog in which the user either types a price for a car on a custom number
 * keyboard or picks a raise on the current bid from a grid. The choice goes to an OnClickListener
 * set by the host. newInstance stores type and car as arguments, onCreateView reads them back, and
 * onViewCreated wires the views. Each edit re-runs check to colour the keyboard's OK key. OK
 * reports the typed price with a raise of 0, and a grid tap reports the current bid with the
 * picked raise. dismiss plays a slide-down animation before the real dismissal.
 */
package com.beldetor.business.fragment.helpsell;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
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

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWSelpSellCustomAmountAdapter;
import com.beldetor.business.entity.auction.CWASDetailAmount;
import com.beldetor.business.entity.helpsell.CWYgcCarDetail;
import com.beldetor.business.view.keyboard.CWKeyboardUtil;
import com.beldetor.business.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;

import java.util.ArrayList;

public class CWSelpSellCustomFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;
    private ImageView ivClose;
    private LinearLayout llCustomPrice, llQuickPrice;
    private TextView tvMsg, tvQuickMsg;
    private EditText etPrice;
    private GridView gvQuick;
    private CWNumberKeyBoardView keyBoardView;
    private OnClickListener mListener;
    private CWSelpSellCustomAmountAdapter adapter;
    private boolean isAnimation = false;//是否正在执行动画
    private CWYgcCarDetail car;
    /**
     * Passed back unchanged to the listener; it stays -1 until onCreateView reads the arguments.
     */
    private int type = -1;
    /**
     * Null until the first setKeyBoardView call, so that first check always sets the OK
     * background.
     */
    private Boolean lastCustomPriceOK;


    /**
     * putSerializable only accepts a Serializable, so CWYgcCarDetail must implement it for this
     * call to compile.
     */
    public static CWSelpSellCustomFragment newInstance(int type, CWYgcCarDetail car) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("car", car);

        CWSelpSellCustomFragment fragment = new CWSelpSellCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 显示在底部
        lp.gravity = Gravity.BOTTOM;

        // FILL_PARENT has the same value as MATCH_PARENT, so the dialog spans the full screen
        // width.
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度

        // 去掉Dialog默认的padding
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any touch that reaches the decor view dismisses the dialog. Touches the content views
        // consume themselves never get here, and returning true consumes the rest.
        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击给视图窗口外面，则会关闭dialog
                dismiss();
                return true;
            }
        });

        // The new attributes only take effect once they are written back here, after gravity and
        // width are set.
        dialogWindow.setAttributes(lp);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        type = getArguments().getInt("type");
        car = (CWYgcCarDetail) getArguments().getSerializable("car");
        mRootView = inflater.inflate(R.layout.cw_fragment_selp_sell_custom, container, false);
        // The slide-up animation plays on the freshly inflated root view.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
        initData();
    }

    @Override
    public void onClick(View view) {
        // llCustomPrice also routes its clicks here, but it has no branch, so tapping it does
        // nothing.
        if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Calls made while the slide-down animation runs are ignored. The flag is cleared, and the
        // real dismiss runs, only when the animation finishes.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new com.beldetor.library.util.AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWSelpSellCustomFragment.super.dismiss();
            }
        });
    }

    private void initLayout(View view) {
        llCustomPrice = (LinearLayout) view.findViewById(R.id.llCustomPrice);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        llQuickPrice = (LinearLayout) view.findViewById(R.id.llQuickPrice);
        tvQuickMsg = (TextView) view.findViewById(R.id.tvQuickMsg);
        gvQuick = (GridView) view.findViewById(R.id.gvQuick);
        etPrice = (EditText) view.findViewById(R.id.etPrice);
        keyBoardView = (CWNumberKeyBoardView) view.findViewById(R.id.keyboardView);
        // The quick-raise grid and the keyboard view start hidden, and the grid adapter starts
        // with no items.
        llQuickPrice.setVisibility(View.GONE);
        tvMsg.setText("出价金额必须是100的倍数");
        tvQuickMsg.setText("快捷加价（在当前价基础上加价）");
        keyBoardView.setVisibility(View.GONE);
        final CWKeyboardUtil keyboardUtil = new CWKeyboardUtil(getActivity(), view);
        adapter = new CWSelpSellCustomAmountAdapter(getActivity(), new ArrayList<CWASDetailAmount>());
        gvQuick.setNumColumns(3);
        gvQuick.setVerticalSpacing(DisplayUtil.dip2px(getActivity(), 8f));
        gvQuick.setAdapter(adapter);

        gvQuick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks every item with the same amount as the tapped one as selected and clears
                // the rest.
                double selAmount = adapter.getData().get(position).getFareIncreaseAmount();
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getData().get(i).getFareIncreaseAmount() == selAmount) {
                        adapter.getData().get(i).setSelected(true);
                    } else {
                        adapter.getData().get(i).setSelected(false);
                    }
                }

                adapter.notifyDataSetChanged();
                //获取选中的加价
                double priceAdd = 0;
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getData().get(i).isSelected()) {
                        priceAdd = adapter.getData().get(i).getFareIncreaseAmount();
                        break;
                    }
                }

                double curPrice = getCurPrice();
                setResultWithFinish(curPrice, priceAdd);
            }
        });

        keyboardUtil.setOnOkClick(new CWKeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                // On failure, check(true) writes the reason into tvMsg and the listener is not
                // called.
                if (check(true)) {
                    //获取数据
                    double dPrice = Float.parseFloat(etPrice.getText().toString());
                    // The raise is 0 here because the typed value is the full price.
                    setResultWithFinish(dPrice, 0);
                }
            }
        });

        keyboardUtil.setOnCancelClick(new CWKeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                dismiss();
            }
        });

        etPrice.setFocusable(true);
        etPrice.setFocusableInTouchMode(true);
        llCustomPrice.setOnClickListener(this);
        etPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(etPrice);
                // Returning false lets the EditText handle the touch as usual after the custom
                // keyboard is attached.
                return false;
            }
        });
        ivClose.setOnClickListener(this);
        etPrice.addTextChangedListener(etPriceWatcher);
        setKeyBoardView();
    }

    private void initData() {
        if (adapter.getItems().size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }


    private double getCurPrice() {
        // A bid of 0 or below counts as 0.
        return 0 < car.getMyBidPrice() ? car.getMyBidPrice() : 0;
    }

    /**
     * Only forwards the result when a listener is set; it never dismisses the dialog itself.
     */
    private void setResultWithFinish(double priceCur, double priceAdd) {
        if (mListener != null) {
            mListener.click(type, car, priceCur, priceAdd);
        }
    }

    /**
     * 检查加价是否合法
     */
    private boolean check(boolean isShowMsg) {
        // Example: "250" leaves a remainder of 50 and fails, while "300" passes. Non-numeric text
        // makes parseFloat throw, and the catch below turns that into false.
        String amount = etPrice.getText().toString();
        float dAmount = 0;
        try {
            dAmount = Float.parseFloat(amount);
            if (dAmount % 100 != 0) {
                if (isShowMsg) tvMsg.setText("出价金额必须是100的倍数");
                return false;
            }
        } catch (Exception e) {
            if (isShowMsg) tvMsg.setText("请输入有效金额哦！");
            return false;
        }
        return true;
    }

    TextWatcher etPriceWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            setKeyBoardView();
        }
    };


    private void setKeyBoardView() {
        Boolean customPriceOK = check(false);
        // Comparing Boolean references works because autoboxing goes through Boolean.valueOf,
        // which returns the shared TRUE and FALSE objects. The background therefore changes only
        // when validity flips, or on the first call while the field is null.
        if (lastCustomPriceOK != customPriceOK) {
            lastCustomPriceOK = customPriceOK;
            int bgResId = customPriceOK ? R.drawable.cw_bg_keyboard_ok_orange : R.drawable.cw_bg_keyboard_ok_gray;
            keyBoardView.setOKBackground(bgResId);
        }
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void click(int type, CWYgcCarDetail car, double priceCur, double priceAdd);

    }

}
