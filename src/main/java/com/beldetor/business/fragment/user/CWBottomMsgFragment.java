/*
 * Shows a reusable bottom sheet with a title, a body text and a single button, all taken from
 * arguments set by newInstance. The button only forwards to the caller's Callback and does not
 * close the sheet itself. The close icon, or a touch outside the card, triggers the animated
 * dismiss. The window covers the whole screen with a transparent background, and the card slides
 * up on creation and down on dismissal.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;

/**
 *底部消息提示
 */
public class CWBottomMsgFragment extends DialogFragment implements View.OnClickListener {
    private View mRootView;
    /**
     * True while the slide-down animation runs, so a second call to dismiss returns early.
     */
    private boolean isAnimation=false;

    /**
     * These three fields are filled from the arguments in onViewCreated before bindLayout writes
     * them into the views. Any missing key leaves its field null.
     */
    private String title;
    private String content;
    private String btnTxt;

    //控件
    private RelativeLayout rlContent;
    private TextView tvTitle;
    private ImageView ivClose;
    private TextView tvIntro;
    private TextView tvBtn;

    /**
     * Optional; when it is null a button tap does nothing.
     */
    private Callback mCallback;

    /**
     * Stores its values under the keys "title", "content" and "btnTxt", which onViewCreated reads
     * back.
     */
    public static CWBottomMsgFragment newInstance(String title, String content, String btnText) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btnTxt", btnText);

        CWBottomMsgFragment fragment = new CWBottomMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //设置回调
    public void setCallback(CWBottomMsgFragment.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onStart() {
        // The window fills the screen, bottom-aligned with a transparent background, so the
        // transparent area around the card can catch touches meant to dismiss.
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Only touches that no child consumed reach this listener. rlContent is made clickable in
        // bindLayout, so taps on the card do not close the sheet and taps elsewhere do.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除默认头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRootView = inflater.inflate(R.layout.cw_fragment_bottom_msg, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are read here rather than in onCreate, because bindLayout needs them right
        // after this.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title"))
                title = args.getString("title");
            if (args.containsKey("content"))
                content = args.getString("content");
            if (args.containsKey("btnTxt"))
                btnTxt = args.getString("btnTxt");
        }

        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismiss();
        } else if (v == tvBtn) {
            // The sheet stays open after the callback, so the caller decides whether to call
            // dismiss.
            if (mCallback != null) mCallback.onClick();
        }
    }

    /**
     * Overrides DialogFragment.dismiss, so the close icon and outside touches both get the
     * animation. The real dismissal runs from the animation's onFinish.
     */
    public void dismiss() {
        if (isAnimation)return;
        isAnimation=true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation=false;
                CWBottomMsgFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        rlContent = view.findViewById(R.id.rlContent);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvBtn = view.findViewById(R.id.tvBtn);

        // Utils.toString is applied to each field, because any of them can be null when an
        // argument was left out.
        tvTitle.setText(Utils.toString(title));
        tvIntro.setText(Utils.toString(content));
        tvBtn.setText(Utils.toString(btnTxt));

        // rlContent matches no branch in onClick. Registering it only makes the card consume
        // touches, so they do not reach the decor listener.
        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
    }

    public interface Callback {
        void onClick();
    }
}
