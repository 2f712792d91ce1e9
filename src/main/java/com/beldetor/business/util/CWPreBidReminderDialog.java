package com.beldetor.business.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.beldetor.business.R;

/**
 * 出价前提醒: asks to read the detection report before bidding. "查看检测报告" tells the listener
 * and leaves the dialog open; the close button closes it and tells the listener whether
 * "不再提醒" was checked.
 */
public class CWPreBidReminderDialog extends Dialog implements View.OnClickListener {
    private final OnListener listener;
    private CheckBox cbNotRemindAgain;

    public CWPreBidReminderDialog(Context context, OnListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_dialog_pre_bid_reminder);
        // Only the close button closes it, so the checkbox state is always reported.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        cbNotRemindAgain = (CheckBox) findViewById(R.id.cbPreBidNotRemindAgain);
        findViewById(R.id.tvPreBidGoDetectionReport).setOnClickListener(this);
        findViewById(R.id.tvPreBidClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPreBidGoDetectionReport) {
            if (listener != null) {
                listener.clickGoDetectionReport();
            }
            return;
        }
        dismiss();
        if (listener != null) {
            listener.clickClose(this, cbNotRemindAgain.isChecked());
        }
    }

    public interface OnListener {
        void clickGoDetectionReport();

        void clickClose(Dialog dialog, boolean hasChecked);
    }
}
