/*
 * setTitle stores the title and onCreate applies it when the layout is first built, so the title
 * may be set before show. Once the dialog is showing, setTitle writes the title straight to the
 * view.
 */
package com.beldetor.business.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;

/**
 * 个人信息保护指引：同意或不同意后回调OnCloseListener
 */
public class CWPrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    private final OnCloseListener listener;
    private CharSequence title;

    public CWPrivacyPolicyDialog(Context context, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_dialog_privacy_policy);
        // Only the two buttons close it, so the choice is always made.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tvPrivacyPolicyTitle)).setText(title);
        findViewById(R.id.tvPrivacyPolicyAgree).setOnClickListener(this);
        findViewById(R.id.tvPrivacyPolicyDisagree).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (isShowing()) {
            ((TextView) findViewById(R.id.tvPrivacyPolicyTitle)).setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons land here. The dialog closes first, then confirm is true only for the agree
        // button, so any other id counts as disagree.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.tvPrivacyPolicyAgree);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
