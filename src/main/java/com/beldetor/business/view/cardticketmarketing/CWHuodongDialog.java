/*
 * Dialog that shows a session's card ticket amount as gradient text with mixed font sizes, along
 * with the session name, an OK button and an optional close button. Views are bound and filled in
 * onCreate, so the content exists only once the dialog is shown. OK only reports to the Callback
 * and leaves closing to the caller, while the close button dismisses directly.
 */
package com.beldetor.business.view.cardticketmarketing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.view.GradientTextView;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

public class CWHuodongDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private RelativeLayout rlCardTicketBox;
    private GradientTextView gtvCardTicketAmount;
    private TextView tvCardTicketContent;
    private ImageView ivCardTicketOk, ivCardTicketClose;
    private Callback mCallback;

    private SessionCardTicket mSessionCardTicket;
    private boolean mShowCloseBtn;

    public CWHuodongDialog(Context context, boolean mShowCloseBtn, SessionCardTicket mSessionCardTicket, Callback callback) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mCallback = callback;
        this.mShowCloseBtn = mShowCloseBtn;
        this.mSessionCardTicket = mSessionCardTicket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_huodong_dialog);
        // Touching outside never closes the dialog; whether Back can close it depends on the
        // creator's setCancelable.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v == ivCardTicketOk) {
            // The dialog stays open here; the receiver decides when to dismiss it.
            if (mCallback != null) mCallback.onReceive(this, mSessionCardTicket);
        } else if (v == ivCardTicketClose) {
            this.dismiss();
        }
    }

    private void initView() {
        rlCardTicketBox = (RelativeLayout) findViewById(R.id.rlCardTicketBox);
        gtvCardTicketAmount = (GradientTextView) findViewById(R.id.gtvCardTicketAmount);
        tvCardTicketContent = (TextView) findViewById(R.id.tvCardTicketContent);
        ivCardTicketOk = (ImageView) findViewById(R.id.ivCardTicketOk);
        ivCardTicketClose = (ImageView) findViewById(R.id.ivCardTicketClose);

        String cardTicketAmount = FloatUtils.removeEndZeroOfDecimals(mSessionCardTicket.getCardTicketAmount());
        // Splits at the first '.' so the integer and decimal digits can be drawn large and the
        // point smaller.
        int index = cardTicketAmount.indexOf(".");
        String str_1 = null;
        String str_2 = null;
        String str_3 = null;
        if (index > -1) {
            str_1 = cardTicketAmount.substring(0, index);
            str_2 = ".";
            str_3 = cardTicketAmount.substring(index + 1);
        } else {
            str_1 = cardTicketAmount;
        }
        str_1 = Utils.toString(str_1);
        str_2 = Utils.toString(str_2);
        str_3 = Utils.toString(str_3);
        // Discount type 1 gets the 折 suffix; any other type gets 元.
        String str_4 = mSessionCardTicket.getDiscountType() == 1 ? "折" : "元";
        String str = String.format("%s%s%s%s", str_1, str_2, str_3, str_4);
        SpannableString gtv_text = new SpannableString(str);
        // For "8.5" with discount type 1, the text is "8.5折" and the spans are [0,1) at 56sp,
        // [1,2) at 36sp, [2,3) at 56sp and [3,4) at 14sp.
        gtv_text.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 56)), 0, str_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gtv_text.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 36)), str_1.length(), (str_1 + str_2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gtv_text.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 56)), (str_1 + str_2).length(), (str_1 + str_2 + str_3).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gtv_text.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), (str_1 + str_2 + str_3).length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gtvCardTicketAmount.setText(gtv_text);
        gtvCardTicketAmount.setGradientColors(new int[]{Color.parseColor("#F88258"), Color.parseColor("#F64440")});

        tvCardTicketContent.setText(Utils.toString(mSessionCardTicket.getSessionName()));

        // Without the close button, the OK button is the only control the user can tap.
        ivCardTicketClose.setVisibility(mShowCloseBtn ? View.VISIBLE : View.GONE);

        // Both buttons share this dialog's onClick, which tells them apart by reference.
        ivCardTicketOk.setOnClickListener(this);
        ivCardTicketClose.setOnClickListener(this);
    }

    public interface Callback {
        void onReceive(Dialog dialog, SessionCardTicket sessionCardTicket);
    }
}
