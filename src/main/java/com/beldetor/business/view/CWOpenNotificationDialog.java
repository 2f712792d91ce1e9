/*
 * Asks the user to turn on notifications with a go action and a close button, and reports the
 * choice to an OnListener. onCreate sets the layout and initView wires both buttons to this
 * dialog's onClick. onClick calls go or close and then dismisses in either case.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;

public class CWOpenNotificationDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnListener listener;

    private TextView tvOpenNotificationGo;
    private LinearLayout llOpenNotificationDialogBox;
    private ImageButton ibOpenNotificationClose;

    public CWOpenNotificationDialog(Context context, OnListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_openotification_dialog);
        // Outside touches do not close the dialog; a back press can still cancel it without either
        // callback.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        llOpenNotificationDialogBox = (LinearLayout) findViewById(R.id.llOpenNotificationDialogBox);
        tvOpenNotificationGo = (TextView) findViewById(R.id.tvOpenNotificationGo);
        ibOpenNotificationClose = (ImageButton) findViewById(R.id.ibOpenNotificationClose);

        tvOpenNotificationGo.setOnClickListener(this);
        ibOpenNotificationClose.setOnClickListener(this);
    }

    /**
     * Both methods receive this dialog just before onClick dismisses it.
     */
    public interface OnListener {
        void go(Dialog dialog);

        void close(Dialog dialog);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.tvOpenNotificationGo) {
            if (listener != null)
                listener.go(this);
            // Dismissal comes after the callback, so the listener still sees the dialog showing;
            // with a null listener the tap only dismisses.
            dismiss();
        } else if (vId == R.id.ibOpenNotificationClose) {
            if (listener != null)
                listener.close(this);
            dismiss();
        }
    }
}
