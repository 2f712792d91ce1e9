/*
 * A bottom dialog that asks the user to confirm closing the wallet. onStart stretches the window
 * to full screen with a transparent background and dismisses on any touch that reaches the decor
 * view. onCreateView inflates the layout and slides it up, and onViewCreated wires the close and
 * confirm buttons. Confirm only calls the Callback, passing this fragment, so the caller decides
 * what happens next. dismiss is overridden to play the slide-down animation before closing.
 */
package com.beldetor.business.fragment.user;

import android.app.Dialog;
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

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

/**
 * 注销钱包
 */
public class CWWalletLogOffFragment extends DialogFragment implements View.OnClickListener{
    private View mRootView;
    /**
     * This flag is true from the start of the exit animation until it finishes, so repeated
     * dismiss calls are ignored.
     */
    private boolean isAnimation = false;

    //控件
    private RelativeLayout rlContent;
    private TextView tvOK;
    private ImageView ivClose;

    private Callback mCallback;

    public interface Callback {
        void onLogOff(DialogFragment fragment);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static CWWalletLogOffFragment newInstance() {

        Bundle bundle = new Bundle();
        CWWalletLogOffFragment mFragment = new CWWalletLogOffFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Only touches that no child consumes reach this listener. Because rlContent is clickable,
        // taps on the content stay inside and taps outside it close the dialog.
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
        // The title feature has to be removed before the content is inflated and shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_wallet_logoff, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);
    }


    @Override
    public void onClick(View view) {
        if (view == null) return;
        if (view == ivClose) {
            dismiss();
        } else if (view == tvOK) {
            // A second tap in quick succession is dropped, so onLogOff is not fired twice.
            if (Utils.isFastDoubleClick(tvOK)) return;
            // The dialog does not dismiss itself here. The callback receives the fragment and may
            // close it.
            if (mCallback != null) mCallback.onLogOff(this);
        }
    }

    @Override
    public void dismiss() {
        //防止动画中关闭
        if(isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // This calls the superclass dismiss directly. Calling this class's own dismiss
                // would hit the isAnimation guard or start the animation again.
                CWWalletLogOffFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View mRootView) {
        rlContent = (RelativeLayout) mRootView.findViewById(R.id.rlContent);
        ivClose = (ImageView) mRootView.findViewById(R.id.ivClose);
        tvOK = (TextView) mRootView.findViewById(R.id.tvOK);

        // The listener on rlContent makes it consume touches, which keeps them from reaching the
        // decor view's dismiss listener.
        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvOK.setOnClickListener(this);
    }
}
