/*
 * Offers push notification choices: turning push off, keeping only important pushes, or closing
 * the dialog. onCreate sets the layout, then initView builds the three-colored intro text and
 * wires the buttons. It also registers a global-layout listener that sets the box width once, to
 * the screen width minus 80dp. Button taps go to Callback, and only the close button also
 * dismisses. The two choice handlers must therefore dismiss the dialog themselves if it should go
 * away.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.library.util.DisplayUtil;

/**
 * 设置弹窗
 */

public class CWPushSettingDialog extends Dialog implements View.OnClickListener {

    /**
     * Makes the width change run only once; global-layout callbacks can fire many times, and
     * setLayoutParams itself causes another layout pass.
     */
    private boolean hasGetParams = false;

    private Context mContext;
    private Callback mCallback;

    private LinearLayout llDialogBox;
    private TextView tvTitle, tvIntro;
    private TextView tvClosePush;
    private TextView tvKeepImportantPush;
    private ImageButton ibClose;

    public CWPushSettingDialog(Context context, Callback callback) {
        super(context, R.style.dialog);
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_push_setting_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (null == v) return;
        // Views are matched by reference against the fields set in initView, not by id.
        if (v == tvClosePush) {
            // This branch and the next leave the dialog showing; the callback gets the dialog so
            // it can dismiss it.
            if (null != mCallback) mCallback.onClosePush(CWPushSettingDialog.this);
        } else if (v == tvKeepImportantPush) {
            if (null != mCallback) mCallback.onKeepImportantPush(CWPushSettingDialog.this);
        } else if (v == ibClose) {
            if (null != mCallback) mCallback.onCloseDialog(CWPushSettingDialog.this);
            dismiss();
        }
    }

    private void initView() {
        llDialogBox = (LinearLayout) findViewById(R.id.llDialogBox);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        tvClosePush = (TextView) findViewById(R.id.tvClosePush);
        tvKeepImportantPush = (TextView) findViewById(R.id.tvKeepImportantPush);
        ibClose = (ImageButton) findViewById(R.id.ibClose);

        String s1 = "为了不影响您的竞拍体验，建议保留";
        String s2 = "交易通知和账户通知";
        String s3 = "等重要通知";
        // The parts are joined in s1, s2, s3 order, so the span ranges below, computed from their
        // lengths, line up with each part.
        String contentText = String.format("%s%s", s1, s2);
        contentText = String.format("%s%s", contentText, s3);

        SpannableString ss = new SpannableString(contentText);

        // s1部分使用 subtitle_button_icontxt 颜色
        ss.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subtitle_button_icontxt)),
                0,
                s1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // s2部分使用 pri_color 颜色
        ss.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)),
                s1.length(),
                s1.length() + s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // s3部分使用 subtitle_button_icontxt 颜色
        ss.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subtitle_button_icontxt)),
                s1.length() + s2.length(),
                s1.length() + s2.length() + s3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 设置给 TextView
        tvIntro.setText(ss);

        tvClosePush.setOnClickListener(this);
        tvKeepImportantPush.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        // The listener is never removed, so after its first run it only checks hasGetParams.
        ViewTreeObserver vto2 = llDialogBox.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!hasGetParams) {
                    hasGetParams = true;
                    // For example, if dip2px turns 80dp into 240px on a 1080px-wide screen, the
                    // box becomes 840px wide.
                    int dialogWidth = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 80f);
                    // The cast requires llDialogBox's parent to be a LinearLayout; any other
                    // parent's params would throw ClassCastException.
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) llDialogBox.getLayoutParams();
                    layoutParams2.width = dialogWidth;
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    llDialogBox.setLayoutParams(layoutParams2);
                }
            }
        });

    }

    /**
     * onCloseDialog fires before the dialog dismisses itself; the other two fire without
     * dismissing.
     */
    public interface Callback {
        void onClosePush(Dialog dialog);

        void onKeepImportantPush(Dialog dialog);

        void onCloseDialog(Dialog dialog);
    }

}
