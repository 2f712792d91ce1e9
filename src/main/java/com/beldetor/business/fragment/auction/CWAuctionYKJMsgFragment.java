/*
 * Shows a bottom dialog that explains night-session fixed-price auctions with part of its text
 * highlighted. onCreateView inflates the layout without a title and slides it up. onStart
 * stretches the window to full screen with a transparent background and dismisses the dialog on
 * touches that reach the window. dismiss is overridden so each close, from the button or an
 * outside touch, first plays a slide-down animation and only then closes the dialog.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;

/**
 * 夜场说明
 */
public class CWAuctionYKJMsgFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;

    private RelativeLayout rlContent;
    private TextView tvTitle, tvIntro, tvClose;

    public static CWAuctionYKJMsgFragment newInstance() {
        Bundle args = new Bundle();
        CWAuctionYKJMsgFragment fragment = new CWAuctionYKJMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches consumed by the content view never reach this listener, so only taps on the
        // transparent area outside the content close the dialog.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the view is attached to the dialog, since window features cannot be
        // requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRootView = inflater.inflate(R.layout.cw_fragment_auction_ykj_msg, container, false);
        AnimationUtils.slideToUp(mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        if (v == tvClose) {
            dismiss();
        }
    }

    /**
     * Set while the slide-down runs so repeated close requests do not start a second animation or
     * dismiss twice.
     */
    private boolean isAnimation = false;

    @Override
    public void dismiss() {
        if (isAnimation) return;

        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {

            @Override
            public void onFinish() {
                isAnimation = false;
                // The real dismissal happens only after the animation ends; calling dismiss() here
                // would re-enter the override.
                CWAuctionYKJMsgFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View rootView) {
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvIntro = (TextView) rootView.findViewById(R.id.tvIntro);
        tvClose = (TextView) rootView.findViewById(R.id.tvClose);

        tvTitle.setText("夜场说明");

        String str1 = "夜场一口价模式在";
        String str2 = "每日19:00至次日09:00期间开拍";
        // The spans rely on str1 and str2 opening the text in that order: str1 covers characters 0
        // to 8 and the time range 8 to 27 gets the highlight colour.
        String content = String.format("%s%s，车辆均在开拍日19:00前完成预展。夜场车辆为一口价模式，出价即中标，先到先得。夜场车辆来自多个机构，竞价说明以车辆详情页面公示为准。", str1, str2);
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subtitle_button_icontxt));
        ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color));
        ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subtitle_button_icontxt));
        spannableString.setSpan(span1, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span3, str1.length() + str2.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntro.setText(spannableString);

        tvClose.setText("我知道了");

        // The click listener makes rlContent clickable, so taps on the content are consumed there
        // and do not reach the window touch listener that dismisses.
        rlContent.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }
}
