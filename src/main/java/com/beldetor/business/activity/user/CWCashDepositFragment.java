/*
 * Shows a centred dialog offering two deposit choices, each of which opens CWCashDepositActivity
 * with its own payType. onStart stretches the window to full width on a transparent background and
 * dismisses on touches that reach the decor view. onViewCreated attaches the shared click handler
 * to the four views, and onClick picks the action by view id.
 */
package com.beldetor.business.activity.user;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;

public class CWCashDepositFragment extends DialogFragment implements View.OnClickListener{

    private LinearLayout llBody;
    private ImageView ivClose;
    private TextView tvNormal;
    private TextView tvVip;
    private ProgressDialog progressDialog;

    private View mRootView;
    private OnClickListener mListener;


    public static CWCashDepositFragment newInstance() {
        return new CWCashDepositFragment();
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog and its window exist by then.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches no child consumes reach this listener, so taps outside the clickable
        // content close the dialog.
        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning true consumes the touch so it goes no further once the dialog is
                // dismissed.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is set, and onCreateView runs before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the fragment attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.cw_layout_cash_deposit, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llBody = (LinearLayout) view.findViewById(R.id.llBody);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvNormal = (TextView) view.findViewById(R.id.tvNormal);
        tvVip = (TextView) view.findViewById(R.id.tvVip);
        llBody.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvNormal.setOnClickListener(this);
        tvVip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener makes llBody clickable, so taps inside the content stop here instead of
        // reaching the decor view's dismiss handler.
        if (id == R.id.llBody) {
            // 点击内容区域不做处理
        } else if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvNormal) {
            Intent intent1 = new Intent(getActivity(), CWCashDepositActivity.class);
            // payType 1 is the normal option; the dialog stays open after the activity starts.
            intent1.putExtra("payType", 1);
            startActivity(intent1);
        } else if (id == R.id.tvVip) {
            Intent intent0 = new Intent(getActivity(), CWCashDepositActivity.class);
            // payType 5 is the VIP option, sent through the same extra key as the normal option.
            intent0.putExtra("payType", 5);
            startActivity(intent0);
        }
    }


    /**
     * Callback type stored by setListener; it receives an int type.
     */
    public interface OnClickListener {
        /**
         * 点击
         */
        void click(int type);
    }
}
