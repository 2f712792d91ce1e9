/*
 * Bottom-anchored full-screen dialog asking for a subscription name, prefilled from the "name"
 * argument, that hands the trimmed, non-empty name to the registered OnClickListener on confirm.
 * onCreateView reads the argument and starts the slide-up animation, then onViewCreated binds the
 * views and sets up the input. onStart stretches the window over the screen with a transparent
 * background, and onResume opens the soft keyboard on the name field after a short delay. dismiss
 * is overridden so a close plays the slide-down animation first and ignores repeat calls while it
 * runs.
 */
package com.beldetor.business.fragment.auction;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

public class CWPrivateCustomFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Kept so dismiss can run the slide-down animation on the same view that slid up.
     */
    private View mRootView;// 根View

    /**
     * 创建实例
     */
    public static CWPrivateCustomFragment newInstance(String name) {
        // onCreateView reads this key back, so the dialog must be built through newInstance.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);

        CWPrivateCustomFragment fragment = new CWPrivateCustomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // The keyboard request is posted 100 ms later rather than made at once; if the fragment
        // has no activity by then, nothing happens.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(etName, 0);
            }
        }, 100);
    }

    private LinearLayout llPrivateCustom;
    private EditText etName;
    private ImageView ivClearSearch;
    private TextView tvOk;

    /**
     * Filled by setDeceiveDetail as model, SDK level and release joined by commas.
     */
    private String deceiveRemark = "";
    private String name;
    /**
     * True while the slide-down animation runs; dismiss returns early during that time.
     */
    private boolean isAnimation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        name = getArguments().getString("name");

        mRootView = inflater.inflate(R.layout.cw_dialog_private_custom,
                container, false);

        // The slide-up animation starts as soon as the root view is inflated.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindLayout(view);

        // Views must be bound before initLayout, which uses every bound field.
        setDeceiveDetail();
        initLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            this.dismiss();
        } else if (id == R.id.tvOk) {
            this.submit();
        } else if (id == R.id.ivClearSearch) {
            etName.setText("");
        }
    }

    @Override
    public void dismiss() {
        // Blocks a second dismiss while the animation runs; the real DialogFragment dismiss
        // happens only when the animation reports it has finished.
        if (isAnimation) {
            return;
        }
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWPrivateCustomFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        llPrivateCustom = view.findViewById(R.id.llPrivateCustom);
        etName = view.findViewById(R.id.etName);
        ivClearSearch = view.findViewById(R.id.ivClearSearch);
        tvOk = view.findViewById(R.id.tvOk);
    }

    private void initLayout() {
        ivClearSearch.setVisibility(View.INVISIBLE);
        Utils.isFastDoubleClick(tvOk);

        tvOk.setOnClickListener(this);

        ivClearSearch.setOnClickListener(this);

        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the text passes Utils.stringIsValid.
                ivClearSearch.setVisibility(Utils.stringIsValid(s.toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Its id matches no branch in onClick, so taps on this container are taken here and do
        // nothing.
        llPrivateCustom.setOnClickListener(this);

        if (Utils.stringIsValid(name)) {
            etName.setText(Utils.toString(name));
            // Puts the cursor after the prefilled name.
            etName.setSelection(etName.getText().length());
        }
    }

    private void submit() {
        // Trimming makes a whitespace-only entry count as empty, which shows a toast and keeps the
        // dialog open.
        name = etName.getText().toString().trim();
        if (Utils.stringIsNullOrEmpty(name)) {
            Utils.toast(getActivity(), "亲，请填写订阅名称！");
            return;
        }

        // The listener is optional; a valid name closes the dialog whether or not one was set.
        if (mListener != null) {
            mListener.click(CWPrivateCustomFragment.this, name);
        }

        this.dismiss();
    }

    private void setDeceiveDetail() {
        // Each part has its own try, so a failure in one still lets the others be appended.
        try {
            deceiveRemark += android.os.Build.MODEL + ",";
        } catch (Exception ex) {
        }
        try {
            deceiveRemark += android.os.Build.VERSION.SDK_INT + ",";
        } catch (Exception ex) {
        }
        try {
            deceiveRemark += android.os.Build.VERSION.RELEASE;
        } catch (Exception ex) {
        }
    }

    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 1、click：点击“确认”时
     */
    public interface OnClickListener {
        /**
         * Receives this dialog and the trimmed name entered by the user.
         */
        void click(DialogFragment dialog, String carUnionRegExp2);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity plus full width and height makes the window cover the screen with the
        // content anchored at the bottom.
        params.gravity = Gravity.BOTTOM;

        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returns true for every touch that reaches the decor view, so those touches go no
        // further.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
