/*
 * Bottom dialog telling the user that real-name verification is needed, with cancel and continue
 * buttons. The close icon and cancel only dismiss it. Submit dismisses it and then calls
 * OnClickListener.onRealNameAuthClick so the host can act. Every dismissal goes through a
 * slide-down animation, which isAnimation guards against repeats.
 */
package com.beldetor.business.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.base.CWBaseDialogFragment;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

/**
 * 实名认证弹窗
 */
public class CWRealNameAuthFragment extends CWBaseDialogFragment implements View.OnClickListener {

    private View mRootView;
    private boolean isAnimation = false;

    private RelativeLayout rlContent;
    private ImageView ivClose;
    private TextView tvIntro;
    private TextView tvCancel;
    private TextView tvSubmit;

    /**
     * Optional; when it is unset, submit just closes the dialog.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_realname_auth,
                container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        bindLayout(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is full-screen, transparent and anchored to the bottom, and unconsumed
        // touches reach the decor view and dismiss the dialog. rlContent gets a click listener in
        // bindLayout so taps on the panel are consumed instead.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == ivClose || v == tvCancel) {
            dismiss();
        }
        else if(v == tvSubmit) {
            // The listener is called right after dismiss is requested, not when the exit animation
            // ends.
            dismiss();
            if(onClickListener != null)
                onClickListener.onRealNameAuthClick();
        }
    }

    @Override
    public void dismiss() {
        // Calls are ignored while the slide-down runs; the real DialogFragment dismiss happens in
        // the animation's onFinish.
        if (isAnimation)
            return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView,
                new AnimationUtils.AnimationListener() {
                    @Override
                    public void onFinish() {
                        isAnimation = false;
                        CWRealNameAuthFragment.super.dismiss();
                    }
                });
    }

    public static CWRealNameAuthFragment newInstance() {
        Bundle bundle = new Bundle();
        CWRealNameAuthFragment fragment = new CWRealNameAuthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindLayout(View view) {
        rlContent = view.findViewById(R.id.rlContent);
        ivClose = view.findViewById(R.id.ivClose);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSubmit = view.findViewById(R.id.tvSubmit);

        String txt = "使用此功能需要完成实名认证";
        tvIntro.setText(txt);

        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Utils.isFastDoubleClick(tvCancel);
        tvCancel.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    public interface OnClickListener {
        void onRealNameAuthClick();
    }
}
