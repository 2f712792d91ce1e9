/*
 * Shows a bottom tip dialog that covers the whole screen with a transparent background; its
 * content slides up when created and slides down before closing. onStart sizes the window and
 * makes any touch that reaches the decor view close it. onCreateView inflates and animates the
 * layout, and onViewCreated fills in the fixed texts and wires the clicks. Every close path goes
 * through the overridden dismiss, where isAnimation stops a second request from starting another
 * slide while one is running.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;

/**
 * 微信公众号提示
 */
public class CWWXOfficialAccountFollowTipFragment extends DialogFragment implements View.OnClickListener {
    private View mRootView;
    private RelativeLayout rlContent;
    private TextView tvTitle, tvIntro, tvClose;

    //回调接口
    public interface OnClickListener {
        /**
         * Called when the close button is tapped, just before the dialog starts dismissing.
         */
        void onOk();
    }

    /** action动作监听 */
    private OnClickListener onClickListener;

    /**
     * True from the start of the slide-down until its finish callback runs; while it is set,
     * further dismiss calls return at once.
     */
    private boolean isAnimation = false;

    public static CWWXOfficialAccountFollowTipFragment newInstance() {
        Bundle bundle = new Bundle();
        CWWXOfficialAccountFollowTipFragment fragment = new CWWXOfficialAccountFollowTipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener (OnClickListener listener){
        this.onClickListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        //弹框显示在屏幕底部
        windowParams.gravity = Gravity.BOTTOM;
        //弹框充满屏幕宽度
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将更改后的属性设置回window
        window.setAttributes(windowParams);
        //设置背景色为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //增加触摸空白区域关闭弹框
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
        // The title feature must be requested before the dialog's content is set, which is why
        // this runs before inflating.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_wx_official_account_follow_tip, container, false);

        //动画
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);
    }

    /** btn事件 */
    @Override
    public void onClick(View v) {
        // Without a listener set, tapping close neither reports nor dismisses.
        if(v == tvClose) {
            if (onClickListener != null) {
                onClickListener.onOk();
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        if(isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls DialogFragment's own dismiss, which bypasses this override and its guard.
                CWWXOfficialAccountFollowTipFragment.super.dismiss();
            }
        });
    }

    /** 绑定view */
    private void bindLayout(View view){
        rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvIntro = (TextView) view.findViewById(R.id.tvIntro);
        tvClose = (TextView) view.findViewById(R.id.tvClose);

        tvTitle.setText("提示");
        tvIntro.setText("快捷入口关闭后，您可以前往【我的-设置】页面，启用公众号推送功能。");
        tvClose.setText("我知道了");

        // rlContent gets this click listener so that taps inside the content are consumed by it
        // and never reach the decor view's dismiss-on-touch; onClick itself ignores it.
        rlContent.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }
}
