/*
 * Confirmation dialog asking the user to read the bidding instructions for one vehicle before
 * bidding. onCreate inflates the layout, and initView builds the message as a coloured
 * SpannableString that highlights the vehicle name unless a customization check leaves the name
 * out. The cancel and OK buttons report the car and a false or true choice to the optional
 * listener, then dismiss the dialog.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.util.help.CustomizedConfigHelp;

public class CWBidInstructionsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Context mContext;
    private OnCloseListener listener;

    private CWASDetailComplete car;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvOk;

    public CWBidInstructionsDialog(Context context, CWASDetailComplete car, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        this.car = car;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_bid_instructions_dialog);
        // Outside taps are ignored, but the back key still cancels the dialog without calling the
        // listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);

        // String concatenation turns a null name into the text null, so carModel is never shorter
        // than its two brackets.
        String carModel = "（" + car.getiName() + "）";
        SpannableString contentStyle;
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
            // In this customization the vehicle name is left out and the whole message is grey.
            contentStyle = new SpannableString("\t\t\t\t为了更好了解拍卖竞价规则，请先查看竞拍说明！");
            contentStyle.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.c_535353)),
                    0, contentStyle.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            contentStyle = new SpannableString("\t\t\t\t为了更好了解" + carModel + "拍卖竞价规则，请先查看竞拍说明！");
            // Index 10 is the length of the prefix: four tabs plus the six characters before
            // carModel. For a four-character name, carModel is 6 long, so grey covers 0 to 10,
            // orange covers 10 to 16, and grey runs again from 16 to the end.
            contentStyle.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.c_535353)),
                    0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentStyle.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.font_color_orange)),
                    10, 10 + carModel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentStyle.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.c_535353)),
                    10 + carModel.length(), contentStyle.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(contentStyle);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            if (listener != null) {
                // The listener is notified before dismiss, with the car this dialog was built for.
                listener.onClick(this, car, false);
            }
            dismiss();
        } else if (id == R.id.tvOk) {
            if (listener != null) {
                listener.onClick(this, car, true);
            }
            dismiss();
        }
    }

    public interface OnCloseListener {
        public abstract void onClick(Dialog dialog, CWASDetailComplete car, boolean confirm);
    }
}
